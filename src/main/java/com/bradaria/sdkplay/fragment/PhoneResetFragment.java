/*
 * Fragment that resets a password from the account name, the bound phone and a new password, sends
 * them through LoginPayHelper.resetPhone and shows the outcome as a toast.
 */
package com.bradaria.sdkplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.ToastUtil;

/**
 * 类描述：手机找回密码：账号、绑定的手机号与新密码
 */
public class PhoneResetFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(NetUtil.getLayoutRes(getActivity(), "bradaria_phone_reset_frag"), container, false);
        view.findViewById(NetUtil.getIdRes(getActivity(), "btn_phone_reset")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        String name = textOf("et_reset_name");
        String phone = textOf("et_reset_phone");
        String password = textOf("et_reset_password");
        // Checks run in order, and the first failure shows its toast: name non-empty, phone
        // exactly 11 characters, password 7 to 19. A 10-digit phone shows the phone error even
        // when the password is also too short.
        if (name.equals("")) {
            ToastUtil.show(NetUtil.getStringRes(getActivity(), "bradaria_prompt_account_null"));
        } else if (phone.length() != 11) {
            ToastUtil.show(NetUtil.getStringRes(getActivity(), "bradaria_prompt_phone_error"));
        } else if (password.length() < 7 || password.length() > 19) {
            ToastUtil.show(NetUtil.getStringRes(getActivity(), "bradaria_prompt_password_error"));
        } else {
            LoginPayHelper.resetPhone(name, phone, password, toastReply("密码已重置"));
        }
    }
}
