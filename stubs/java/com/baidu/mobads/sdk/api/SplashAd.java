// Stand-in for Baidu Mobads (com.baidu.mobads.sdk.api): a splash ad. loadAndShow puts a plain View into the container and
// reports loaded and present on the main looper, then the dismissal after the display time.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    static final long DISPLAY_MS = 3000;
    private final Context context;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public String getECPMLevel() {
        return "";
    }

    public void loadAndShow(ViewGroup container) {
        // A blank View stands for the ad, which is dismissed by itself after DISPLAY_MS, never by
        // a click or skip.
        container.addView(new View(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            listener.onADLoaded();
            listener.onAdPresent();
        });
        handler.postDelayed(listener::onAdDismissed, DISPLAY_MS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
