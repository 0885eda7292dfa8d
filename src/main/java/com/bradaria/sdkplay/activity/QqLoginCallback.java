/*
 * Receives the outcome of the third-party account login started by QqLoginInfoListener. It passes
 * the outcome to LoginPayHelper.mCallback when one is set, and in both cases finishes the
 * QQLoginActivity reached through the listener chain.
 */
package com.bradaria.sdkplay.activity;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

final class QqLoginCallback implements Callback{
    private QqLoginInfoListener parentListener;

    QqLoginCallback(QqLoginInfoListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void failed(String code, String msg) {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed(code, msg);
        }

        parentListener.parentListener.activity.finish();
    }

    @Override
    public final void succeed(JSONObject jsonObject) {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.succeed(jsonObject);
        }

        parentListener.parentListener.activity.finish();
    }
}
