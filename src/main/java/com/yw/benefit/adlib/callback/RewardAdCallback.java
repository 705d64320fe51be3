/*
 * Extends the ad listener with reward-video events: load result, video cached, exposure, click,
 * reward and video completion steps. Each method has an empty default, so a caller overrides only
 * what it handles. The nested helper offers static notify methods, and its close and progress
 * methods go through the AdListener helper, so a reward callback shares the dismiss and progress
 * path used by any other ad listener.
 */
package com.yw.benefit.adlib.callback;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

/**
 *
 * 激励视频回调监听，空缓、预加载成功、素材缓存成功、广告打开、广告关闭
 * 以及激励的回调
 */
public interface RewardAdCallback extends AdListener {

    default void onAdLoaded(GMRewardAd rewardAd, boolean success) {
    }

    default void onAdVideoCached() {
    }

    default void onAdExposed() {
    }

    default void onAdClick() {
    }

    default void onRewardVerified(boolean rewardVerify, float rewardAmount, String rewardName) {
    }

    default void onReward(boolean rewardVerify, float rewardAmount, String rewardName) {
    }

    /**
     * 视频看完（关闭时）依次回调 onAdVideoCached、onVideoComplete、onVideoStepChanged、onRewardVerify
     */
    default void onRewardVerify() {
    }

    default void onVideoComplete() {
    }

    default void onVideoStepChanged() {
    }

    final class RewardAdCallbackHelper {

        public static void notifyIdle(RewardAdCallback callback) {
        }

        public static void notifyLoaded(RewardAdCallback callback, GMRewardAd rewardAd, boolean success) {
        }

        public static void notifyShow(RewardAdCallback callback) {
        }

        public static void notifyClick(RewardAdCallback callback) {
        }

        public static void notifyClosed(RewardAdCallback callback) {
            // A RewardAdCallback is an AdListener, so it can be passed straight to the base
            // helper.
            AdListener.AdListenerHelper.notifyDismissed(callback);
        }

        public static void notifyProgress(RewardAdCallback callback, int percent) {
            AdListener.AdListenerHelper.notifyProgress(callback,percent);
        }
    }
}
