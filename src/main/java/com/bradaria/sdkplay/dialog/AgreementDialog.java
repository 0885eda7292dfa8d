/*
 * Builds, but does not show, an AlertDialog whose title, text and single button come from string
 * resources looked up by name. The button's null listener means a tap simply dismisses the dialog.
 */
package com.bradaria.sdkplay.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.bradaria.sdkplay.util.NetUtil;

/**
 * 类描述：服务协议
 */
public final class AgreementDialog {
    public static AlertDialog create(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(NetUtil.getStringRes(activity, "bradaria_text_agreement_title"))
                .setMessage(NetUtil.getStringRes(activity, "bradaria_text_agreement"))
                .setPositiveButton(NetUtil.getStringRes(activity, "bradaria_text_ok"), null)
                .create();
    }
}
