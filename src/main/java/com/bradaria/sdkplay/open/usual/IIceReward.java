/*
 * Shows the current user's rewards in a RewardDialog, or reports the newest unclaimed reward. All
 * three methods read the user id from PrefsUtil and pass server failures to the caller. The two
 * dialog methods differ only in how they feed the dialog a JSON array.
 */
package com.bradaria.sdkplay.open.usual;

import android.app.Activity;

import com.bradaria.sdkplay.dialog.RewardDialog;
import com.bradaria.sdkplay.open.api.WeakNetworkHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.callback.ICheckNewReward;
import com.bradaria.sdkplay.open.usual.callback.RewardCallback;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;
import com.bradaria.sdkplay.util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：奖励窗口与新奖励查询
 */
public final class IIceReward {
    /** 打开奖励窗口，列出当前用户的奖励 */
    public static void requestRewardList(final Activity activity, final RewardCallback callback) {
        WeakNetworkHelper.requestRewardList(PrefsUtil.getUserId(), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // The rewards array goes to the dialog as is, and is null if the response lacks
                // it.
                new RewardDialog(activity, data.optJSONArray("rewards"), callback).show();
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    /** 有新奖励时打开奖励窗口显示它 */
    public static void checkNewReward(final Activity activity, final RewardCallback callback) {
        // isChange is always false here and in checkNewRewardNoDialog.
        WeakNetworkHelper.checkNewReward(false, PrefsUtil.getUserId(), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // The single reward object is wrapped in a one-element array so the same dialog
                // that lists rewards can show it.
                new RewardDialog(activity, new JSONArray().put(data), callback).show();
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    /** 最新的未领取奖励 */
    public static void checkNewRewardNoDialog(final ICheckNewReward callback) {
        WeakNetworkHelper.checkNewReward(false, PrefsUtil.getUserId(), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // The whole response becomes one RewardInfo; no dialog is shown.
                callback.succeed(new RewardInfo(data));
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }
}
