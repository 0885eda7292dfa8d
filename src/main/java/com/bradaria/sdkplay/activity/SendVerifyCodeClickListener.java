/*
 * Checks the phone number before asking for a verification code and allows only one request at a
 * time.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.ToastUtil;

// 点击获取验证码
final class SendVerifyCodeClickListener implements View.OnClickListener {

    private PhoneRegisterActivity activity;

    SendVerifyCodeClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 手机号
        String phoneNumber = activity.phoneEdit.getText().toString();
        // 手机号合法则请求验证码
        if (phoneNumber.length() == 11 && phoneNumber.startsWith("1")) {
            if (activity.canRequestCode) {
                activity.canRequestCode = false;
                activity.requestVerifyCode(phoneNumber);
            }
        } else {
            ToastUtil.show(NetUtil.getStringRes(activity, "bradaria_prompt_phone_error"));
        }
    }
}
