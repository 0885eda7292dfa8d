/*
 * Final step of LoginActivity's QQ login. Once the profile arrives, it shows a loading dialog,
 * records the QQ open id through ThirdPart and starts the app session login with the nickname,
 * avatar URL and a numeric sex. Cancel and error only show a toast.
 */
package com.bradaria.sdkplay.activity;

import android.util.Log;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.dialog.LoadingDialog;
import com.bradaria.sdkplay.util.ToastUtil;
import com.bradaria.sdkplay.net.Session;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息回调
 */
final class QqUserInfoListener implements IUiListener {
    private QqLoginListener parentListener;

    private String openId;

    QqUserInfoListener(QqLoginListener parentListener, String openid) {
        this.parentListener = parentListener;
        this.openId = openid;
    }

    @Override
    public final void onCancel() {
        ToastUtil.show(Constants.CANCELED_MESSAGE);
    }

    @Override
    public final void onComplete(Object object) {
        JSONObject info = (JSONObject) object;
        LoadingDialog.show(parentListener.activity, Constants.LOGIN_LOADING_MESSAGE);
        // The open id is saved before the profile is parsed, so it is stored even if parsing
        // fails.
        ThirdPart.saveThirdPartInfo(ThirdPart.Type.QQ, openId, true);
        try {
            String nickname = info.isNull("nickname") ? "" : info.getString("nickname");
            String headImgUrl = info.isNull("figureurl_qq_2") ? "" : info.getString("figureurl_qq_2");
            String gender = info.isNull("gender") ? "" : info.getString("gender");
            // The two gender strings map to 1 and 2; a missing value or any other value gives 0.
            int sex = (gender.equals("男") ? 1 : (gender.equals("女") ? 2 : 0));
            Session.loginThirdParty(ThirdPart.Type.QQ, nickname, headImgUrl, sex);
        } catch (JSONException e) {
            // After a parse failure the loading dialog stays shown and no session login starts.
            Log.e("qq login", e.toString());
        }
    }

    @Override
    public final void onError(UiError uiError) {
        ToastUtil.show(Constants.AUTH_ERROR_MESSAGE);
    }
}
