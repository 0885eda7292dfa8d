/*
 * Fixed user-facing texts used by toasts and the loading dialog, and as the message for the -1001
 * network failure.
 */
package com.bradaria.sdkplay.common;

public final class Constants {
    public static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请检查网络";
    public static final String LOGIN_LOADING_MESSAGE = "正在登录...";
    public static final String CANCELED_MESSAGE = "已取消";
    public static final String AUTH_ERROR_MESSAGE = "授权失败";
}
