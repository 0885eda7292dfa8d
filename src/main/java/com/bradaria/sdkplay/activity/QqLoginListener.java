/*
 * Tencent SDK login listener for LoginActivity. On success it sets the open id and access token on
 * the activity's Tencent instance and requests the user's profile, which QqUserInfoListener
 * handles. Every outcome first dismisses the loading dialog; cancel and error only show a toast,
 * leaving the user on the login screen.
 */
package com.bradaria.sdkplay.activity;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.dialog.LoadingDialog;
import com.bradaria.sdkplay.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登陆回调
 */
final class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        LoadingDialog.dismiss();
        ToastUtil.show(Constants.CANCELED_MESSAGE);
    }

    @Override
    public final void onComplete(Object object) {
        LoadingDialog.dismiss();

        JSONObject jsonObject = (JSONObject) object;
        try {
            // A missing openid, access_token or expires_in key throws and skips the profile
            // request; the exception is only printed, so nothing is shown to the user.
            String openid = jsonObject.getString("openid");
            String access_token = jsonObject.getString("access_token");
            String expires_in = jsonObject.getString("expires_in");
            activity.tencent.setOpenId(openid);
            activity.tencent.setAccessToken(access_token, expires_in);
            QQToken qqToken = activity.tencent.getQQToken();
            activity.userInfo = new UserInfo(activity.getApplicationContext(), qqToken);
            activity.userInfo.getUserInfo(new QqUserInfoListener(this, openid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(UiError uiError) {
        LoadingDialog.dismiss();
        ToastUtil.show(Constants.AUTH_ERROR_MESSAGE);
    }
}
