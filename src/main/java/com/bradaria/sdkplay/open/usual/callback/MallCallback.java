/*
 * Delivers the mall list along with its code, or a failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.MallInfo;

import java.util.ArrayList;

public interface MallCallback {
    void succeed(String code, ArrayList<MallInfo> malls);

    void failed(String code, String msg);
}
