// Plain stand-in for the QQ sign-in SDK's user info: answers, on the main thread, the nickname, avatar and gender
// of the signed-in open id, or an error when the token was not signed in.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    /**
     * The context is ignored here, unlike the real SDK.
     */
    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token.openId == null || token.accessToken == null) {
                    listener.onError(new UiError(100030, "not signed in"));
                    return;
                }
                try {
                    // This answer is fixed and built from the open id, unlike the real SDK, which
                    // fetches the profile from QQ's servers.
                    listener.onComplete(new JSONObject().put("nickname", "QQ" + token.openId.substring(0, 6))
                            .put("figureurl_qq_2", "qq/" + token.openId + "/100").put("gender", "男"));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.toString()));
                }
            }
        });
    }
}
