/*
 * Shows a short toast using the application context, so no activity is needed.
 */
package com.bradaria.sdkplay.util;

import android.widget.Toast;

import com.bradaria.sdkplay.App;

public final class ToastUtil {
    public static void show(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
