// Stand-in for GroMore (com.bytedance.msdk) v2: loads native (feed) ads; a load reports the requested number of ads
// on the main looper, each rendering a plain View.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Activity activity;
    private final String adUnitId;
    private final List<GMNativeAd> loaded = new ArrayList<>();

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * At least one ad always comes back, and onAdLoadedFail is never called here. The real SDK can
     * return fewer ads or report a failure when nothing fills.
     */
    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        final List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(new GMNativeAd(activity, adUnitId) {
            });
        }
        loaded.addAll(ads);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ads));
    }

    public void destroy() {
        for (GMNativeAd ad : loaded) {
            ad.destroy();
        }
        loaded.clear();
    }
}
