/*
 * Turns each account or payment call into a form post to one ApiUrls endpoint and hands the
 * response to the caller's Callback. Login calls wrap that callback in Session.saving so the
 * session is stored first; registration, binding and reset calls do not, so they leave the session
 * untouched. Payment runs in two stages: the server creates an order, then its data is handed to
 * PayStandIn for the channel result. QQ login is the only path that crosses an activity, passing
 * its callback through the static mCallback.
 */
package com.bradaria.sdkplay.open.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.activity.QQLoginActivity;
import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.net.ApiUrls;
import com.bradaria.sdkplay.net.Session;
import com.bradaria.sdkplay.net.thirdpart.ThirdPartApi;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.api.callback.PayCallback;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.bradaria.stubs.PayStandIn;
import com.bradaria.stubs.WechatSignIn;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 类描述：账号与支付接口，结果以服务器返回的 data 回调
 */
public final class LoginPayHelper {
    /** QQ 登录的回调，由 QQLoginActivity 的监听器回调 */
    public static Callback mCallback;

    /**
     * Registration stores no session; the caller must log in afterwards to get a token and user.
     */
    public static void ordinalRegister(String name, String pas, String email, Callback callback) {
        ApiClient.post(ApiUrls.getRegisterUrl(), new RequestParams("name", name, "password", pas, "email", email), callback);
    }

    /**
     * The verification type is always "phone"; the country code travels as a separate field from
     * the number.
     */
    public static void requestVerifyCode(String countryCode, String number, Callback callback) {
        RequestParams params = new RequestParams("type", "phone", "credential", number, "country_code", countryCode);
        ApiClient.post(ApiUrls.getVerifyCodeUrl(), params, callback);
    }

    public static void phoneRegister(String phone, String pas, Callback callback) {
        ApiClient.post(ApiUrls.getRegisterPhoneUrl(), new RequestParams("phone", phone, "password", pas), callback);
    }

    /**
     * The account and password are saved locally on success, which is what ICESDK.doLoginNoDialog
     * later replays.
     */
    public static void login(String name, String pas, Callback callback) {
        ApiClient.post(ApiUrls.getLoginUrl(), new RequestParams("account", name, "password", pas), Session.saving(name, pas, callback));
    }

    /** 每次登录一个新的游客账号 */
    public static void touristLogin(Callback callback) {
        // Posts no parameters, unlike uniqueTouristLogin, which adds the stored device id to the
        // same endpoint.
        ApiClient.post(ApiUrls.getTouristUrl(), new RequestParams(), Session.saving(null, null, callback));
    }

    /** 本设备唯一的游客账号 */
    public static void uniqueTouristLogin(Callback callback) {
        ApiClient.post(ApiUrls.getTouristUrl(), new RequestParams("device_id", PrefsUtil.getDeviceId()), Session.saving(null, null, callback));
    }

    public static void wechatLogin(final Callback callback) {
        // The open id from WeChat authorization is passed on to ThirdPartApi; an authorization
        // error reaches the caller with its int code turned into a string.
        WechatSignIn.authorize(App.wxAppId, new WechatSignIn.Listener() {
            @Override
            public void onResult(String openId) {
                ThirdPartApi.loginThirdPart(ThirdPart.Type.WECHAT, openId, callback);
            }

            @Override
            public void onError(int code, String msg) {
                callback.failed(String.valueOf(code), msg);
            }
        });
    }

    public static void qqLogin(Activity activity, Callback callback) {
        // Each call replaces the previous callback, so only the latest QQ login is reported.
        mCallback = callback;
        activity.startActivity(new Intent(activity, QQLoginActivity.class));
    }

    public static void modifyUserInfo(String userId, String nickname, String description, String phone, String mail, Callback callback) {
        RequestParams params = new RequestParams("user_id", userId, "nickname", nickname, "description", description, "phone", phone, "mail", mail);
        ApiClient.post(ApiUrls.getModifyUserUrl(), params, callback);
    }

    public static void modifyPas(String userId, String oldPas, String newPas, Callback callback) {
        RequestParams params = new RequestParams("user_id", userId, "old_password", oldPas, "new_password", newPas);
        ApiClient.post(ApiUrls.getModifyPasswordUrl(), params, callback);
    }

    public static void bindPhone(String userId, String phone, String pas, Callback callback) {
        ApiClient.post(ApiUrls.getBindPhoneUrl(), new RequestParams("user_id", userId, "phone", phone, "password", pas), callback);
    }

    public static void bindEmail(String userId, String email, String pas, Callback callback) {
        ApiClient.post(ApiUrls.getBindEmailUrl(), new RequestParams("user_id", userId, "email", email, "password", pas), callback);
    }

    public static void resetPhone(String name, String phone, String pas, Callback callback) {
        ApiClient.post(ApiUrls.getResetPhoneUrl(), new RequestParams("name", name, "phone", phone, "password", pas), callback);
    }

    public static void resetEmail(String email, Callback callback) {
        ApiClient.post(ApiUrls.getResetEmailUrl(), new RequestParams("email", email), callback);
    }

    public static void pageEvent(String userId, String eventId, String eventName) {
        RequestParams params = new RequestParams("user_id", userId, "event_id", eventId, "event_name", eventName);
        // Fire-and-forget: success is ignored and failure is only logged, so the caller never
        // learns the result.
        ApiClient.post(ApiUrls.getEventUrl(), params, new Callback() {
            @Override
            public void succeed(JSONObject data) {
            }

            @Override
            public void failed(String code, String msg) {
                Log.w("BRADARIA", "event " + code + msg);
            }
        });
    }

    public static void payByAlipay(Activity activity, String userId, String propId, PayCallback callback) {
        // The two channel methods differ only in the channel value they put into the order request
        // passed to pay.
        pay(new RequestParams("user_id", userId, "prop_id", propId, "channel", "alipay"), callback);
    }

    public static void payByWechat(String userId, String propId, PayCallback callback) {
        pay(new RequestParams("user_id", userId, "prop_id", propId, "channel", "wechat"), callback);
    }

    /**
     * 服务器下单后交给支付渠道，渠道的结果回调 succeed 或 failed
     */
    public static void pay(RequestParams order, final PayCallback callback) {
        ApiClient.post(ApiUrls.getPayOrderUrl(), order, new Callback() {
            @Override
            public void succeed(final JSONObject data) {
                // optString gives "" when the response has no order_no.
                final String orderNo = data.optString("order_no");
                // Reported before the channel starts, so the caller holds the order number for
                // queryPaid whatever the channel says. A server-side order failure skips this and
                // goes straight to failed.
                callback.orderCreated(orderNo);
                PayStandIn.pay(data, new PayStandIn.Listener() {
                    @Override
                    public void onResult(boolean paid, String code, String msg) {
                        // A channel that reports paid=false passes its own code and message to
                        // failed.
                        if (paid) {
                            callback.succeed(orderNo);
                        } else {
                            callback.failed(code, msg);
                        }
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    public static void queryPaid(String orderId, Callback callback) {
        // The order id given here is sent as order_no, the same key pay reads from the order
        // response.
        ApiClient.post(ApiUrls.getPayQueryUrl(), new RequestParams("order_no", orderId), callback);
    }

    public static void queryOrders(String userId, Callback callback) {
        ApiClient.post(ApiUrls.getPayOrdersUrl(), new RequestParams("user_id", userId), callback);
    }
}
