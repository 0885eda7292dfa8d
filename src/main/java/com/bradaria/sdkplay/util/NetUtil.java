/*
 * Looks up app resources by name at run time, and filters repeated clicks using one timestamp
 * shared across the process.
 */
package com.bradaria.sdkplay.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * 类描述：按名称查找应用包里的资源，防止重复点击
 */
public final class NetUtil {
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Starting 500 ms in the past means the first call never counts as fast: with now = 0, the gap
     * is 0 - (-500) = 500, which is not below 500.
     */
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    private static int getRes(Context context, String name, String type) {
        // getIdentifier searches the app's own package and returns 0 when no resource has that
        // name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdRes(Context context, String name) {
        return getRes(context, name, "id");
    }

    public static int getLayoutRes(Context context, String name) {
        return getRes(context, name, "layout");
    }

    public static String getStringRes(Context context, String name) {
        return context.getString(getRes(context, name, "string"));
    }

    public static int getColorRes(Context context, String name) {
        return getRes(context, name, "color");
    }

    /**
     * @return 距上次点击不足 500 毫秒时为 true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // The time is stored even when the click is fast, so tapping steadily every 300 ms counts
        // as fast every time after the first tap.
        lastClickTime = now;
        return fast;
    }
}
