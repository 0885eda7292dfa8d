/*
 * Delivers a goods list along with its code, or a failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.GoodsInfo;

import java.util.ArrayList;

public interface GoodsCallback {
    void succeed(String code, ArrayList<GoodsInfo> goods);

    void failed(String code, String msg);
}
