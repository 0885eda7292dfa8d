/*
 * Keeps the last third-party login in static state that the whole process shares. It checks that
 * state against the user of the current session.
 */
package com.bradaria.sdkplay.open.usual.info;

import com.bradaria.sdkplay.net.Session;

/**
 * 类描述：第三方登录信息
 */
public final class ThirdPart {
    public enum Type {
        QQ, WECHAT
    }

    private static Type type;
    private static String openId = "";
    private static boolean login;

    public static void saveThirdPartInfo(Type thirdType, String thirdOpenId, boolean isLogin) {
        type = thirdType;
        openId = thirdOpenId;
        login = isLogin;
    }

    public static Type getType() {
        return type;
    }

    public static String getOpenId() {
        return openId;
    }

    /**
     * 当前会话的用户是否由第三方登录而来
     */
    public static boolean isThirdPartLogin() {
        User user = Session.getUser();
        // All three conditions must hold: the saved flag, a session user, and a user type equal to
        // the enum name ignoring case. For example, WECHAT matches a user_type of wechat.
        return login && user != null && type.name().equalsIgnoreCase(user.getUserType());
    }
}
