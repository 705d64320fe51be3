// Stand-in for Kuaishou ads (com.kwad.sdk.api): a feed ad whose view is a plain View; the show is reported once the view
// is attached to a window.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {
    private View view;
    private AdInteractionListener listener;

    public View getFeedView(Context context) {
        if (view == null) {
            view = new View(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always 0 in this stub, unlike the Kuaishou SDK, which gives the loaded ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }
    }
}
