/*
 * Opens LoginActivity from the account dialog's Context with the shared Intent, then dismisses the
 * dialog, so the next getInstance builds a new one.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Intent;
import android.view.View;

import com.bradaria.sdkplay.activity.LoginActivity;

final class SwitchToLoginListener implements View.OnClickListener {

    private AccountSwitchDialog dialog;
    private Intent intent;

    SwitchToLoginListener(AccountSwitchDialog dialog, Intent i) {
        this.dialog = dialog;
        this.intent = i;
    }

    @Override
    public void onClick(View v) {
        intent.setClass(dialog.context, LoginActivity.class);
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }
}
