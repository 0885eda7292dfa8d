/*
 * Reports gift results: a list of props, a closed window, or a failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.List;

public interface GiftCallback {
    void succeed(List<PropInfo> gifts);

    void closed();

    void failed(String code, String msg);
}
