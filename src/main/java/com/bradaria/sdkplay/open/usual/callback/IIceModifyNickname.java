/*
 * Reports how a nickname change ended: closed, succeeded, or failed with a code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

public interface IIceModifyNickname {
    void closed();

    void succeed();

    void failed(String code, String msg);
}
