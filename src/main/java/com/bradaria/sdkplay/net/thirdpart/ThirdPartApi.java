/*
 * Signs in with a third-party open id through the shared third-login endpoint. The result is
 * wrapped in Session.saving, so the session is stored before the third-party info is recorded and
 * before the caller is told.
 */
package com.bradaria.sdkplay.net.thirdpart;

import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.net.ApiUrls;
import com.bradaria.sdkplay.net.Session;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 类描述：第三方账号登录，首次登录由服务器创建账号
 */
public final class ThirdPartApi {
    public static void loginThirdPart(final ThirdPart.Type type, final String openId, final Callback callback) {
        RequestParams params = new RequestParams("type", type.name().toLowerCase(), "openid", openId);
        ApiClient.post(ApiUrls.getThirdLoginUrl(), params, Session.saving(null, null, new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // Runs only after a successful server login, so a failed login never records the
                // open id.
                ThirdPart.saveThirdPartInfo(type, openId, true);
                callback.succeed(data);
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        }));
    }
}
