/*
 * Callback contract of five no-argument hooks, each one abstract.
 */
package com.yw.benefit.adg

interface IAdGDTBannerListener {
    fun onGDTBannerClicked()
    fun onADTimeDowned()
    fun onGDTBannerCloseOverlay()
    fun onNoGDTBanner()
    fun onADLoaded()
}
