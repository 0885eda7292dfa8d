/*
 * Fetches notice content and shows it in the shared GameNoticeDialog as a GameUpdateInfo.
 */
package com.bradaria.sdkplay.open.usual;

import android.app.Activity;
import android.util.Log;

import com.bradaria.sdkplay.dialog.GameNoticeDialog;
import com.bradaria.sdkplay.open.api.WeakNetworkHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.info.GameUpdateInfo;

import org.json.JSONObject;

/**
 * 类描述：游戏公告与更新窗口
 */
public final class IIceNotice {
    public static void showNoticeDialog(final Activity activity, boolean isViolenceShow) {
        WeakNetworkHelper.getNoticeContent(isViolenceShow, new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // The update info is set on the instance from getInstance(activity) before show is
                // called.
                GameNoticeDialog.getInstance(activity).setUpdateInfo(new GameUpdateInfo(data)).show();
            }

            @Override
            public void failed(String code, String msg) {
                // Failures are only logged: no dialog opens and the caller is never told, since
                // the method takes no callback.
                Log.w("BRADARIA", "notice " + code + msg);
            }
        });
    }
}
