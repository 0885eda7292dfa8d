/*
 * Handles close and cancel on the update dialog by the shared GameConfig.updateMode: mandatory
 * update (1) dismisses and finishes the host activity, optional update (2) only dismisses.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.config.GameConfig;

final class UpdateCancelListener implements View.OnClickListener {

    private GameNoticeDialog dialog;

    UpdateCancelListener(GameNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (GameConfig.updateMode) {
            case 1:
                dialog.dismissAndFinish();
                break;
            case 2:
                dialog.dismiss();
                break;
            // Any other mode leaves the dialog as it is.
            default:
                break;
        }
    }

}
