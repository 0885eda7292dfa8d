/*
 * Holds one reward notice read from server JSON, with every value kept as a string.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONObject;

/**
 * 类描述：奖励信息
 */
public class RewardInfo {
    private String rewardId;
    private String rewardTitle;
    private String rewardContent;
    private String rewardIcon;
    private String rewardTime;

    public RewardInfo(JSONObject json) {
        rewardId = json.optString("reward_id");
        // The JSON keys differ from the field names: title, content, icon and createtime fill the
        // reward fields, and the time is kept as unparsed text.
        rewardTitle = json.optString("title");
        rewardContent = json.optString("content");
        rewardIcon = json.optString("icon");
        rewardTime = json.optString("createtime");
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public String getRewardTime() {
        return rewardTime;
    }
}
