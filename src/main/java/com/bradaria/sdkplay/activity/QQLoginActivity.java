/*
 * Bare activity that starts a Tencent SDK login with the app id held in App and routes the SDK's
 * result to QqLoginUiListener. When no app id is set, it reports failure through
 * LoginPayHelper.mCallback and finishes at once.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 类描述：QQ登录页面
 */
public class QQLoginActivity extends Activity {
    private static final String TAG = "QQ Login Activity";
    Tencent tencent;
    private IUiListener listener;
    UserInfo userInfo;

    public QQLoginActivity() {
         listener = new QqLoginUiListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is forwarded to the SDK with the listener; for the one request and
        // result code pair checked below, the data also goes to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // An empty app id is the only case checked here; in that case tencent stays null and
            // the screen closes without starting a login.
            if (!App.appId.equals("")){
                tencent = Tencent.createInstance(App.appId, App.getInstance().getApplicationContext());
                tencent.login(this, "all", listener);
            } else {
                if (LoginPayHelper.mCallback != null) {
                    LoginPayHelper.mCallback.failed("-1", Constants.AUTH_ERROR_MESSAGE);
                }
                finish();
            }
    }
}
