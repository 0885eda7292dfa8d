/*
 * Holds one process-wide ContextWrapper around the Application, made by init. getInstance returns
 * null until init runs, and a second init replaces the wrapper.
 */
package com.bradaria.sdkplay;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 类描述：SDK 使用的应用上下文与第三方 appId，由 ICESDK.initsdk 设置
 */
public final class App extends ContextWrapper {
    /** QQ appId */
    public static String appId = "";
    /** 微信 appId */
    public static String wxAppId = "";
    private static App instance;

    private App(Context base) {
        super(base);
    }

    public static App getInstance() {
        return instance;
    }

    public static void init(Application application) {
        instance = new App(application);
    }
}
