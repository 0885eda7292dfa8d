/*
 * Holds the profile the server returns for a user. The values are copied once from JSON and then
 * read through getters.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONObject;

/**
 * 类描述：用户信息，由服务器返回的 user 对象构造
 */
public class User {
    private String userId;
    private String userName;
    private String nickname;
    private String phone;
    private String avatarUrl;
    private String description;
    private String userType;
    private int sex;
    private long lastLoginTime;

    public User(JSONObject json) {
        userId = json.optString("user_id");
        userName = json.optString("user_name");
        nickname = json.optString("nickname");
        phone = json.optString("phone");
        avatarUrl = json.optString("avatar_url");
        description = json.optString("description");
        // ThirdPart.isThirdPartLogin compares userType against its enum names to tell a
        // third-party login apart from other logins.
        userType = json.optString("user_type");
        // optInt and optLong read a missing number as 0, so a sex of 0 or a lastLoginTime of 0 can
        // also mean the key was absent.
        sex = json.optInt("sex");
        lastLoginTime = json.optLong("last_login_time");
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getUserType() {
        return userType;
    }

    public int getSex() {
        return sex;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }
}
