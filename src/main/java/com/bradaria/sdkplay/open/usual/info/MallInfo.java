/*
 * Holds one mall entry copied from a server JSON object at construction, as read-only strings.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONObject;

/**
 * 类描述：商城信息
 */
public class MallInfo {
    private String mallId;
    private String mallIcon;
    private String mallName;
    private String mallDesc;

    public MallInfo(JSONObject json) {
        // optString returns an empty string rather than null for a missing key, so the getters
        // never return null.
        mallId = json.optString("mall_id");
        mallIcon = json.optString("mall_icon");
        mallName = json.optString("mall_name");
        mallDesc = json.optString("mall_desc");
    }

    public String getMallId() {
        return mallId;
    }

    public String getMallIcon() {
        return mallIcon;
    }

    public String getMallName() {
        return mallName;
    }

    public String getMallDesc() {
        return mallDesc;
    }
}
