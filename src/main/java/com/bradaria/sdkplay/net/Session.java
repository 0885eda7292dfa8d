/*
 * Keeps the signed-in token and user in static fields that save fills from a login response and
 * clear wipes, and mirrors the user id into PrefsUtil for requests that read it from there. saving
 * wraps a caller's callback so the session, and optionally the account and password, are stored
 * before the caller hears of success; that is why getUser is already set when LOGIN_REPLY runs.
 * LOGIN_REPLY ends screen-driven logins by closing the SDK screen and forwarding to loginCallback,
 * which doLogin sets and init fills with a logging default.
 */
package com.bradaria.sdkplay.net;

import android.util.Log;

import com.bradaria.sdkplay.activity.ActivityRouter;
import com.bradaria.sdkplay.dialog.LoadingDialog;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.callback.LoginCallback;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.bradaria.sdkplay.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 类描述：当前登录会话与 SDK 界面的登录流程，结果回调 loginCallback
 */
public final class Session {
    private static String token = "";
    private static User user;
    public static LoginCallback loginCallback;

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
        // optString never returns null, so token is "" rather than null when the response has no
        // token, matching the initial and cleared value.
        token = login.optString("token");
        user = new User(login.optJSONObject("user"));
        // Later requests such as queryOrders, the reward lists and changePassword read the user id
        // back from PrefsUtil, not from this field.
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
                // A null account, as passed by tourist and third-party logins, leaves the stored
                // account and password as they were.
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

    /**
     * 数据初始化：界面可能在没有登录回调时打开
     */
    public static void init() {
        // Only fills an empty slot, so a callback already set by ICESDK.doLogin is kept.
        if (loginCallback == null) {
            loginCallback = new LoginCallback() {
                @Override
                public void succeed(String code, User user) {
                    Log.d("BRADARIA", "login " + user.getUserId());
                }

                @Override
                public void failed(String code, String msg) {
                    Log.d("BRADARIA", "login failed " + code + msg);
                }

                @Override
                public void canceled(String code, String msg) {
                    Log.d("BRADARIA", "login canceled " + msg);
                }
            };
        }
    }

    public static void login(String account, String pwd) {
        LoginPayHelper.login(account, pwd, LOGIN_REPLY);
    }

    /**
     * 第三方登录，openId 取自 ThirdPart
     */
    public static void loginThirdParty(ThirdPart.Type type, String nickname, String avatar, int sex) {
        // The enum name is lower-cased, so Type.WECHAT is sent as "wechat".
        RequestParams params = new RequestParams("type", type.name().toLowerCase(), "openid", ThirdPart.getOpenId(),
                "nickname", nickname, "avatar", avatar, "sex", sex);
        ApiClient.post(ApiUrls.getThirdLoginUrl(), params, saving(null, null, LOGIN_REPLY));
    }

    public static void changePassword(String oldPwd, final String newPwd) {
        RequestParams params = new RequestParams("user_id", PrefsUtil.getUserId(), "old_password", oldPwd, "new_password", newPwd);
        ApiClient.post(ApiUrls.getModifyPasswordUrl(), params, new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // Keeps the stored account but replaces its password, so a later doLoginNoDialog
                // signs in with the new one.
                PrefsUtil.saveAccount(PrefsUtil.getAccount(), newPwd);
                ToastUtil.show("修改成功");
                ActivityRouter.close();
            }

            @Override
            public void failed(String code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public static void logout() {
        clear();
        // Emptying the stored account makes ICESDK.doLoginNoDialog fail with "-1" until the next
        // password login saves one.
        PrefsUtil.saveAccount("", "");
    }

    /**
     * 登录结果：关闭 SDK 界面并回调 loginCallback，失败时提示服务器的信息
     */
    private static final Callback LOGIN_REPLY = new Callback() {
        @Override
        public void succeed(JSONObject data) {
            // Dismisses the loading dialog before closing the screen. loginCallback may still be
            // null if neither doLogin nor init ran, hence the null checks.
            LoadingDialog.dismiss();
            ActivityRouter.close();
            if (loginCallback != null) {
                loginCallback.succeed("0", getUser());
            }
        }

        @Override
        public void failed(String code, String msg) {
            LoadingDialog.dismiss();
            ToastUtil.show(msg);
            if (loginCallback != null) {
                loginCallback.failed(code, msg);
            }
        }
    };
}
