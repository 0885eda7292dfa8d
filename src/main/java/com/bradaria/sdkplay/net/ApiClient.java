/*
 * Sends every SDK request as a form POST through one shared asynchronous HTTP client and turns the
 * reply envelope into callbacks. The ApiCallback form does the work; the Callback form adapts it,
 * and the remaining helpers fix the address or forward to LoginPayHelper. Headers added through
 * addHeader go with every later request, because the client is shared.
 */
package com.bradaria.sdkplay.net;

import android.util.Log;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.config.GameConfig;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：网络请求与 SDK 界面使用的接口
 */
public final class ApiClient {
    /**
     * One client for the whole process, so headers and timeout settings apply to all requests.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Automatic retries are off, so a failed request is reported once; 15000 is the library's
        // retry timeout in milliseconds.
        client.setMaxRetriesAndTimeout(0, 15000);
    }

    public static void addHeader(String name, String value) {
        client.addHeader(name, value);
    }

    public static void post(final String url, RequestParams params, final ApiCallback callback) {
        if (GameConfig.isDebug) {
            Log.d("BRADARIA", url + " " + params);
        }
        // onStart runs on the caller's thread before the request is queued.
        callback.onStart();
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                JSONObject reply;
                // A body that is not JSON fails with code -1000 and the parse error text.
                try {
                    reply = new JSONObject(body);
                } catch (JSONException e) {
                    callback.onFailed("-1000", e.toString());
                    return;
                }
                // A missing or non-numeric code reads as -1000 and fails. For {"code":0} without
                // data the callback gets an empty object rather than null, and
                // {"code":5,"msg":"x"} gives onFailed("5", "x").
                if (reply.optInt("code", -1000) == 0) {
                    JSONObject data = reply.optJSONObject("data");
                    callback.onSucc(data == null ? new JSONObject() : data);
                } else {
                    callback.onFailed(reply.optString("code"), reply.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                Log.e("BRADARIA", url + " " + statusCode + " " + error);
                // Status 0 means no HTTP response arrived and is reported as a disconnect. Any
                // HTTP error status is passed as the code, with the raw body as the message.
                if (statusCode == 0) {
                    callback.onNetworkDisconnect();
                } else {
                    callback.onFailed(String.valueOf(statusCode), body);
                }
            }
        });
    }

    /**
     * 以 Callback 接收结果：成功给出 data，网络错误以 -1001 失败
     */
    public static void post(String url, RequestParams params, final Callback callback) {
        // onStart is ignored, so Callback users hear only succeed or failed.
        post(url, params, new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucc(JSONObject data) {
                callback.succeed(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.failed(code, msg);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.failed("-1001", Constants.NETWORK_ERROR_MESSAGE);
            }
        });
    }

    public static void sendVerifyCode(RequestParams params, ApiCallback callback) {
        post(ApiUrls.getVerifyCodeUrl(), params, callback);
    }

    public static void exchangeGift(RequestParams params, ApiCallback callback) {
        post(ApiUrls.getGiftExchangeUrl(), params, callback);
    }

    /**
     * 统计当前用户打开的页面或事件
     */
    public static void reportEvent(String eventId, String eventName) {
        // Events go out under the stored user id through LoginPayHelper.pageEvent.
        LoginPayHelper.pageEvent(PrefsUtil.getUserId(), eventId, eventName);
    }
}
