/*
 * Delivers a props list along with its code, or a failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.ArrayList;

public interface PropCallback {
    void succeed(String code, ArrayList<PropInfo> props);

    void failed(String code, String msg);
}
