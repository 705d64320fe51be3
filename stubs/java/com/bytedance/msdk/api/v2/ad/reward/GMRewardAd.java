// Stand-in for GroMore (com.bytedance.msdk) v2: a reward video. A load reports loaded and cached on the main looper
// (or no fill, while a test sets noFill);
// a show reports the show, and once the video's play time has passed, the verified reward (the
// slot's name and amount), the completion and the close. Nothing is played or fetched.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    /** Play time of the stand-in video. */
    static final long VIDEO_MS = 15000;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;
    private boolean ready, shown;
    /** Set by a test: loads made while it is set find no ad. */
    public static boolean noFill;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        if (noFill) {
            handler.post(() -> callback.onRewardVideoLoadFail(new AdError(20005, "no fill")));
            return;
        }
        handler.post(() -> {
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("0", adUnitId, "pangle") : null;
    }

    public void showRewardAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            shown = true;
            if (listener != null) listener.onRewardedAdShow();
            handler.postDelayed(this::playEnd, VIDEO_MS);
        });
    }

    /** The play time is over: the reward, the completion and the close. */
    private void playEnd() {
        if (listener == null) return;
        final String name = slot == null ? "" : slot.getRewardName();
        final float amount = slot == null ? 0 : slot.getRewardAmount();
        listener.onRewardVerify(new RewardItem() {
            public boolean rewardVerify() {
                return true;
            }

            public float getAmount() {
                return amount;
            }

            public String getRewardName() {
                return name;
            }
        });
        listener.onVideoComplete();
        listener.onRewardedAdClosed();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }
}
