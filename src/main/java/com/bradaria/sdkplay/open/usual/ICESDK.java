/*
 * Public SDK entry points for the game. initsdk must run first, since it fills the App and
 * GameConfig values that later login and gift requests read. Screen-based calls hand their
 * callback through static fields (Session.loginCallback, BindActivity.callback) before starting
 * the activity. doLoginNoDialog, queryOrders and queryPaid instead call LoginPayHelper directly
 * and adapt its raw response into the callback types the game sees.
 */
package com.bradaria.sdkplay.open.usual;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.activity.BindActivity;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.config.GameConfig;
import com.bradaria.sdkplay.dialog.PayDialog;
import com.bradaria.sdkplay.net.Session;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.callback.BindCallback;
import com.bradaria.sdkplay.open.usual.callback.IIceQueryPaid;
import com.bradaria.sdkplay.open.usual.callback.LoginCallback;
import com.bradaria.sdkplay.open.usual.callback.PayCallback;
import com.bradaria.sdkplay.open.usual.callback.QueryOrderCallback;
import com.bradaria.sdkplay.open.usual.info.OrderInfo;
import com.bradaria.sdkplay.util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 类描述：SDK 入口：初始化、登录、绑定、支付与订单
 */
public final class ICESDK {
    public static void initsdk(Application application, String clientId, String clientSecret, String wxAppId, String wxAppSecret,
                               String qqAppId, String qqAppSecret, boolean isNet) {
        // App.init comes before the field assignments. qqAppId is stored as App.appId, wxAppId
        // feeds wechatLogin, and clientId becomes the game_id sent with gift codes.
        App.init(application);
        App.appId = qqAppId;
        App.wxAppId = wxAppId;
        GameConfig.gameId = clientId;
    }

    public static void setIsDebug(boolean isDebug) {
        GameConfig.isDebug = isDebug;
    }

    /** 打开登录界面 */
    public static void doLogin(Activity activity, LoginCallback callback) {
        // Set before the activity starts so LOGIN_REPLY finds it when the login finishes.
        Session.loginCallback = callback;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /** 以上次登录保存的账号登录，不显示界面 */
    public static void doLoginNoDialog(final LoginCallback callback) {
        // The stored account is "" after logout or before any password login, so this fails with
        // "-1" without making a request.
        if (PrefsUtil.getAccount().equals("")) {
            callback.failed("-1", "no saved account");
            return;
        }
        // Goes through LoginPayHelper.login, not LOGIN_REPLY, so no screen is closed and
        // Session.loginCallback is not called. The session is still saved before succeed runs, so
        // Session.getUser is set.
        LoginPayHelper.login(PrefsUtil.getAccount(), PrefsUtil.getPassword(), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                callback.succeed("0", Session.getUser());
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    /** 打开绑定界面 */
    public static void doBind(Activity activity, BindCallback callback) {
        BindActivity.callback = callback;
        activity.startActivity(new Intent(activity, BindActivity.class));
    }

    /** 打开支付窗口 */
    public static void doPay(Activity activity, String productId, String productName, String productInfo, String productPrice,
                             PayCallback callback) {
        new PayDialog(activity, productId, productName, productInfo, productPrice, callback).show();
    }

    /** 查询已支付未发货的订单 */
    public static void queryOrders(final QueryOrderCallback callback) {
        // Uses the user id PrefsUtil holds from the last Session.save, which is "" after clear.
        LoginPayHelper.queryOrders(PrefsUtil.getUserId(), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                ArrayList<String> orders = new ArrayList<>();
                JSONArray array = data.optJSONArray("orders");
                // A missing orders array yields an empty list; {"orders":["A1","B2"]} gives
                // ["A1","B2"].
                for (int i = 0; array != null && i < array.length(); i++) {
                    orders.add(array.optString(i));
                }
                callback.succeed(orders);
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    public static void queryPaid(String orderId, final IIceQueryPaid callback) {
        LoginPayHelper.queryPaid(orderId, new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // secceed receives the whole response wrapped in an OrderInfo.
                callback.secceed(new OrderInfo(data));
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }
}
