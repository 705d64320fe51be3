// Stand-in for GroMore (com.bytedance.msdk) v2: a full-screen interstitial. A load reports loaded and cached on the
// main looper; a show reports the show and, after the display time, the close.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    static final long DISPLAY_MS = 3000;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMInterstitialFullAdListener listener;
    private boolean ready, shown;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The slot is ignored and the load always succeeds. The SDK can instead call
     * onInterstitialFullLoadFail.
     */
    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        handler.post(() -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) return;
        ready = false;
        handler.post(() -> {
            shown = true;
            if (listener != null) listener.onInterstitialFullShow();
        });
        handler.postDelayed(() -> {
            if (listener != null) listener.onInterstitialFullClosed();
        }, DISPLAY_MS);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("0", adUnitId, "pangle") : null;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
