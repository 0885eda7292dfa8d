/*
 * Screen that registers an account from a name and a password and then logs in with the same
 * fields. The button posts to the register address with a FastRegisterCallback holding this
 * screen. login shows the loading dialog and passes both fields to Session.login.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.View;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.dialog.LoadingDialog;
import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.net.ApiUrls;
import com.bradaria.sdkplay.net.Session;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.ToastUtil;
import com.loopj.android.http.RequestParams;

/**
 * 类描述：快速注册界面：账号与密码，注册后登录
 */
public class FastRegisterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Session.init runs before super.onCreate, so the session is set up before the screen
        // registers with ActivityRouter.
        Session.init();
        super.onCreate(savedInstanceState);
        setContentView(NetUtil.getLayoutRes(getApplicationContext(), "bradaria_fast_register_act"));
    }

    @Override
    public void clickHandler(View view) {
        if (NetUtil.isFastClick()) {
            return;
        }
        if (isClicked(view, "btn_fast_register")) {
            String account = textOf("et_fast_account");
            String password = textOf("et_fast_password");
            // Only an empty account is rejected; the password must be 7 to 19 characters, the same
            // rule as binding.
            if (account.equals("")) {
                ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_account_null"));
            } else if (password.length() < 7 || password.length() > 19) {
                ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_password_error"));
            } else {
                // email is always sent as an empty value.
                RequestParams params = new RequestParams("name", account, "password", password, "email", "");
                ApiClient.post(ApiUrls.getRegisterUrl(), params, new FastRegisterCallback(this));
            }
        } else if (isClicked(view, "close")) {
            // close cancels the pending login and finishes every SDK screen; back and any other id
            // go to the base handler.
            Session.loginCallback.canceled("canceled", "FastRegisterActivity canceled");
            ActivityRouter.close();
        } else {
            super.clickHandler(view);
        }
    }

    /**
     * 注册成功后以新账号登录
     */
    final void login() {
        LoadingDialog.show(this, Constants.LOGIN_LOADING_MESSAGE);
        // Reads the fields again, so they must still hold the registered account and password when
        // this runs.
        Session.login(textOf("et_fast_account"), textOf("et_fast_password"));
    }
}
