/*
 * Runs on the main looper and turns countdown messages into the number of seconds shown on the
 * verify code view.
 */
package com.bradaria.sdkplay.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 更新验证码倒计时显示
final class PhoneRegisterHandler extends Handler {

    private PhoneRegisterActivity activity;

    PhoneRegisterHandler(PhoneRegisterActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
            if (message.what == PhoneRegisterActivity.COUNTDOWN_WHAT){
                // arg1 holds the remaining milliseconds, so integer division gives whole seconds;
                // for example, 59400 becomes 59.
                String countDown = "" + message.arg1/ 1000;
                activity.verifyCodeTimerView.setText(countDown);
            }
    }
}
