/*
 * Declares the ad event hooks a listener can receive on top of AdListener. Every method has an
 * empty default body, so an implementer overrides only the events it needs. Most events carry
 * type, source and adPlatCode, and several add count and lowestEcpmPreload. The interstitial and
 * native hooks also pass the msdk ad object, which may be null.
 */
package com.yw.benefit.adlib.callback

import android.view.View
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd

interface AdEventCallback : AdListener {

    fun onAdError(type: Int, source: Int, adPlatCode: String) {}

    fun onAdFail(
        type: Int, source: Int, count: Int,
        lowestEcpmPreload: Int, adPlatCode: String
    ) {
    }

    fun onAdShow(
        type: Int, source: Int, count: Int,
        lowestEcpmPreload: Int, adPlatCode: String
    ) {
    }

    fun onAdResume() {}

    fun onAdPause() {}

    fun onAdOpen() {}

    fun onInterstitialReady(
        type: Int, source: Int, adPlatCode: String,
        ad: GMInterstitialAd?
    ) {
    }

    fun onAdClose(
        type: Int, source: Int, count: Int,
        lowestEcpmPreload: Int, adPlatCode: String
    ) {
    }

    fun onAdClick(
        type: Int, source: Int, count: Int,
        lowestEcpmPreload: Int, adPlatCode: String
    ) {
    }

    fun onInterstitialLoaded(
        type: Int, source: Int, count: Int,
        lowestEcpmPreload: Int, adPlatCode: String, ad: GMInterstitialAd?
    ) {
    }

    fun onNativeAdRender(
        type: Int,
        source: Int,
        adPlatCode: String, view: View, ad: GMNativeAd?
    ) {
    }

    /**
     * onAdDislike is overloaded: this form adds count and lowestEcpmPreload, and the next one
     * omits them. Each does nothing by default, so an implementer must override the one its caller
     * invokes.
     */
    fun onAdDislike(type: Int, source: Int, count: Int, lowestEcpmPreload: Int, adPlatCode: String) {}

    fun onAdDislike(type: Int, source: Int, adPlatCode: String) {}

    fun onAdReady() {}

    fun onAdSkipped(type: Int) {}

    fun onAdPauseBanner() {}

    fun onAdDismiss() {}

    fun onAdDestroy() {}
}
