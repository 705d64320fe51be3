// Stand-in for Kuaishou ads (com.kwad.sdk.api): a splash ad whose view is a plain View; once the view is attached it
// reports the show start and, after the display time, the show end.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsSplashScreenAd {
    static final long DISPLAY_MS = 3000;
    private boolean enabled = true;

    public boolean isAdEnable() {
        return enabled;
    }

    /**
     * Always 0 in this stub, unlike the Kuaishou SDK, which gives the loaded ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                enabled = false;
                listener.onAdShowStart();
                new Handler(Looper.getMainLooper()).postDelayed(listener::onAdShowEnd, DISPLAY_MS);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }

        default void onDownloadTipsDialogCancel() {
        }
    }
}
