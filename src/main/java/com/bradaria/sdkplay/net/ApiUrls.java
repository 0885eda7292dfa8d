/*
 * Builds every server endpoint by appending a fixed relative path to the shared baseUrl. Each
 * getter reads baseUrl at call time, so a later assignment to baseUrl changes every request made
 * after it. The bradaria.server property, by contrast, is read only once, when the class is first
 * initialized.
 */
package com.bradaria.sdkplay.net;

/**
 * 类描述：接口地址。服务器地址由系统属性 bradaria.server 设置，也可直接改 baseUrl
 */
public final class ApiUrls {
    public static String baseUrl = System.getProperty("bradaria.server", "http://localhost:8080/");

    public static String getRegisterUrl() {
        return baseUrl + "user/register";
    }

    public static String getVerifyCodeUrl() {
        return baseUrl + "user/verify_code";
    }

    public static String getRegisterPhoneUrl() {
        return baseUrl + "user/register_phone";
    }

    public static String getLoginUrl() {
        return baseUrl + "user/login";
    }

    /**
     * Shared by touristLogin and uniqueTouristLogin; the two differ only in whether a device_id
     * parameter is sent.
     */
    public static String getTouristUrl() {
        return baseUrl + "user/tourist";
    }

    /**
     * Used both by Session.loginThirdParty, which also sends profile fields, and by
     * ThirdPartApi.loginThirdPart, which sends only type and openid.
     */
    public static String getThirdLoginUrl() {
        return baseUrl + "user/third_login";
    }

    public static String getModifyUserUrl() {
        return baseUrl + "user/modify";
    }

    /**
     * Shared by Session.changePassword and LoginPayHelper.modifyPas, which send the same user_id,
     * old_password and new_password fields.
     */
    public static String getModifyPasswordUrl() {
        return baseUrl + "user/password";
    }

    public static String getBindPhoneUrl() {
        return baseUrl + "user/bind_phone";
    }

    public static String getBindEmailUrl() {
        return baseUrl + "user/bind_email";
    }

    public static String getResetPhoneUrl() {
        return baseUrl + "user/reset_phone";
    }

    public static String getResetEmailUrl() {
        return baseUrl + "user/reset_email";
    }

    public static String getEventUrl() {
        return baseUrl + "event";
    }

    public static String getServerTimeUrl() {
        return baseUrl + "time";
    }

    /**
     * First step of LoginPayHelper.pay; the order number it returns is what getPayQueryUrl later
     * takes as order_no.
     */
    public static String getPayOrderUrl() {
        return baseUrl + "pay/order";
    }

    public static String getPayQueryUrl() {
        return baseUrl + "pay/query";
    }

    public static String getPayOrdersUrl() {
        return baseUrl + "pay/orders";
    }

    public static String getCloudCreateUrl() {
        return baseUrl + "cloud/create";
    }

    public static String getCloudGetUrl() {
        return baseUrl + "cloud/get";
    }

    public static String getMallListUrl() {
        return baseUrl + "mall/list";
    }

    public static String getMallGoodsUrl() {
        return baseUrl + "mall/goods";
    }

    public static String getMallPropsUrl() {
        return baseUrl + "mall/props";
    }

    public static String getAlmanacUrl() {
        return baseUrl + "almanac";
    }

    public static String getRankSubmitUrl() {
        return baseUrl + "rank/submit";
    }

    public static String getRankListUrl() {
        return baseUrl + "rank/list";
    }

    public static String getRankUserUrl() {
        return baseUrl + "rank/user";
    }

    public static String getRewardListUrl() {
        return baseUrl + "reward/list";
    }

    public static String getRewardGainUrl() {
        return baseUrl + "reward/gain";
    }

    public static String getRewardNewUrl() {
        return baseUrl + "reward/new";
    }

    public static String getNoticeUrl() {
        return baseUrl + "notice";
    }

    public static String getGiftExchangeUrl() {
        return baseUrl + "gift/exchange";
    }
}
