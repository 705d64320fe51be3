// Stand-in for Baidu Mobads (com.baidu.mobads.sdk.api): a template interstitial. load() reports loaded and cached on the main
// looper; show() reports the exposure and, after the display time, the close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {
    static final long DISPLAY_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    boolean dialogFrame;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setAdDislikeListener(InterstitialAdDislikeListener listener) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) return;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        handler.post(() -> {
            if (listener != null) listener.onADExposed();
        });
        // The close comes by itself after DISPLAY_MS, whereas the real ad closes when the user
        // dismisses it.
        handler.postDelayed(() -> {
            if (listener != null) listener.onAdClose();
        }, DISPLAY_MS);
    }

    public String getECPMLevel() {
        return "";
    }

    public interface InterstitialAdDislikeListener {
        void interstitialAdDislikeClick();
    }
}
