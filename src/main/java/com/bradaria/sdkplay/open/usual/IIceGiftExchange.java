/*
 * Opens the shared gift-code dialog from GiftCodeDialog.getInstance, attaching the caller's
 * callback before showing it.
 */
package com.bradaria.sdkplay.open.usual;

import android.app.Activity;

import com.bradaria.sdkplay.dialog.GiftCodeDialog;
import com.bradaria.sdkplay.open.usual.callback.GiftCallback;

/**
 * 类描述：礼包码兑换窗口
 */
public final class IIceGiftExchange {
    public static void giftExchange(Activity activity, GiftCallback callback) {
        GiftCodeDialog.getInstance(activity).setCallback(callback).show();
    }
}
