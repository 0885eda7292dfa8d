package com.bradaria.sdkplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.dialog.LoadingDialog;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.bradaria.sdkplay.util.ToastUtil;
import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.net.ApiUrls;
import com.bradaria.sdkplay.net.Session;
import com.loopj.android.http.RequestParams;

/**
 * 类描述：手机注册界面
 */
public class PhoneRegisterActivity extends BaseActivity {
    // 注册按钮
    private Button registerButton;
    // 手机号输入框
    EditText phoneEdit;
    // 密码输入框
    private EditText passwordEdit;
    // 重复密码输入框
    private EditText confirmPasswordEdit;
    // 服务协议勾选框
    CheckBox agreementCheckBox;
    // 获取验证码按钮
    TextView verifyCodeTimerView;
    // 服务协议文本
    private TextView agreementView;
    private String savedPhone;

    private Intent intent;
    Activity activity;

    /**
     * 更新验证码界面
     */
    Handler countDownHandler;
    static int COUNTDOWN_WHAT = 1001;
    CountDownTimer countDownTimer;
    boolean canRequestCode;
    private View.OnClickListener agreementCheckListener;

    public PhoneRegisterActivity() {
        new Intent();

        countDownHandler = new PhoneRegisterHandler(this, Looper.getMainLooper());
        countDownTimer = new VerifyCodeCountDownTimer(this, 60 * 1000, 1 * 1000);

        canRequestCode = true;
        agreementCheckListener = new AgreementCheckListener(this);
    }

    /**
     *  监听事件
     */
    private void initListener() {
        // 协议监听
        agreementCheckBox.setOnClickListener(agreementCheckListener);

        // 获取验证码
        verifyCodeTimerView.setOnClickListener(new SendVerifyCodeClickListener(this));
        // 协议
        agreementView.setOnClickListener(new AgreementClickListener(this));
        // 注册
        registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * 初始化界面
     */
    private void initView() {
        registerButton = (Button) findViewById(NetUtil.getIdRes(this, "btn_phone_register"));

        phoneEdit = (EditText) findViewById(NetUtil.getIdRes(this, "uet_phone_account"));
        passwordEdit = (EditText) findViewById(NetUtil.getIdRes(this, "uet_phone_password"));
        confirmPasswordEdit = (EditText) findViewById(NetUtil.getIdRes(this, "uet_phone_password_ensure"));

        agreementCheckBox = (CheckBox) findViewById(NetUtil.getIdRes(this, "agreement_checkbox"));
        verifyCodeTimerView = (TextView) findViewById(NetUtil.getIdRes(this, "tv_verification_code_timer"));
        agreementView = (TextView) findViewById(NetUtil.getIdRes(this, "agreement"));
    }

    /**
     * 验证手机号与密码合法性
     *
     * @return 如果合法，则返回true
     */
    final boolean isLoginAllow() {
        boolean isLogin;

        isLogin = false;
        if (phoneEdit.getText() != null && passwordEdit.getText() != null) {
            String getPassword;
            String getPhone;

            getPhone = phoneEdit.getText().toString();
            getPassword = confirmPasswordEdit.getText().toString();
            if (getPhone.equals("")) {
                ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_phone_null"));
            } else if (getPassword.equals("")) {
                ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_password_null"));
            } else if (getPassword.length() >= 7 && getPassword.length() <= 19) {
                if (!getPhone.equals("") && getPhone.length() == 11) {
                    isLogin = true;
                } else {
                    ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_phone_error"));
                }
            } else {
                ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_password_error"));
            }
        }
        return isLogin;
    }

    /**
     * 登录功能
     */
    final void login() {
        PrefsUtil.saveAccount(phoneEdit.getText().toString(), confirmPasswordEdit.getText().toString());
        LoadingDialog.show(this, Constants.LOGIN_LOADING_MESSAGE);
        Session.login(phoneEdit.getText().toString(), confirmPasswordEdit.getText().toString());
    }

    /**
     * 发送注册信息
     */
    final void phoneRegister() {
        // 手机号
        String phoneNumber;
        // 密码
        String password;
        // 验证码
        String verifyCode;

        phoneNumber = phoneEdit.getText().toString();
        password = confirmPasswordEdit.getText().toString();
        verifyCode = passwordEdit.getText().toString();

        PhoneRegisterCallback apiCallback = new PhoneRegisterCallback(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", phoneNumber);
        requestParams.put("password", password);
        requestParams.put("verification_code", verifyCode);

        ApiClient.post(ApiUrls.getRegisterPhoneUrl(), requestParams, apiCallback);
    }

    /**
     * 发送验证码请求
     *
     * @param userPhone the user phone
     */
    final void requestVerifyCode(String userPhone) {
        VerifyCodeCallback apiCallback = new VerifyCodeCallback(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "phone");
        requestParams.put("credential", userPhone);
        ApiClient.addHeader("Authorization", "bearer "+ Session.getToken());
        ApiClient.sendVerifyCode(requestParams, apiCallback);
    }

    /**
     * 布局设置为NO
     */
    final void setLoadingNO() {
        registerButton.setClickable(false);
        registerButton.setTextColor(getResources().getColor(NetUtil.getColorRes(this, "bradaria_color_btn_no")));
    }

    /**
     * 布局设置为ok
     */
    final void setLoadingOk() {
        registerButton.setClickable(true);
        registerButton.setTextColor(getResources().getColor(NetUtil.getColorRes(this, "bradaria_color_btn_ok")));
    }


    @Override
    public void clickHandler(View view) {
        if(!NetUtil.isFastClick()) {
            // 如果是关闭按钮，则取消登录
            if (view.getId() == NetUtil.getIdRes(getApplicationContext(), "back")) {
                this.finish();
            } else if (view.getId() == NetUtil.getIdRes(getApplicationContext(), "close")) {
                Session.loginCallback.canceled("canceled", "PhoneRegisterActivity canceled");

                ActivityRouter.close();
            } else if (view.getId() == NetUtil.getIdRes(getApplicationContext(), "btn_phone_register")) {
                if (isLoginAllow()) {
                    phoneRegister();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 数据初始化
        Session.init();

        ApiClient.reportEvent("ice_sdk_phoneregister", "手机注册");
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(NetUtil.getLayoutRes(getApplicationContext(), "bradaria_phone_register_act"));

        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(countDownHandler != null) {
            countDownHandler = null;
        }

        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
