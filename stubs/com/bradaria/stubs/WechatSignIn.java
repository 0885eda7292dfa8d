// Plain stand-in for WeChat sign-in: no WeChat app or server. It answers, on the main thread, an open id made
// from the WeChat app id given to Init, as WeChat would after the user agrees; an empty app id is an error.
package com.bradaria.stubs;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class WechatSignIn {
    public interface Listener {
        void onResult(String openId);

        void onError(int code, String msg);
    }

    public static void authorize(final String appId, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.equals("")) {
                    listener.onError(-1, "no WeChat app id");
                } else {
                    listener.onResult("wx" + UUID.nameUUIDFromBytes(("wechat:" + appId).getBytes()).toString().replace("-", ""));
                }
            }
        });
    }
}
