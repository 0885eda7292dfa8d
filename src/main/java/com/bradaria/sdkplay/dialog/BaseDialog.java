/*
 * Base for the SDK dialogs. The no-title feature is requested in the constructor because it must
 * come before content is set, which subclasses do in onCreate.
 */
package com.bradaria.sdkplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 类描述：SDK 弹窗的基类，无标题栏
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
