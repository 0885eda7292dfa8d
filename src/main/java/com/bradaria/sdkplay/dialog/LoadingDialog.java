/*
 * Tracks one shared progress dialog. show replaces any dialog already showing, and dismiss closes
 * it and forgets it, doing nothing when none is showing.
 */
package com.bradaria.sdkplay.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 类描述：加载中提示框，同一时间只显示一个
 */
public final class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        // Indeterminate and not cancelable, so the user cannot close it; only dismiss does.
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
