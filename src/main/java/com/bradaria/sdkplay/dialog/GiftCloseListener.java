/*
 * Handles the gift dialog's close button: notifies the caller's callback, when one is set, then
 * dismisses the dialog.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class GiftCloseListener implements View.OnClickListener {

    private GiftCodeDialog dialog;

    GiftCloseListener(GiftCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.closed();
        }
        dialog.dismiss();
    }

}
