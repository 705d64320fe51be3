// Stand-in for GroMore (com.bytedance.msdk) v2: the reward granted after a reward video.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
