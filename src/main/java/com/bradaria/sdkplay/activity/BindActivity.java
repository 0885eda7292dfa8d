/*
 * Screen where the logged-in account adds a phone number and password. The bind button checks the
 * inputs, sends them with the stored user id through LoginPayHelper.bindPhone and reports to the
 * static callback. back and close both report a cancel and finish only this screen, because this
 * override does not pass them to the base handler.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.View;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.callback.BindCallback;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.bradaria.sdkplay.util.ToastUtil;

import org.json.JSONObject;

/**
 * 类描述：为当前登录的（游客）账号绑定手机号与密码
 */
public class BindActivity extends BaseActivity {
    /** ICESDK.doBind 设置的回调 */
    public static BindCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetUtil.getLayoutRes(getApplicationContext(), "bradaria_bind_act"));
    }

    @Override
    public void clickHandler(View view) {
        // Clicks that NetUtil counts as too fast are dropped before any id is checked.
        if (NetUtil.isFastClick()) {
            return;
        }
        if (isClicked(view, "btn_bind")) {
            bind(textOf("et_bind_phone"), textOf("et_bind_password"));
        } else if (isClicked(view, "back") || isClicked(view, "close")) {
            if (callback != null) {
                callback.canceled("canceled", "BindActivity canceled");
            }
            finish();
        }
    }

    private void bind(String phone, final String password) {
        // The phone must be exactly 11 characters and the password 7 to 19. A 6-character password
        // shows the error toast and sends nothing.
        if (phone.length() != 11) {
            ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_phone_error"));
        } else if (password.length() < 7 || password.length() > 19) {
            ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_password_error"));
        } else {
            LoginPayHelper.bindPhone(PrefsUtil.getUserId(), phone, password, new Callback() {
                @Override
                public void succeed(JSONObject data) {
                    // callback may be null when the screen was opened without one. The reply data
                    // becomes a User, and the screen closes.
                    if (callback != null) {
                        callback.succeed("0", new User(data));
                    }
                    finish();
                }

                @Override
                public void failed(String code, String msg) {
                    // On failure the screen stays open so the user can correct the input and
                    // retry.
                    ToastUtil.show(msg);
                    if (callback != null) {
                        callback.failed(code, msg);
                    }
                }
            });
        }
    }
}
