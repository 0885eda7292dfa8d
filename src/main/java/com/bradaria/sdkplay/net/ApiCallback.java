/*
 * ApiClient.post calls onStart before sending, then one of the other three, with
 * onNetworkDisconnect used when no HTTP response arrives.
 */
package com.bradaria.sdkplay.net;

import org.json.JSONObject;

/**
 * 类描述：接口请求回调。服务器应答 {"code":0,"msg":"","data":{}}，code 为 0 时 onSucc 收到 data
 */
public interface ApiCallback {
    void onStart();

    void onSucc(JSONObject data);

    void onFailed(String code, String msg);

    void onNetworkDisconnect();
}
