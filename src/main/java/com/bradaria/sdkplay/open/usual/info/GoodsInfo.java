/*
 * Holds one goods entry copied from a server JSON object at construction. Every value is kept as
 * the raw string, including price and discount.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONObject;

/**
 * 类描述：商品信息
 */
public class GoodsInfo {
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private String goodsIcon;
    private String goodsPrice;
    private String goodsDiscount;

    public GoodsInfo(JSONObject json) {
        goodsId = json.optString("goods_id");
        goodsName = json.optString("goods_name");
        goodsDesc = json.optString("goods_desc");
        goodsIcon = json.optString("goods_icon");
        // Price and discount stay text, so any arithmetic needs parsing first. optString gives an
        // empty string, not null, for a missing key.
        goodsPrice = json.optString("goods_price");
        goodsDiscount = json.optString("goods_discount");
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsDiscount() {
        return goodsDiscount;
    }
}
