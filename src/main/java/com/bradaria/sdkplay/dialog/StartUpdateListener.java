/*
 * Starts the update download when the update button is tapped, switching the dialog to its
 * progress view.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class StartUpdateListener implements View.OnClickListener {

    private GameNoticeDialog dialog;

    StartUpdateListener(GameNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.startDownload();
    }

}
