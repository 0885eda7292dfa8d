/*
 * Password change screen. onCreate looks up both fields and gives the button a
 * ModifyPasswordClickListener holding this screen, and isLoginAllow validates the input.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.ToastUtil;

/**
 * 类描述：修改密码界面：旧密码与新密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    EditText oldPasswordEdit;
    EditText newPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetUtil.getLayoutRes(getApplicationContext(), "bradaria_modify_password_act"));
        oldPasswordEdit = (EditText) findViewById(NetUtil.getIdRes(this, "et_old_password"));
        newPasswordEdit = (EditText) findViewById(NetUtil.getIdRes(this, "et_new_password"));
        findViewById(NetUtil.getIdRes(this, "btn_modify_password")).setOnClickListener(new ModifyPasswordClickListener(this));
    }

    /**
     * 验证旧密码与新密码
     *
     * @return 如果合法，则返回true
     */
    final boolean isLoginAllow() {
        // Unlike BaseActivity.textOf, nothing is trimmed here, so spaces count toward the length.
        String newPassword = newPasswordEdit.getText().toString();
        // Either field empty shows the empty-password toast. After that the new password must be 7
        // to 19 characters, so "abc" fails with the length toast and "abcdefg" passes. The old
        // password is only checked for being non-empty.
        if (oldPasswordEdit.getText().toString().equals("") || newPassword.equals("")) {
            ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_password_null"));
            return false;
        }
        if (newPassword.length() < 7 || newPassword.length() > 19) {
            ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_password_error"));
            return false;
        }
        return true;
    }
}
