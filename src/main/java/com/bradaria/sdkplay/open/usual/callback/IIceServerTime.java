/*
 * Delivers a server time as a long, or a failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

public interface IIceServerTime {
    void succeed(long time);

    void failed(String code, String msg);
}
