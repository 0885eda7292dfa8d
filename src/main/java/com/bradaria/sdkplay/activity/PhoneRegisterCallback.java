/*
 * Handles the phone register request result. Failure and network loss only show a toast and leave
 * the form for another try, while success goes straight to login with the phone and password still
 * in the form.
 */
package com.bradaria.sdkplay.activity;

import org.json.JSONObject;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.util.ToastUtil;
import com.bradaria.sdkplay.net.ApiCallback;

final class PhoneRegisterCallback implements ApiCallback {
    private PhoneRegisterActivity activity;

    PhoneRegisterCallback(PhoneRegisterActivity phoneRegisterActivity) {
        activity = phoneRegisterActivity;
    }

    @Override
    public final void onFailed(String code, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public final void onNetworkDisconnect() {
        ToastUtil.show(Constants.NETWORK_ERROR_MESSAGE);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject jsonObject) {
        activity.login();
    }
}
