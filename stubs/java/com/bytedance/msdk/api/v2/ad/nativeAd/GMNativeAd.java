// Stand-in for GroMore (com.bytedance.msdk) v2: a native (feed) ad. Its express view is a plain View; render() reports
// the render success on the main looper, and the show is reported once the view is attached to a window.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class GMNativeAd {
    private final String adUnitId;
    private View view;
    private GMNativeAdListener listener;
    private boolean shown;

    public GMNativeAd() {
        this(null, null);
    }

    GMNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.view = context == null ? null : new View(context);
        if (view != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    shown = true;
                    if (listener instanceof GMNativeExpressAdListener) ((GMNativeExpressAdListener) listener).onAdShow();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /**
     * onRenderSuccess is always the outcome here and onRenderFail is never called. The real SDK
     * reports a failure when a template cannot be rendered.
     */
    public void render() {
        if (view == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(view.getWidth(), view.getHeight());
            }
        });
    }

    public boolean isReady() {
        return view != null;
    }

    public boolean isServerBidding() {
        return false;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("0", adUnitId, "pangle") : null;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return getShowEcpm();
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getPreEcpm() {
        return "0";
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void resume() {
    }

    public void onPause() {
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, GMViewBinder binder) {
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
    }

    public void unregisterView() {
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public View getAdLogoView() {
        return null;
    }

    public int getSdkNumType() {
        return 1;
    }

    /**
     * Every ad reports express here, so callers never take the self-rendered path. The SDK returns
     * false for self-rendered ads.
     */
    public boolean isExpressAd() {
        return true;
    }

    public int getInteractionType() {
        return 0;
    }

    public boolean isHasShown() {
        return shown;
    }

    public String getIconUrl() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public int getImageHeight() {
        return 0;
    }

    public int getImageWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public boolean hasDislike() {
        return false;
    }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    public String getActionText() {
        return null;
    }

    public double getStarRating() {
        return 0;
    }

    public String getSource() {
        return null;
    }

    public View getExpressView() {
        return view;
    }

    public int getAdImageMode() {
        return 0;
    }

    public boolean canAdReuse() {
        return false;
    }

    public String getPackageName() {
        return null;
    }

    public GMNativeAdAppInfo getNativeAdAppInfo() {
        return null;
    }

    public TTBaseAd getTTBaseAd() {
        return null;
    }
}
