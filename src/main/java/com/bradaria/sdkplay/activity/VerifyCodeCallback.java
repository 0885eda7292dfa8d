/*
 * Handles the verification code request result for PhoneRegisterActivity. Failures allow code
 * requests again and show toasts. Success sets the label to 60 and starts the 60-second timer,
 * which keeps requests blocked until it finishes.
 */
package com.bradaria.sdkplay.activity;

import org.json.JSONObject;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.ToastUtil;
import com.bradaria.sdkplay.net.ApiCallback;

final class VerifyCodeCallback implements ApiCallback {
    final PhoneRegisterActivity activity;

    VerifyCodeCallback(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed(String code, String msg) {
        activity.canRequestCode = true;
        // The server code and message are shown through ToastRunnable on the UI thread, followed
        // by a generic failure toast.
        activity.activity.runOnUiThread(new ToastRunnable(this, code, msg));
        ToastUtil.show(NetUtil.getStringRes(activity, "bradaria_prompt_get_verifycode_fail"));
    }

    @Override
    public final void onNetworkDisconnect() {
        activity.canRequestCode = true;
        ToastUtil.show(Constants.NETWORK_ERROR_MESSAGE);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject jsonObject) {
        activity.verifyCodeTimerView.setText("60");
        activity.countDownTimer.start();
    }

}
