/*
 * Reports whether a user info change succeeded, or gives its failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

public interface IIceModifyUserInfo {
    void succeed();

    void failed(String code, String msg);
}
