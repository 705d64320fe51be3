// Stand-in for Baidu Mobads (com.baidu.mobads.sdk.api): a reward video. load() reports loaded on the main looper; show() reports
// the show and, once the video's play time has passed, the verified reward, the play completion
// and the close.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    static final long VIDEO_MS = 15000;
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    int downloadPolicy;
    boolean showDialogOnSkip, useRewardCountdown;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadPolicy = policy;
    }

    public void load() {
        handler.post(() -> {
            // Loading never fails here, so onAdFailed is never called.
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "";
    }

    public void setShowDialogOnSkip(boolean show) {
        showDialogOnSkip = show;
    }

    public void setUseRewardCountdown(boolean use) {
        useRewardCountdown = use;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        handler.post(listener::onAdShow);
        // Always a full play: the reward is verified and playScale is 1, with no skip or failure
        // as the real video may report.
        handler.postDelayed(() -> {
            listener.onRewardVerify(true);
            listener.playCompletion();
            listener.onAdClose(1f);
        }, VIDEO_MS);
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onRewardVerify(boolean rewardVerify);

        default void onAdSkip(float playScale) {
        }
    }
}
