/*
 * Reads and writes the saved account, the user id and a device id in one private preferences file.
 * Each call fetches that file through the App instance.
 */
package com.bradaria.sdkplay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradaria.sdkplay.App;

import java.util.UUID;

/**
 * 类描述：保存的账号、用户 id 与设备 id
 */
public final class PrefsUtil {
    private static SharedPreferences prefs() {
        // Every helper opens the same file name, so values written by one helper are seen by the
        // others.
        return App.getInstance().getSharedPreferences("bradaria_sdk", Context.MODE_PRIVATE);
    }

    public static void saveAccount(String account, String password) {
        prefs().edit().putString("account", account).putString("password", password).apply();
    }

    public static String getAccount() {
        return prefs().getString("account", "");
    }

    public static String getPassword() {
        return prefs().getString("password", "");
    }

    public static void saveUserId(String userId) {
        prefs().edit().putString("user_id", userId).apply();
    }

    public static String getUserId() {
        return prefs().getString("user_id", "");
    }

    /**
     * 本设备的唯一游客标识，第一次使用时生成
     */
    public static String getDeviceId() {
        String deviceId = prefs().getString("device_id", "");
        // An empty value means nothing was saved yet. The first call creates a random UUID and
        // stores it, and later calls return that same id.
        if (deviceId.equals("")) {
            deviceId = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }
}
