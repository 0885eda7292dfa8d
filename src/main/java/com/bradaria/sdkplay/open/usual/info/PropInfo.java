/*
 * Holds a prop id and its count read from server JSON, and turns a JSON array of such objects into
 * a list.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 类描述：道具信息 {"prop_id":"..","count":N}
 */
public class PropInfo {
    private String propId;
    private int propCount;

    public PropInfo(JSONObject json) {
        propId = json.optString("prop_id");
        // A missing count reads as 0 through optInt.
        propCount = json.optInt("count");
    }

    public String getPropId() {
        return propId;
    }

    public int getPropCount() {
        return propCount;
    }

    public static ArrayList<PropInfo> list(JSONArray props) {
        ArrayList<PropInfo> list = new ArrayList<>();
        // A null array ends the loop at once, so the caller gets an empty list rather than null.
        for (int i = 0; props != null && i < props.length(); i++) {
            list.add(new PropInfo(props.optJSONObject(i)));
        }
        return list;
    }
}
