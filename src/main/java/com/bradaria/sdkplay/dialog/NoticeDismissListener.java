/*
 * Dismisses the game notice dialog when its close or confirm button is tapped, which also releases
 * its WebView.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class NoticeDismissListener implements View.OnClickListener {

    private GameNoticeDialog dialog;

    NoticeDismissListener(GameNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
