package com.bradaria.sdkplay.net;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

/**
 * 类描述：SDK 界面使用的接口
 */
public final class ApiClient {
    public static void sendVerifyCode(RequestParams params, ApiCallback callback) {
        ApiClient2.post(ApiUrls.getVerifyCodeUrl(), params, callback);
    }

    public static void exchangeGift(RequestParams params, ApiCallback callback) {
        ApiClient2.post(ApiUrls.getGiftExchangeUrl(), params, callback);
    }

    /**
     * 统计当前用户打开的页面或事件
     */
    public static void reportEvent(String eventId, String eventName) {
        LoginPayHelper.pageEvent(PrefsUtil.getUserId(), eventId, eventName);
    }
}
