package com.bradaria.sdkplay.net;

import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.PrefsUtil;

import org.json.JSONObject;

/**
 * 类描述：当前登录会话
 */
public final class Session {
    private static String token = "";
    private static User user;

    public static String getToken() {
        return token;
    }

    public static User getUser() {
        return user;
    }

    /**
     * 保存登录结果 {"token":"..","user":{..}}
     *
     * @return 登录的用户
     */
    public static User save(JSONObject login) {
        token = login.optString("token");
        user = new User(login.optJSONObject("user"));
        PrefsUtil.saveUserId(user.getUserId());
        return user;
    }

    public static void clear() {
        token = "";
        user = null;
        PrefsUtil.saveUserId("");
    }

    /**
     * 登录成功时保存会话，有账号时保存账号供自动登录，再回调 callback
     */
    public static Callback saving(final String account, final String pwd, final Callback callback) {
        return new Callback() {
            @Override
            public void succeed(JSONObject data) {
                save(data);
                if (account != null) {
                    PrefsUtil.saveAccount(account, pwd);
                }
                callback.succeed(data);
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        };
    }
}
