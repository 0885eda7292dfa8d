/*
 * Password reset screen that holds either an email or a phone reset fragment in one container,
 * starting with the email one. initView shows the first fragment, and SwitchFragmentClickListener
 * swaps between the two using getCurrentFrag to tell which one is showing. Back closes only this
 * screen, while close also tells Session.loginCallback about the cancellation and closes the flow.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bradaria.sdkplay.fragment.BaseFragment;
import com.bradaria.sdkplay.fragment.EmailResetFragment;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.net.Session;

import java.util.List;

/**
 * 类描述：重置密码Activity
 */
public class ResetPasswordActivity extends BaseActivity {
    TextView switchView;

    private void initListener() {
        switchView.setOnClickListener(new SwitchFragmentClickListener(this));
    }

    private void initView() {
        switchView = (TextView) findViewById(NetUtil.getIdRes(this, "tv_reset_switch"));
        replaceFragment(new EmailResetFragment());
    }

    final void replaceFragment(BaseFragment baseFragment) {
        // replace removes whatever fragment the container holds, so only one reset fragment is
        // attached at a time; commit is asynchronous, so the change applies after the current call
        // returns.
        getSupportFragmentManager().beginTransaction().replace(NetUtil.getIdRes(this, "fl_reset_container"), baseFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetUtil.getLayoutRes(getApplicationContext(), "bradaria_reset_act"));

        initView();
        initListener();
    }

    @Override
    public void clickHandler(View view) {
        if(!NetUtil.isFastClick()) {
            // 如果是关闭按钮，则取消登录
            if (view.getId() == NetUtil.getIdRes(getApplicationContext(), "back")) {
                this.finish();
            } else if (view.getId() == NetUtil.getIdRes(getApplicationContext(), "close")) {
                // The login callback is null-checked here before the cancellation is reported.
                if (Session.loginCallback != null) {
                    Session.loginCallback.canceled("canceled", "ResetPassword canceled");
                }

                ActivityRouter.close();
            }
        }
    }

    /**
     * 获取重置密码Activity中的fragment
     *
     * @return the current frag
     */
    public BaseFragment getCurrentFrag() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Treats the last entry in the fragment manager's list as the current fragment; on an
        // empty list the index is -1 and get throws.
        return (BaseFragment) fragmentList.get(fragmentList.size() - 1);
    }
}
