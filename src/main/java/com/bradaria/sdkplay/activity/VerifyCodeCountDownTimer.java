/*
 * Drives the verification code countdown: each tick posts the remaining time to the activity's
 * handler, and the finish restores the label and allows code requests again.
 */
package com.bradaria.sdkplay.activity;

import android.os.CountDownTimer;
import android.os.Message;

import com.bradaria.sdkplay.util.NetUtil;

final class VerifyCodeCountDownTimer extends CountDownTimer {

    private PhoneRegisterActivity activity;

    VerifyCodeCountDownTimer(PhoneRegisterActivity phoneRegisterActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = phoneRegisterActivity;
    }

    @Override
    public final void onFinish() {
        activity.verifyCodeTimerView.setText(NetUtil.getStringRes(activity, "bradaria_text_verify_code"));
        activity.canRequestCode = true;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Message countDownMessage = new Message();
        countDownMessage.what = PhoneRegisterActivity.COUNTDOWN_WHAT;
        // The remaining milliseconds are stored in arg1 as an int, at most 60000 for this timer,
        // and the handler divides them by 1000.
        countDownMessage.arg1 = (int) millisUntilFinished;
        activity.countDownHandler.sendMessage(countDownMessage);
    }
}
