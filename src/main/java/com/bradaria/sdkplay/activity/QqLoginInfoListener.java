/*
 * Second stage of the QQLoginActivity flow: receives the result of the user info request started
 * by QqLoginUiListener. On completion it logs in to the app's own account system through
 * ThirdPartApi, using the open id captured at construction. Cancel and error report failure to
 * LoginPayHelper.mCallback and finish the activity. After completion, the activity is finished by
 * QqLoginCallback.
 */
package com.bradaria.sdkplay.activity;

import android.util.Log;

import com.bradaria.sdkplay.net.thirdpart.ThirdPartApi;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginInfoListener implements IUiListener {
    final QqLoginUiListener parentListener;
    private String openId;

    QqLoginInfoListener(QqLoginUiListener parentListener, String openid) {
        this.parentListener = parentListener;
        this.openId = openid;
    }

    @Override
    public final void onCancel() {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed("-1", "qq login author canceled.");
        }
        parentListener.activity.finish();
    }

    @Override
    public final void onComplete(Object object) {
        JSONObject info = (JSONObject) object;
        // A JSONException while the profile fields are read is only logged, so the third-party
        // login below still runs.
        try {
            // 昵称
            String nickName = info.isNull("nickname") ? "" : info.getString("nickname");
            // 头像
            String headImgUrl = info.isNull("figureurl_qq_2") ? "" : info.getString("figureurl_qq_2");
            // 性别
            String sex1 = info.isNull("gender") ? "" : info.getString("nickname");
        } catch (JSONException e) {
            Log.w("QQ Login Activity", e.toString());
        }

        // 第三方登录的入口
        ThirdPartApi.loginThirdPart(ThirdPart.Type.QQ, openId, new QqLoginCallback(this));
    }

    @Override
    public final void onError(UiError uiError) {
        if (LoginPayHelper.mCallback != null) {
            // The SDK error code is turned into a string to match the callback's parameters.
            LoginPayHelper.mCallback.failed("" + uiError.errorCode, uiError.errorMessage);
        }

        parentListener.activity.finish();
    }
}
