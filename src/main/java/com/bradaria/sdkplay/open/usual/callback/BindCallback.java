/*
 * Reports a bind result: the bound user, or a code and message for a failure or a cancel.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.User;

public interface BindCallback {
    void succeed(String code, User user);

    void failed(String code, String msg);

    void canceled(String code, String msg);
}
