/*
 * Shows a short toast with the message and detail joined with no separator, using the register
 * activity reached through VerifyCodeCallback as its Context. That callback posts it to the UI
 * thread.
 */
package com.bradaria.sdkplay.activity;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

    private VerifyCodeCallback owner;
    private String message;
    private String detail;

    ToastRunnable(VerifyCodeCallback verifyCodeCallback, String message, String detail) {
        owner = verifyCodeCallback;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.activity.activity, message + detail, Toast.LENGTH_SHORT).show();
    }
}
