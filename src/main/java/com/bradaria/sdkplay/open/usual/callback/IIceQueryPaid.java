/*
 * Delivers an order's paid state through secceed, or a failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.OrderInfo;

public interface IIceQueryPaid {
    void secceed(OrderInfo orderInfo);

    void failed(String code, String msg);
}
