/*
 * Base for the reset-password fragments. Each fragment is its own click listener, reads trimmed
 * text by resource name through textOf, and shows server replies as toasts through toastReply.
 */
package com.bradaria.sdkplay.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.ToastUtil;

import org.json.JSONObject;

/**
 * 类描述：重置密码界面中的 fragment 基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    final String textOf(String idName) {
        // getView is non-null only once onCreateView has returned a view, so call this from click
        // handling, not earlier.
        return ((TextView) getView().findViewById(NetUtil.getIdRes(getActivity(), idName))).getText().toString().trim();
    }

    /**
     * 提示服务器的结果：成功时提示 message，失败时提示服务器的信息
     */
    final Callback toastReply(final String message) {
        // Nothing beyond the toast is reported, so the caller never learns which way the request
        // went.
        return new Callback() {
            @Override
            public void succeed(JSONObject data) {
                ToastUtil.show(message);
            }

            @Override
            public void failed(String code, String msg) {
                ToastUtil.show(msg);
            }
        };
    }
}
