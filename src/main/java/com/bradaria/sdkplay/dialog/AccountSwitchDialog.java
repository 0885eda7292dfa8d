/*
 * Shows the account dialog with rows for switching to login, binding the account and changing the
 * password, plus a close button that also logs out. A static weak reference keeps at most one
 * dialog per Context: getInstance reuses it while it is alive and built for the same Context, and
 * dismiss drops it. Layout and view ids are looked up by resource name at run time, and each row's
 * click goes to a small listener class in this package that gets the dialog and one shared Intent.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.util.NetUtil;

import java.lang.ref.WeakReference;

/**
 * 账号切换弹窗
 *
 */
public final class AccountSwitchDialog extends BaseDialog {
    /**
     * Left package-visible because the row listeners start activities from dialog.context, and
     * getInstance compares it by identity.
     */
    Context context;

    private RelativeLayout checkoutLayout;
    private RelativeLayout bindLayout;
    private RelativeLayout modifyLayout;
    private Button closeButton;

    /**
     * Weak, so this static field alone does not keep the dialog or its Context alive.
     */
    private static WeakReference<AccountSwitchDialog> instance;

    private AccountSwitchDialog(Context context) {
        super(context);
        this.context = context;
        // The constructor publishes itself here, which is how createInstance hands the new dialog
        // back to getInstance.
        instance = new WeakReference<>(this);
    }

    public static AccountSwitchDialog getInstance(Context context) {
        // Identity check on the Context: a dialog built for another activity is never reused, and
        // a new one replaces it.
        if (instance == null || instance.get() == null || instance.get().context != context) {
            instance = null;
            createInstance(context);
        }
        return instance.get();
    }

    private static void createInstance(Context context) {
        if (instance == null) {
            new AccountSwitchDialog(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports an event through ApiClient on every creation, before super.onCreate runs.
        ApiClient.reportEvent("ice_sdk_usercenter", "用户中心");
        super.onCreate(savedInstanceState);

        setContentView(NetUtil.getLayoutRes(context, "bradaria_account_switch_act"));

        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        checkoutLayout = (RelativeLayout) findViewById(NetUtil.getIdRes(context,
                "rl_switch_checkout"));
        bindLayout = (RelativeLayout) findViewById(NetUtil.getIdRes(context, "rl_switch_bind"));
        modifyLayout = (RelativeLayout) findViewById(NetUtil.getIdRes(context,
                "rl_switch_modify"));
        closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));

        // 如果是第三方登录，则关闭修改密码的选项
        if (ThirdPart.isThirdPartLogin()) {
            // Third-party logins have no password here, so the modify row is removed from the
            // layout.
            modifyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * One Intent is shared by the three navigation listeners; each sets its own target class right
     * before starting, so no target from an earlier click carries over.
     */
    private void setClickListeners() {
        // 构造切换页面的intent
        Intent intent = new Intent();

        // 切换到登录页面
        SwitchToLoginListener switchToLogin = new SwitchToLoginListener(this, intent);
        checkoutLayout.setOnClickListener(switchToLogin);

        // 切换到绑定页面
        SwitchToBindListener switchToBind = new SwitchToBindListener(this, intent);
        bindLayout.setOnClickListener(switchToBind);

        // 切换到修改密码页面
        SwitchToModifyListener switchToModify = new SwitchToModifyListener(this, intent);
        modifyLayout.setOnClickListener(switchToModify);

        // 关闭加注销当前用户
        SwitchCloseListener close = new SwitchCloseListener(this);
        closeButton.setOnClickListener(close);
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the reference makes the next getInstance build a fresh dialog instead of
        // returning this dismissed one.
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }
}
