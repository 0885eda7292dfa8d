/*
 * Handles the result of a fast registration request for FastRegisterActivity. Failures and a lost
 * network are logged and shown as a toast, while success goes straight to logging in through the
 * activity.
 */
package com.bradaria.sdkplay.activity;

import android.util.Log;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.util.ToastUtil;
import com.bradaria.sdkplay.net.ApiCallback;

import org.json.JSONObject;

/**
 * 类描述：快速注册回调
 */
final class FastRegisterCallback implements ApiCallback {
    private FastRegisterActivity activity;

    FastRegisterCallback(FastRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed(String code, String msg) {
        // The code and message are joined with no separator in the log, and only the message is
        // shown to the user.
        Log.e("BRADARIA", code + msg);
        ToastUtil.show(msg);
    }

    @Override
    public final void onNetworkDisconnect() {
        Log.e("BRADARIA", Constants.NETWORK_ERROR_MESSAGE);
        ToastUtil.show(Constants.NETWORK_ERROR_MESSAGE);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject object) {
        activity.login();
    }
}
