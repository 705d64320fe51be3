// Stand-in for GroMore (com.bytedance.msdk) v2: the request for a reward video; its reward name and amount come back in the RewardItem.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    String rewardName = "";
    int rewardAmount;
    String userID;
    int orientation;
    int downloadType;

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return slot;
        }
    }
}
