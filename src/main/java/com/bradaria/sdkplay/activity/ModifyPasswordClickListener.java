/*
 * Sends a password change when the button is clicked, but only after the activity's own check
 * passes; the old and new passwords are read straight from the activity's edit fields and handed
 * to Session.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.net.Session;

/**
 * 类描述：修改密码监听器
 */
final class ModifyPasswordClickListener implements View.OnClickListener {
    private ModifyPasswordActivity activity;

    ModifyPasswordClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isLoginAllow()) {
            Session.changePassword(activity.oldPasswordEdit.getText().toString(), activity.newPasswordEdit.getText().toString());
        }
    }
}
