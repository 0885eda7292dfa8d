/*
 * Dialog that renames the current user. The OK button sends the trimmed nickname with the stored
 * user id through LoginPayHelper.modifyUserInfo and reports to the IIceModifyNickname callback.
 * The close button reports closed and dismisses. The callback is called without a null check, so
 * one must be given.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyNickname;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.bradaria.sdkplay.util.ToastUtil;

import org.json.JSONObject;

/**
 * 修改当前用户昵称的弹出框
 */
public final class NicknameDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private IIceModifyNickname callback;

    private EditText nicknameInput;
    private Button closeButton;

    public NicknameDialog(Context context, IIceModifyNickname callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetUtil.getLayoutRes(context, "bradaria_nickname_dialog"));

        nicknameInput = (EditText) findViewById(NetUtil.getIdRes(context, "uet_nickname"));
        closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));
        closeButton.setOnClickListener(this);
        findViewById(NetUtil.getIdRes(context, "btn_nickname_ok")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity: the close button is kept in a field, and every other
        // click is treated as OK.
        if (v == closeButton) {
            callback.closed();
            dismiss();
            return;
        }
        String nickname = nicknameInput.getText().toString().trim();
        // An empty or all-space nickname shows a toast and sends nothing; the dialog stays open.
        if (nickname.equals("")) {
            ToastUtil.show(NetUtil.getStringRes(context, "bradaria_prompt_nickname_null"));
            return;
        }
        // Only the nickname changes; the three other fields are sent empty.
        LoginPayHelper.modifyUserInfo(PrefsUtil.getUserId(), nickname, "", "", "", new Callback() {
            @Override
            public void succeed(JSONObject data) {
                callback.succeed();
                dismiss();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the dialog stays open so the user can try again.
                callback.failed(code, msg);
            }
        });
    }
}
