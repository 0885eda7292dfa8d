/*
 * Turns the gift exchange result into calls on the gift dialog's callback, reaching the dialog
 * through the listener that sent the request. A non-empty gifts array becomes a list of PropInfo
 * passed to succeed, and then the dialog closes; every other outcome calls failed with a code and
 * message and leaves the dialog open.
 */
package com.bradaria.sdkplay.dialog;

import com.bradaria.sdkplay.common.Constants;
import com.bradaria.sdkplay.net.ApiCallback;
import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GiftExchangeResponseHandler implements ApiCallback {

    private GiftExchangeListener exchangeListener;

    GiftExchangeResponseHandler(GiftExchangeListener listener) {
        this.exchangeListener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSucc(JSONObject data) {
        try {
            // getJSONArray throws JSONException when "gifts" is missing or not an array, which
            // ends up as code -1000.
            JSONArray jsonArray = data.getJSONArray("gifts");
            List<PropInfo> propInfos = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i=0; i<jsonArray.length(); i++) {
                    // One malformed entry aborts the whole list: nothing is passed to succeed and
                    // -1000 is reported instead.
                    propInfos.add(new PropInfo(jsonArray.getJSONObject(i)));
                }
                if (exchangeListener.dialog.callback != null) {
                    exchangeListener.dialog.callback.succeed(propInfos);
                }
                exchangeListener.dialog.dismiss();
            } else {
                if (exchangeListener.dialog.callback != null) {
                    exchangeListener.dialog.callback.failed("108000",
                            "this code is no gifts.");
                }
            }
        } catch (JSONException e) {
            if (exchangeListener.dialog.callback != null) {
                exchangeListener.dialog.callback.failed("-1000", e.toString());
            }
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        if (exchangeListener.dialog.callback != null) {
            exchangeListener.dialog.callback.failed(code, msg);
        }
    }

    @Override
    public void onNetworkDisconnect() {
        // A lost connection is reported as code -1001 with the shared network error message.
        if (exchangeListener.dialog.callback != null) {
            exchangeListener.dialog.callback.failed("-1001", Constants.NETWORK_ERROR_MESSAGE);
        }
    }

}
