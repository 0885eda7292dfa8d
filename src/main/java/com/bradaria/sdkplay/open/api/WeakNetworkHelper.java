/*
 * Posts game-content requests such as cloud saves, rewards, ranks, notices and gift codes. Each
 * method maps its arguments to form fields on one ApiUrls endpoint and passes the raw response to
 * the caller. Unlike the IIce wrappers, which read the user id from PrefsUtil, these take the user
 * id as an argument.
 */
package com.bradaria.sdkplay.open.api;

import com.bradaria.sdkplay.config.GameConfig;
import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.net.ApiUrls;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

/**
 * 类描述：不显示界面的游戏内容接口，结果以服务器返回的 data 回调
 */
public final class WeakNetworkHelper {
    public static void createCloudArchive(String userId, String dataPacket, Callback callback) {
        // dataPacket is sent as one opaque string under data_packet; getCloudArchive reads it back
        // by user id alone.
        ApiClient.post(ApiUrls.getCloudCreateUrl(), new RequestParams("user_id", userId, "data_packet", dataPacket), callback);
    }

    public static void getCloudArchive(String userId, Callback callback) {
        ApiClient.post(ApiUrls.getCloudGetUrl(), new RequestParams("user_id", userId), callback);
    }

    public static void getGoods(String mallId, Callback callback) {
        ApiClient.post(ApiUrls.getMallGoodsUrl(), new RequestParams("mall_id", mallId), callback);
    }

    public static void requestRewardList(String userId, Callback callback) {
        ApiClient.post(ApiUrls.getRewardListUrl(), new RequestParams("user_id", userId), callback);
    }

    public static void gainReward(String userId, String rewardId, Callback callback) {
        ApiClient.post(ApiUrls.getRewardGainUrl(), new RequestParams("user_id", userId, "reward_id", rewardId), callback);
    }

    /**
     * isChange is sent as is_change; IIceReward always passes false.
     */
    public static void checkNewReward(boolean isChange, String userId, Callback callback) {
        ApiClient.post(ApiUrls.getRewardNewUrl(), new RequestParams("user_id", userId, "is_change", isChange), callback);
    }

    public static void queryAlmanac(String date, Callback callback) {
        ApiClient.post(ApiUrls.getAlmanacUrl(), new RequestParams("date", date), callback);
    }

    public static void giftExchange(String userId, String giftCode, Callback callback) {
        // game_id comes from GameConfig.gameId, which ICESDK.initsdk sets from clientId, so
        // initsdk must run before a gift code is exchanged.
        RequestParams params = new RequestParams("game_id", GameConfig.gameId, "gift_code", giftCode, "user_id", userId);
        ApiClient.post(ApiUrls.getGiftExchangeUrl(), params, callback);
    }

    public static void getNoticeContent(boolean isViolenceShow, Callback callback) {
        ApiClient.post(ApiUrls.getNoticeUrl(), new RequestParams("is_violence", isViolenceShow), callback);
    }

    /**
     * start, end and desc are forwarded unchanged, with no range or sort handling on this side.
     */
    public static void getRankList(String gtid, int start, int end, String desc, Callback callback) {
        RequestParams params = new RequestParams("gtid", gtid, "start", start, "end", end, "desc", desc);
        ApiClient.post(ApiUrls.getRankListUrl(), params, callback);
    }

    public static void getUserRank(String userId, String gtid, String desc, Callback callback) {
        ApiClient.post(ApiUrls.getRankUserUrl(), new RequestParams("user_id", userId, "gtid", gtid, "desc", desc), callback);
    }

    /**
     * The float score is sent as a form value with no rounding or range check here.
     */
    public static void submitUserScore(String userId, String gtid, float score, Callback callback) {
        ApiClient.post(ApiUrls.getRankSubmitUrl(), new RequestParams("user_id", userId, "gtid", gtid, "score", score), callback);
    }
}
