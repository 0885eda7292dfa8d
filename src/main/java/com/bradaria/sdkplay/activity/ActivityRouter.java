/*
 * Keeps the list of open SDK screens. BaseActivity adds to it on create and removes from it on
 * destroy, so close can finish them all at once.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：打开中的 SDK 界面
 */
public final class ActivityRouter {
    private static final List<Activity> activities = new ArrayList<>();

    static void add(Activity activity) {
        activities.add(activity);
    }

    static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开的 SDK 界面
     */
    public static void close() {
        // Iterates a copy because finishing can lead to onDestroy calling remove on the live list;
        // clear then empties the list even for screens whose onDestroy has not run yet.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
