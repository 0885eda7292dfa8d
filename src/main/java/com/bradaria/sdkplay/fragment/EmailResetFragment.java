/*
 * Fragment that asks for an email address and, when it isn't empty, requests a reset through
 * LoginPayHelper.resetEmail and shows the outcome as a toast.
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
 * 类描述：邮箱找回密码，服务器把新密码发到邮箱
 */
public class EmailResetFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(NetUtil.getLayoutRes(getActivity(), "bradaria_email_reset_frag"), container, false);
        // Only this button gets the fragment as its listener, so onClick needs no id check.
        view.findViewById(NetUtil.getIdRes(getActivity(), "btn_email_reset")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        String email = textOf("et_reset_email");
        // Only emptiness is checked here; the address format is not.
        if (email.equals("")) {
            ToastUtil.show(NetUtil.getStringRes(getActivity(), "bradaria_prompt_email_null"));
        } else {
            LoginPayHelper.resetEmail(email, toastReply("新密码已发送到邮箱"));
        }
    }
}
