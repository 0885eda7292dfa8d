/*
 * Fetches malls, a mall's goods and a goods item's props, converting each response array into info
 * objects before reporting success with code "0". Malls and props post directly through ApiClient,
 * while goods goes through WeakNetworkHelper. All three pass server failures through unchanged.
 */
package com.bradaria.sdkplay.open.usual;

import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.net.ApiUrls;
import com.bradaria.sdkplay.open.api.WeakNetworkHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.callback.GoodsCallback;
import com.bradaria.sdkplay.open.usual.callback.MallCallback;
import com.bradaria.sdkplay.open.usual.callback.PropCallback;
import com.bradaria.sdkplay.open.usual.info.GoodsInfo;
import com.bradaria.sdkplay.open.usual.info.MallInfo;
import com.bradaria.sdkplay.open.usual.info.PropInfo;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 类描述：商城、商品与商品道具
 */
public final class IIceMall {
    public static void getMalls(final MallCallback callback) {
        ApiClient.post(ApiUrls.getMallListUrl(), new RequestParams(), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                ArrayList<MallInfo> malls = new ArrayList<>();
                JSONArray array = data.optJSONArray("malls");
                // The null check turns a missing malls array into an empty list instead of an
                // exception; each element is passed to MallInfo as a JSONObject.
                for (int i = 0; array != null && i < array.length(); i++) {
                    malls.add(new MallInfo(array.optJSONObject(i)));
                }
                // The code is always "0" here; failures arrive only through failed, carrying the
                // server's code.
                callback.succeed("0", malls);
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    public static void getGoodsProps(String goodsId, final PropCallback callback) {
        ApiClient.post(ApiUrls.getMallPropsUrl(), new RequestParams("goods_id", goodsId), new Callback() {
            @Override
            public void succeed(JSONObject data) {
                // List building is left to PropInfo.list, which receives null when props is
                // absent.
                callback.succeed("0", PropInfo.list(data.optJSONArray("props")));
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }

    public static void getGoods(String mallId, final GoodsCallback callback) {
        WeakNetworkHelper.getGoods(mallId, new Callback() {
            @Override
            public void succeed(JSONObject data) {
                ArrayList<GoodsInfo> goods = new ArrayList<>();
                JSONArray array = data.optJSONArray("goods");
                // Same guard as getMalls: no goods array gives an empty list, and
                // {"goods":[{..},{..}]} gives two GoodsInfo.
                for (int i = 0; array != null && i < array.length(); i++) {
                    goods.add(new GoodsInfo(array.optJSONObject(i)));
                }
                callback.succeed("0", goods);
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }
}
