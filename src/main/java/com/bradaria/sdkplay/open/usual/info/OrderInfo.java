/*
 * Holds an order id and its paid flag, both read from server JSON.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONObject;

/**
 * 类描述：订单状态
 */
public class OrderInfo {
    private String outtradeno;
    private boolean paid;

    public OrderInfo(JSONObject json) {
        outtradeno = json.optString("outtradeno");
        // The JSON key is is_paid; a missing value reads as false.
        paid = json.optBoolean("is_paid");
    }

    public String getOuttradeno() {
        return outtradeno;
    }

    public boolean isPaid() {
        return paid;
    }
}
