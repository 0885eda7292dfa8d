/*
 * Opens ModifyPasswordActivity from the account dialog's Context with the shared Intent, leaving
 * the dialog open. Its row is hidden after a third-party login, so it is not reachable then.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Intent;
import android.view.View;

import com.bradaria.sdkplay.activity.ModifyPasswordActivity;

final class SwitchToModifyListener implements View.OnClickListener {

    private AccountSwitchDialog dialog;
    private Intent intent;

    SwitchToModifyListener(AccountSwitchDialog dialog, Intent i) {
        this.dialog = dialog;
        this.intent = i;
    }

    @Override
    public void onClick(View v) {
        intent.setClass(dialog.context, ModifyPasswordActivity.class);
        dialog.context.startActivity(intent);
    }

}
