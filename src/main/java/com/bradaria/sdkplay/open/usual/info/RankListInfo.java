/*
 * Holds one leaderboard row read from server JSON: the user, display data, rank and score.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONObject;

/**
 * 类描述：排行榜条目
 */
public class RankListInfo {
    private String userId;
    private String nickname;
    private String avatarUrl;
    private int rank;
    private double score;

    public RankListInfo(JSONObject json) {
        userId = json.optString("user_id");
        nickname = json.optString("nickname");
        avatarUrl = json.optString("avatar_url");
        rank = json.optInt("rank");
        // optDouble reads a missing score as NaN, not 0, while a missing rank reads as 0 through
        // optInt.
        score = json.optDouble("score");
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }
}
