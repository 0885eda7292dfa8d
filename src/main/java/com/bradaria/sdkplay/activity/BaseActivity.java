/*
 * Base for the SDK screens. Each screen registers with ActivityRouter while alive, and layout
 * clicks arrive at clickHandler, where ids are matched by resource name through NetUtil.
 * Subclasses override clickHandler and may fall back to it for back and close.
 */
package com.bradaria.sdkplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bradaria.sdkplay.util.NetUtil;

/**
 * 类描述：SDK 界面的基类。布局中 back、close 等视图的 android:onClick 为 clickHandler
 */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRouter.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removal comes first, so a later ActivityRouter.close does not finish this screen again.
        ActivityRouter.remove(this);
        super.onDestroy();
    }

    /**
     * back 返回上一界面，close 关闭所有 SDK 界面
     */
    public void clickHandler(View view) {
        if (view.getId() == NetUtil.getIdRes(this, "back")) {
            finish();
        } else if (view.getId() == NetUtil.getIdRes(this, "close")) {
            ActivityRouter.close();
        }
    }

    final boolean isClicked(View view, String idName) {
        return view.getId() == NetUtil.getIdRes(this, idName);
    }

    final String textOf(String idName) {
        // The view must be a TextView. The text is trimmed, so input made only of spaces reads as
        // empty.
        return ((android.widget.TextView) findViewById(NetUtil.getIdRes(this, idName))).getText().toString().trim();
    }

    final void open(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
