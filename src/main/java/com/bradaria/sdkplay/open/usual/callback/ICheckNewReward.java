/*
 * Delivers the details of a new reward, or a failure code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.RewardInfo;

public interface ICheckNewReward {
    void succeed(RewardInfo rewardInfo);

    void failed(String code, String msg);
}
