/*
 * Opens BindActivity from the account dialog's Context with the Intent shared by the row
 * listeners; setClass rewrites its target on each click, and the dialog stays open.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Intent;
import android.view.View;

import com.bradaria.sdkplay.activity.BindActivity;

final class SwitchToBindListener implements View.OnClickListener {

    private AccountSwitchDialog dialog;
    private Intent intent;

    SwitchToBindListener(AccountSwitchDialog dialog, Intent i) {
        this.dialog = dialog;
        this.intent = i;
    }

    @Override
    public void onClick(View v) {
        intent.setClass(dialog.context, BindActivity.class);
        dialog.context.startActivity(intent);
    }

}
