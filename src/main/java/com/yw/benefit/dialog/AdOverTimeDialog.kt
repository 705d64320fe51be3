/*
 * Hosts an interstitial ad in a full-height, non-cancellable dialog that also serves as the ad's
 * AdEventCallback. show(activity, listener) raises CommonUtil.showInteractionAdFlag, displays the
 * dialog, sizes the ad container from the window width and asks the app's ad manager to play the
 * ad into it. Every callback except onAdResume forwards to the interface default, and onAdResume
 * closes the dialog. Dismissal runs a shared listener that lowers showInteractionAdFlag, while
 * resetAdFlags also clears videoAdShowFlag.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

class AdOverTimeDialog(context: Context) : CenterDialog(context), AdEventCallback {


    private var dismissClickListener: OnDismissClickListener? = null
    private lateinit var playerParent: FrameLayout


    companion object {
        /**
         * Captures nothing, so one instance serves every dialog of this class; it clears only the
         * interaction flag and leaves videoAdShowFlag as it is.
         */
        private val AdDismissListener = DialogInterface.OnDismissListener {
            CommonUtil.showInteractionAdFlag = false
        }
    }


    override fun onViewCreated(bundle: Bundle?, view: View) {
        playerParent = view.findViewById(R.id.dialog_player_parent)
        setOnDismissListener(AdDismissListener)
    }

    override fun onAdShow(adType: Int, adPosition: Int, adSpaceId: Int, adStyle: Int, adPlatCode: String) {
        super.onAdShow(adType, adPosition, adSpaceId, adStyle, adPlatCode)
    }

    override fun onInterstitialLoaded(adType: Int, adPosition: Int, adSpaceId: Int, adStyle: Int, adPlatCode: String, ad: GMInterstitialAd?) {
        super.onInterstitialLoaded(adType, adPosition, adSpaceId, adStyle, adPlatCode, ad)
    }

    override fun onNativeAdRender(adType: Int, adPosition: Int, adPlatCode: String, view: View, ad: GMNativeAd?) {
        super.onNativeAdRender(adType, adPosition, adPlatCode, view, ad)
    }

    override fun onInterstitialReady(adType: Int, adPosition: Int, adPlatCode: String, ad: GMInterstitialAd?) {
        super.onInterstitialReady(adType, adPosition, adPlatCode, ad)
    }

    override fun onAdClick(adType: Int, adPosition: Int, adSpaceId: Int, adStyle: Int, adPlatCode: String) {
        super.onAdClick(adType, adPosition, adSpaceId, adStyle, adPlatCode)
    }

    override fun onAdClose(adType: Int, adPosition: Int, adSpaceId: Int, adStyle: Int, adPlatCode: String) {
        super.onAdClose(adType, adPosition, adSpaceId, adStyle, adPlatCode)
    }

    override fun onAdFail(adType: Int, adPosition: Int, adSpaceId: Int, adStyle: Int, adPlatCode: String) {
        super.onAdFail(adType, adPosition, adSpaceId, adStyle, adPlatCode)
    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
    }

    override fun onAdError(adType: Int, errorCode: Int, adPlatCode: String) {
        super.onAdError(adType, errorCode, adPlatCode)
    }

    override fun onDismissed() {
        super.onDismissed()
    }

    override fun onAdOpen() {
        super.onAdOpen()
    }

    override fun onAdPause() {
        super.onAdPause()
    }

    /**
     * An ad resuming closes the dialog, and that dismiss runs the flag-clearing listener.
     */
    override fun onAdResume() {
        dismiss()
    }


    fun resetAdFlags() {
        CommonUtil.videoAdShowFlag = false
        CommonUtil.showInteractionAdFlag = false
    }

    /**
     * Dismiss goes first, so its listener lowers showInteractionAdFlag; then both flags are set
     * false here.
     */
    fun dismissAndReset() {
        dismiss()
        resetAdFlags()
    }

    fun show(activity: Activity, listener: OnDismissClickListener) {
        dismissClickListener = listener
        // Stays true until a dismiss or resetAdFlags lowers it.
        CommonUtil.showInteractionAdFlag = true
        show()
        val width = Utils.getWindowWidth(activity)
        // Gives a 3:2 container in whole pixels: width 1080 gives 1080*200/300 = 720, and 1081
        // also gives 720 because the division truncates.
        val height = width * 200 / 300
        // Reads the lateinit playerParent, so onViewCreated must have run by now; the !! throws if
        // the app config is null.
        App.getAdManager().setInteractionContainer(CommonInfo.getAppConfig()!!.getSingleAdCode(AdPresenter.getAdCode()).csjMergeCode, width, playerParent, height)
        App.getAdManager().showFullInterstitialAd(activity, 10020, AdPresenter.getAdCode(), this)
    }


    override fun getLayoutResId(bundle: Bundle?): Int {
        return R.layout.activity_ad_over_timed
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    /**
     * Uses the full screen height and blocks back-press and outside-touch cancel, so the dialog
     * closes through code such as onAdResume or dismissAndReset.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }


    interface OnDismissClickListener {
    }

}
