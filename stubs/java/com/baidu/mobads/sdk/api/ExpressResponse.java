// Stand-in for Baidu Mobads (com.baidu.mobads.sdk.api): a template feed ad whose view is a plain View. render() reports the
// render success on the main looper; the exposure is reported once the view is attached.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ExpressResponse {
    private final View view;
    private ExpressInteractionListener interactionListener;

    ExpressResponse(Context context) {
        // A blank View that draws nothing, so unlike the real template no click or dislike is ever
        // reported.
        view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) interactionListener.onAdExposed();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public String getECPMLevel() {
        return "";
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Width and height are the view's own at that moment, 0 until it has been laid out.
            if (interactionListener != null) interactionListener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
        });
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressAdDownloadWindowListener {
        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick();

        void onDislikeWindowClose();
    }
}
