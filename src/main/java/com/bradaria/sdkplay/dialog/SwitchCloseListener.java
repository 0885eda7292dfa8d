/*
 * Handles the account dialog's close button: dismisses the dialog, which clears its static
 * reference, then logs the current session out.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.net.Session;

final class SwitchCloseListener implements View.OnClickListener {

    private AccountSwitchDialog dialog;

    SwitchCloseListener(AccountSwitchDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // 关闭窗口。
        dialog.dismiss();
        // 注销登录信息
        Session.logout();
    }

}
