/*
 * Login listener for QQLoginActivity that follows the same steps as QqLoginListener but reports to
 * LoginPayHelper.mCallback instead of showing toasts. After a successful login it sets the open id
 * and token on the activity's Tencent instance and asks for the profile, which QqLoginInfoListener
 * handles. Cancel, error and a malformed response all finish the activity.
 */
package com.bradaria.sdkplay.activity;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginUiListener implements IUiListener {
    final QQLoginActivity activity;

    QqLoginUiListener(QQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed("-1", "qq login author canceled.");
        }
        activity.finish();
    }

    @Override
    public final void onComplete(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            String openid = jsonObject.getString("openid");
            String access_token = jsonObject.getString("access_token");
            String expires_in = jsonObject.getString("expires_in");
            // The open id and token are set on the Tencent instance before getQQToken, so the
            // UserInfo request is built from the authorised session.
            activity.tencent.setOpenId(openid);
            activity.tencent.setAccessToken(access_token, expires_in);
            QQToken qqToken = activity.tencent.getQQToken();
            activity.userInfo = new UserInfo(activity.getApplicationContext(), qqToken);
            activity.userInfo.getUserInfo(new QqLoginInfoListener(this, openid));

        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the activity closes here instead of waiting for a later stage.
            activity.finish();
        }
    }

    @Override
    public final void onError(UiError uiError) {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed("" + uiError.errorCode, uiError.errorMessage);
        }
        activity.finish();
    }
}
