/*
 * Dialog that lists rewards from a JSON array, one button per entry, and claims one on click
 * through WeakNetworkHelper.gainReward. Each row carries its reward_id as its tag. close reports
 * closed and dismisses. A successful claim disables that row and reports the props received,
 * leaving the dialog open for other claims.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradaria.sdkplay.open.api.WeakNetworkHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.callback.RewardCallback;
import com.bradaria.sdkplay.open.usual.info.PropInfo;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 奖励列表的弹出框：点击一条奖励领取，已领取的不可点击
 */
public final class RewardDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private JSONArray rewards;
    private RewardCallback callback;

    private Button closeButton;

    public RewardDialog(Context context, JSONArray rewards, RewardCallback callback) {
        super(context);
        this.context = context;
        this.rewards = rewards;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetUtil.getLayoutRes(context, "bradaria_reward_dialog"));

        LinearLayout list = (LinearLayout) findViewById(NetUtil.getIdRes(context, "ll_reward_list"));
        // A null rewards array gives an empty list instead of an error.
        for (int i = 0; rewards != null && i < rewards.length(); i++) {
            JSONObject reward = rewards.optJSONObject(i);
            Button row = new Button(context);
            // Row text is the title and the content joined by two spaces; missing keys read as
            // empty strings.
            row.setText(reward.optString("title") + "  " + reward.optString("content"));
            row.setTag(reward.optString("reward_id"));
            // Rows whose gained flag is true start disabled. A missing flag reads as false, so
            // that row can be claimed.
            row.setEnabled(!reward.optBoolean("gained"));
            row.setOnClickListener(this);
            list.addView(row);
        }
        closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v == closeButton) {
            callback.closed("closed", "reward window closed");
            dismiss();
            return;
        }
        // The tag set in onCreate identifies the reward. v is final so the reply can disable this
        // row.
        WeakNetworkHelper.gainReward(PrefsUtil.getUserId(), (String) v.getTag(), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // Disabling the row stops a second claim of the same reward; on failure the row
                // stays enabled for a retry.
                v.setEnabled(false);
                // The props array from the reply becomes the PropInfo list handed to the callback
                // with code "0".
                callback.gainReward("0", PropInfo.list(data.optJSONArray("props")));
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }
}
