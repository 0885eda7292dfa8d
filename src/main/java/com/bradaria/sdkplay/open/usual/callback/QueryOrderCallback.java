/*
 * Delivers a list of order ids, or a failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import java.util.ArrayList;

public interface QueryOrderCallback {
    void succeed(ArrayList<String> orders);

    void failed(String code, String msg);
}
