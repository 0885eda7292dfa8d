/*
 * Payment result: orderCreated once the server order exists, then succeed or failed.
 */
package com.bradaria.sdkplay.open.api.callback;

public interface PayCallback {
    void orderCreated(String order);

    void succeed(String order);

    void failed(String code, String msg);
}
