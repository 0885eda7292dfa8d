/*
 * Screen for registering an account with a phone number, a verification code and a password. The
 * constructor builds the countdown handler and timer before any view exists; onCreate then
 * inflates the layout by resource name, finds the views and attaches the listeners. Requesting a
 * code clears canRequestCode, and VerifyCodeCallback or the timer sets it back. A successful
 * register request calls login, which saves the account, shows a loading dialog and starts a
 * session login. Most of the work is driven by helper listeners and callbacks in this package that
 * read the package-private fields here.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;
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
    // 验证码输入框
    private EditText verifyCodeEdit;
    // 密码输入框
    private EditText passwordEdit;
    // 服务协议勾选框
    CheckBox agreementCheckBox;
    // 获取验证码按钮
    TextView verifyCodeTimerView;
    // 服务协议文本
    private TextView agreementView;
    private String savedPhone;

    /**
     * Set to this in onCreate; ToastRunnable uses it as the Context for its toast, so it is null
     * until onCreate has run.
     */
    Activity activity;

    /**
     * 更新验证码界面
     */
    Handler countDownHandler;
    /**
     * Message.what value that VerifyCodeCountDownTimer sends and PhoneRegisterHandler checks
     * before it updates the countdown text.
     */
    static int COUNTDOWN_WHAT = 1001;
    /**
     * Runs 60000 ms in total with a 1000 ms tick; VerifyCodeCallback starts it only after the
     * server accepts a code request, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Blocks overlapping code requests: SendVerifyCodeClickListener clears it before a request,
     * and it is set back on failure, on network loss or when the countdown finishes.
     */
    boolean canRequestCode;
    private View.OnClickListener agreementCheckListener;

    public PhoneRegisterActivity() {
        // Bound to the main looper so that messages sent on each timer tick update the view on the
        // UI thread.
        countDownHandler = new PhoneRegisterHandler(this, Looper.getMainLooper());
        countDownTimer = new VerifyCodeCountDownTimer(this, 60 * 1000, 1000);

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
        // Views are looked up by resource name through NetUtil instead of generated ids.
        registerButton = (Button) findViewById(NetUtil.getIdRes(this, "btn_phone_register"));

        phoneEdit = (EditText) findViewById(NetUtil.getIdRes(this, "uet_phone_account"));
        verifyCodeEdit = (EditText) findViewById(NetUtil.getIdRes(this, "uet_phone_password"));
        passwordEdit = (EditText) findViewById(NetUtil.getIdRes(this, "uet_phone_password_ensure"));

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
        // Checks run in order and only the first failure shows a toast: empty phone, empty
        // password, password length outside 7 to 19, then a phone that is not exactly 11
        // characters. For example, an 11-digit phone with a 6-character password fails with the
        // password error, and the phone is never checked. The verification code is not checked
        // here.
        boolean isLogin = false;
        if (phoneEdit.getText() != null && verifyCodeEdit.getText() != null) {
            String phone = phoneEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            if (phone.equals("")) {
                ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_phone_null"));
            } else if (password.equals("")) {
                ToastUtil.show(NetUtil.getStringRes(this, "bradaria_prompt_password_null"));
            } else if (password.length() >= 7 && password.length() <= 19) {
                if (!phone.equals("") && phone.length() == 11) {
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
        // The phone and password are saved before the login request is sent, so they are stored
        // whether or not the login succeeds.
        PrefsUtil.saveAccount(phoneEdit.getText().toString(), passwordEdit.getText().toString());
        LoadingDialog.show(this, Constants.LOGIN_LOADING_MESSAGE);
        Session.login(phoneEdit.getText().toString(), passwordEdit.getText().toString());
    }

    /**
     * 发送注册信息
     */
    final void phoneRegister() {
        // 手机号
        String phoneNumber = phoneEdit.getText().toString();
        // 密码
        String password = passwordEdit.getText().toString();
        // 验证码
        String verifyCode = verifyCodeEdit.getText().toString();

        PhoneRegisterCallback apiCallback = new PhoneRegisterCallback(this);
        // Sends the phone, password and code as form fields to the register URL.
        // PhoneRegisterCallback calls login on success, so the same form values are reused for the
        // session.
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
        // Adds a bearer Authorization header with the current session token to ApiClient before
        // the code request is sent.
        ApiClient.addHeader("Authorization", "bearer "+ Session.getToken());
        ApiClient.sendVerifyCode(requestParams, apiCallback);
    }

    /**
     * 布局设置为NO
     */
    final void setLoadingNO() {
        // Only makes the button unclickable and recolours it; clickHandler still runs its own
        // validation for the btn_phone_register id.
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
        // Rapid repeat taps are dropped through NetUtil.isFastClick. The back id only finishes
        // this screen, and the register id follows the same path as RegisterClickListener.
        if(!NetUtil.isFastClick()) {
            // 如果是关闭按钮，则取消登录
            if (view.getId() == NetUtil.getIdRes(getApplicationContext(), "back")) {
                this.finish();
            } else if (view.getId() == NetUtil.getIdRes(getApplicationContext(), "close")) {
                // Reports cancellation to the login callback, then closes the flow through
                // ActivityRouter.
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

        // Session is initialised and the event is reported before super.onCreate runs.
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

        // Cancelling the timer stops any further ticks and onFinish once the screen is gone.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
