// Stand-in for Kuaishou ads (com.kwad.sdk.api): an interstitial; a show reports the show and, after the display time,
// the close on the main looper.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsInterstitialAd {
    static final long DISPLAY_MS = 3000;
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always 0 in this stub, unlike the Kuaishou SDK, which gives the loaded ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        handler.postDelayed(() -> {
            if (listener != null) listener.onAdClosed();
        }, DISPLAY_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
