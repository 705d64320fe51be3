/*
 * Five abstract callbacks; only the tick hook receives a Long argument.
 */
package com.yw.benefit.adg

interface IAdGDTSplashListener {
    fun onGDTSplashClicked()
    fun onGDTSplashDismissed()
    fun onGDTLoaded()
    fun onNoGDTSplash()
    fun onGDTSplashTick(millisUntilFinished: Long)
}
