// Stand-in for Kuaishou ads (com.kwad.sdk.api): a reward video. A show reports the play start and, once the video's play
// time has passed, the verified reward, the play end and the page dismissal on the main looper.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {
    static final long VIDEO_MS = 15000;
    private RewardAdInteractionListener listener;
    private boolean enabled = true;

    public boolean isAdEnable() {
        return enabled;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always 0 in this stub, unlike the Kuaishou SDK, which gives the loaded ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled) return;
        enabled = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        handler.postDelayed(() -> {
            if (listener == null) return;
            listener.onRewardVerify();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        }, VIDEO_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        default void onVideoSkipToEnd(long playDuration) {
        }

        default void onRewardStepVerify(int taskType, int currentTaskStatus) {
        }
    }
}
