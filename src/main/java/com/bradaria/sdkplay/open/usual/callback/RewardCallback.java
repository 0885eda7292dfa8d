/*
 * Reports reward results: props gained, a close or a failure, each with a code; a close and a
 * failure also carry a message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.ArrayList;

public interface RewardCallback {
    void gainReward(String code, ArrayList<PropInfo> props);

    void closed(String code, String msg);

    void failed(String code, String msg);
}
