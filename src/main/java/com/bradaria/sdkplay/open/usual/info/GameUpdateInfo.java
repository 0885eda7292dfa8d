/*
 * Holds an announcement and update notice read from a server JSON object. The constructor copies
 * each value once, and the getters only read them back.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONObject;

/**
 * 类描述：游戏公告与更新信息。feasibility 1 表示有更新，mandatory 1 表示强制更新
 */
public class GameUpdateInfo {
    private String title;
    private String content;
    private int feasibility;
    private int mandatory;
    private String update_url;

    public GameUpdateInfo(JSONObject json) {
        title = json.optString("title");
        content = json.optString("content");
        // optInt reads a missing key as 0, so an absent flag counts as no update and not
        // mandatory; a missing string reads as empty.
        feasibility = json.optInt("feasibility");
        mandatory = json.optInt("mandatory");
        update_url = json.optString("update_url");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getFeasibility() {
        return feasibility;
    }

    public int getMandatory() {
        return mandatory;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
