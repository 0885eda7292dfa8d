/*
 * Reports a payment: the id of the created order, and how the payment ended (success, failure or
 * cancel), each with a code and text.
 */
package com.bradaria.sdkplay.open.usual.callback;

public interface PayCallback {
    void orderCreated(String order);

    void succeed(String code, String result);

    void failed(String code, String msg);

    void canceled(String code, String msg);
}
