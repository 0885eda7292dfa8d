// Plain stand-in for the Alipay and WeChat Pay apps (billing): it answers unpaid. Only a test's own call to
// answerPaid may make it answer paid; then it tells the order's notify_url, as the payment service's notice would.
package com.bradaria.stubs;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Shows no payment screen and needs no user: pay reads the answerPaid flag once, does its work on
 * a new thread and reports on the main thread; a failed or non-200 notify POST turns a paid answer
 * into code -1001.
 */
public final class PayStandIn {
    public interface Listener {
        void onResult(boolean paid, String code, String msg);
    }

    private static boolean answerPaid;

    /** For tests only. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void pay(final JSONObject order, final Listener listener) {
        final boolean paid = answerPaid;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code = paid ? "0" : "-2";
                String msg = order.optString("channel") + (paid ? " paid" : " unpaid");
                if (paid) {
                    try {
                        notifyPaid(order);
                    } catch (IOException e) {
                        code = "-1001";
                        msg = e.toString();
                    }
                }
                final boolean ok = code.equals("0");
                final String resultCode = code;
                final String resultMsg = msg;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(ok, resultCode, resultMsg);
                    }
                });
            }
        }).start();
    }

    private static void notifyPaid(JSONObject order) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(order.optString("notify_url")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("order_no=" + URLEncoder.encode(order.optString("order_no"), "UTF-8") + "&status=paid").getBytes("UTF-8"));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("notify " + connection.getResponseCode());
        }
        connection.getInputStream().close();
    }
}
