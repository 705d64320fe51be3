/*
 * Declares the splash ad hooks a listener can receive on top of AdListener. The optional hooks
 * default to empty bodies, and the ready hook passes the msdk splash ad, which may be null.
 */
package com.yw.benefit.adlib.callback

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd

/**
 * onSplashEnd, onSplashDestroy and onSplashReady have no default body and must be implemented;
 * the rest are optional.
 */
interface SplashCallback : AdListener {
    fun onSplashEnd()

    fun onSplashDestroy()

    /**
     * Two onSplashSkip overloads exist, and this one adds skipTime; the caller picks one, so
     * overriding only the other one receives nothing.
     */
    fun onSplashSkip(type: Int, source: Int, adPlatCode: String, skipTime: Int) {}

    fun onSplashSkip(type: Int, source: Int, adPlatCode: String) {}

    fun onSplashShow(type: Int, source: Int, adPlatCode: String) {}

    fun onSplashTimeout(skipTime: Int) {}

    fun onSplashClick(type: Int, source: Int, adPlatCode: String) {}

    fun onSplashClose(type: Int, source: Int, adPlatCode: String) {}

    fun onSplashTick() {}
    fun onSplashReady(
        ad: GMSplashAd?
    )

    fun onSplashStart() {}

    fun onSplashSkipToNext() {}

    fun onSplashLoaded(type: Int, source: Int, adPlatCode: String, ad: GMSplashAd?) {}

    fun onSplashFail(type: Int, source: Int, adPlatCode: String) {}
}
