/*
 * On each tap of the exchange button, sends the game id, the typed gift code and the stored user
 * id to the gift exchange API, with a response handler that reports back through the dialog's
 * callback.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.config.GameConfig;
import com.bradaria.sdkplay.net.ApiClient;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

final class GiftExchangeListener implements View.OnClickListener {

    final GiftCodeDialog dialog;
    GiftExchangeListener(GiftCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        params.put("game_id", GameConfig.gameId);
        // The text is sent as typed, with no trimming or empty check here.
        params.put("gift_code", dialog.codeInput.getText().toString());
        params.put("user_id", PrefsUtil.getUserId());

        GiftExchangeResponseHandler handler = new GiftExchangeResponseHandler(this);
        ApiClient.exchangeGift(params, handler);
    }

}
