/*
 * Result of a server request: data on success, otherwise an error code and message.
 */
package com.bradaria.sdkplay.open.api.callback;

import org.json.JSONObject;

public interface Callback {
    void succeed(JSONObject data);

    void failed(String code, String msg);
}
