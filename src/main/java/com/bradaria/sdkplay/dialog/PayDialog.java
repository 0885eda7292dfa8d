/*
 * Dialog offering the two payment channels for one product. Any button first dismisses the dialog.
 * close reports a cancel, and either pay button builds an order from the stored user id, the
 * product fields and the chosen channel, then sends it through LoginPayHelper.pay. The helper's
 * PayCallback, written out in full to tell it from the SDK's own, is forwarded to the caller's
 * PayCallback, with success reported as code "0".
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.usual.callback.PayCallback;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

/**
 * 支付方式选择的弹出框：支付宝、微信支付，关闭即取消
 */
public final class PayDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private String productId;
    private String productName;
    private String productInfo;
    private String productPrice;
    private PayCallback callback;

    private Button alipayButton;
    private Button closeButton;

    public PayDialog(Context context, String productId, String productName, String productInfo, String productPrice,
                     PayCallback callback) {
        super(context);
        this.context = context;
        this.productId = productId;
        this.productName = productName;
        this.productInfo = productInfo;
        this.productPrice = productPrice;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetUtil.getLayoutRes(context, "bradaria_pay_dialog"));

        ((TextView) findViewById(NetUtil.getIdRes(context, "tv_pay_product"))).setText(productName + "  " + productPrice);
        // Only the alipay and close buttons are kept, because onClick tells them apart by
        // identity; the wechat button is recognised as neither.
        alipayButton = (Button) findViewById(NetUtil.getIdRes(context, "btn_pay_alipay"));
        closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));
        alipayButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        findViewById(NetUtil.getIdRes(context, "btn_pay_wechat")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every button closes the dialog, the pay buttons included.
        dismiss();
        if (v == closeButton) {
            callback.canceled("canceled", "pay canceled");
            return;
        }
        // channel is alipay for the alipay button and wechat for any other non-close button. The
        // price goes out as the same string shown on screen.
        RequestParams order = new RequestParams("user_id", PrefsUtil.getUserId(), "product_id", productId,
                "product_name", productName, "product_info", productInfo, "price", productPrice,
                "channel", v == alipayButton ? "alipay" : "wechat");
        LoginPayHelper.pay(order, new com.bradaria.sdkplay.open.api.callback.PayCallback() {
            @Override
            public void orderCreated(String order) {
                // The created order string is passed on unchanged.
                callback.orderCreated(order);
            }

            @Override
            public void succeed(String order) {
                callback.succeed("0", order);
            }

            @Override
            public void failed(String code, String msg) {
                callback.failed(code, msg);
            }
        });
    }
}
