/*
 * Shows a dialog where the player types a gift code and either exchanges it or closes. A static
 * weak reference keeps one dialog per Context until dismiss clears it. The caller's GiftCallback,
 * set through setCallback, is read by GiftCloseListener and by the exchange response handler to
 * report closing, success or failure, and codeInput is read by GiftExchangeListener when the
 * request is built.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bradaria.sdkplay.open.usual.callback.GiftCallback;
import com.bradaria.sdkplay.util.NetUtil;

import java.lang.ref.WeakReference;

/**
 * 兑换礼包号的弹出框
 *
 */
public final class GiftCodeDialog extends BaseDialog {
    /**
     * May stay null; every reader checks it before calling, so the dialog works without one.
     */
    GiftCallback callback;

    private Context context;

    /**
     * Package-visible so GiftExchangeListener can read the typed code.
     */
    EditText codeInput;
    private Button closeButton;
    private Button exchangeButton;

    private static WeakReference<GiftCodeDialog> instance;

    private GiftCodeDialog(Context context) {
        super(context);
        this.context = context;
        instance = new WeakReference<>(this);
    }

    public static GiftCodeDialog getInstance(Context context) {
        // Reused only while alive and built for this same Context; otherwise a new dialog replaces
        // it.
        if (instance == null || instance.get() == null || instance.get().context != context) {
            instance = null;
            createInstance(context);
        }
        return instance.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(NetUtil.getLayoutRes(context, "bradaria_gift_code_dialog"));
        bindViews();

        // Listeners are wired after bindViews, since they go onto the buttons found there.
        GiftCloseListener closeListener = new GiftCloseListener(this);

        closeButton.setOnClickListener(closeListener);
        exchangeButton.setOnClickListener(new GiftExchangeListener(this));
    }

    private static void createInstance(Context context) {
        if (instance == null) {
            new GiftCodeDialog(context);
        }
    }


    private void bindViews() {
        closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));
        exchangeButton = (Button) findViewById(NetUtil.getIdRes(context, "btn_gift_exchange"));
        codeInput = (EditText) findViewById(NetUtil.getIdRes(context, "uet_gift_code"));
    }

    private void setClickListeners() {
        GiftCloseListener closeListener = new GiftCloseListener(this);
        closeButton.setOnClickListener(closeListener);
        exchangeButton.setOnClickListener(new GiftExchangeListener(this));
    }

    /**
     * Returns this so the call chains, as in getInstance(context).setCallback(callback).show().
     */
    public GiftCodeDialog setCallback(GiftCallback callback) {
        this.callback = callback;
        return this;
    }

    private GiftCallback getCallback() {
        return callback;
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {
        // Clearing the reference makes the next getInstance build a fresh dialog.
        super.dismiss();
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }
}
