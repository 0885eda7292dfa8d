/*
 * Reads the server time and edits the signed-in user's profile, turning raw server responses into
 * the game's IIce callback types. The profile edit takes its user id from PrefsUtil, so it needs a
 * prior login.
 */
package com.bradaria.sdkplay.open.usual;

import android.app.Activity;

import com.bradaria.sdkplay.dialog.NicknameDialog;
import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.net.ApiUrls;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyNickname;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyUserInfo;
import com.bradaria.sdkplay.open.usual.callback.IIceServerTime;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 类描述：登录用户的资料与服务器时间
 */
public final class IIceLogin {
    public static void getServerTime(final IIceServerTime callback) {
        ApiClient.post(ApiUrls.getServerTimeUrl(), new RequestParams(), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // optLong gives 0 when the response has no time field, so 0 reaches the caller
                // rather than a failure.
                callback.succeed(data.optLong("time"));
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    /** 修改当前登录用户的资料 */
    public static void modifyUserInfo(String nickname, String description, String phone, String mail, final IIceModifyUserInfo callback) {
        // Success discards the response data and only signals completion.
        LoginPayHelper.modifyUserInfo(PrefsUtil.getUserId(), nickname, description, phone, mail, new Callback() {
            @Override
            public void succeed(JSONObject data) {
                callback.succeed();
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    /** 打开修改昵称窗口 */
    public static void modifyNickname(Activity activity, IIceModifyNickname callback) {
        // The dialog receives the callback directly; no request is made here.
        new NicknameDialog(activity, callback).show();
    }
}
