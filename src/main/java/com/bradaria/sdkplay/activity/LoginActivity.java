/*
 * Account and password login screen that also routes to the register, reset-password and QQ login
 * screens. Password login shows the loading dialog and hands both fields to Session.login. QQ
 * login creates a Tencent instance from App.appId and passes this screen to a QqLoginListener.
 * close cancels through Session.loginCallback and finishes all SDK screens.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.View;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.dialog.LoadingDialog;
import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.net.Session;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

/**
 * 类描述：账号密码登录界面，可进入手机注册、快速注册、找回密码与 QQ 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Set only when QQ login starts; a new instance is created on every QQ login click.
     */
    Tencent tencent;
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session is reset and an ice_sdk_login page event is reported before the screen is
        // created and registered.
        Session.init();
        ApiClient.reportEvent("ice_sdk_login", "登录");
        super.onCreate(savedInstanceState);
        setContentView(NetUtil.getLayoutRes(getApplicationContext(), "bradaria_login_act"));
    }

    @Override
    public void clickHandler(View view) {
        if (NetUtil.isFastClick()) {
            return;
        }
        if (isClicked(view, "close")) {
            Session.loginCallback.canceled("canceled", "LoginActivity canceled");
            ActivityRouter.close();
        } else if (isClicked(view, "btn_login")) {
            login();
        } else if (isClicked(view, "tv_phone_register")) {
            open(PhoneRegisterActivity.class);
        } else if (isClicked(view, "tv_fast_register")) {
            open(FastRegisterActivity.class);
        } else if (isClicked(view, "tv_forget_password")) {
            open(ResetPasswordActivity.class);
        } else if (isClicked(view, "btn_qq_login")) {
            qqLogin();
        }
    }

    private void login() {
        String account = textOf("et_login_account");
        String password = textOf("et_login_password");
        // Only empty fields are rejected here; password length is not checked on login.
        if (account.equals("")) {
            ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_account_null"));
        } else if (password.equals("")) {
            ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_password_null"));
        } else {
            LoadingDialog.show(this, Constants.LOGIN_LOADING_MESSAGE);
            Session.login(account, password);
        }
    }

    private void qqLogin() {
        // Without a QQ appId no Tencent instance is made, and only the auth error toast shows.
        if (App.appId.equals("")) {
            ToastUtil.show(Constants.AUTH_ERROR_MESSAGE);
            return;
        }
        tencent = Tencent.createInstance(App.appId, getApplicationContext());
        // The loading dialog opened here stays up until other code dismisses it.
        LoadingDialog.show(this, Constants.LOGIN_LOADING_MESSAGE);
        tencent.login(this, "all", new QqLoginListener(this));
    }
}
