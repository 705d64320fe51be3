/*
 * Presents a full-height, non-cancellable dialog with two conversion choices, video or coin, plus
 * a close icon, and implements AdEventCallback. show(activity, onVideoConver, onCoinCoinver)
 * records the activity and binds each choice to its callback; each choice ends by dismissing the
 * dialog and clearing CommonUtil.videoAdShowFlag. The ad callbacks forward to the interface
 * defaults except onAdShow, which does nothing. Dismissal runs an empty listener, so closing by
 * the icon leaves the shared flags untouched.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.utils.CommonUtil

class VitLessDialog(context: Context) : CenterDialog(context), AdEventCallback {
    private lateinit var closeView: ImageView
    private lateinit var videoConverView: TextView
    private lateinit var coinConverView: TextView
    private lateinit var bannerContainer: FrameLayout
    private lateinit var countdownView: TextView

    /**
     * Null until show is called; only show can set it, and it keeps that activity after the dialog
     * closes.
     */
    var activity: Activity? = null
        private set

    override fun onViewCreated(bundle: Bundle?, view: View) {
        closeView = view.findViewById(R.id.dialog_vit_less_close)
        videoConverView = view.findViewById(R.id.dialog_vit_video_conver)
        coinConverView = view.findViewById(R.id.dialog_vit_coin_conver)
        bannerContainer = view.findViewById(R.id.dialog_vit_less_banner)
        countdownView = view.findViewById(R.id.dialog_vit_less_time_down)

        closeView.setOnClickListener {
            dismiss()
        }

        // Replaces any dismiss listener set before onViewCreated with one that does nothing.
        setOnDismissListener(EmptyDismissListener)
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

    /**
     * The empty body skips the interface default, so ad-shown events are ignored here.
     */
    override fun onAdShow(adType: Int, adPosition: Int, adSpaceId: Int, adStyle: Int, adPlatCode: String) {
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

    override fun onAdResume() {
        super.onAdResume()
    }

    /**
     * Does not display the dialog itself, so the caller still has to show it. onViewCreated must
     * have run first because the buttons are lateinit. Calling this again rebinds both buttons to
     * the newer callbacks.
     */
    fun show(activity: Activity, onVideoConver: () -> Unit, onCoinCoinver: () -> Unit) {
        this.activity = activity

        // The order differs from the coin button: here the flag keeps its earlier value while
        // onVideoConver runs and is cleared only after dismiss.
        videoConverView.setOnClickListener {
            onVideoConver()
            dismiss()
            CommonUtil.videoAdShowFlag = false
        }

        coinConverView.setOnClickListener {
            // Cleared before onCoinCoinver runs, so that callback already reads videoAdShowFlag as
            // false.
            CommonUtil.videoAdShowFlag = false
            onCoinCoinver()
            dismiss()
        }
    }



    override fun getLayoutResId(bundle: Bundle?): Int {
        return R.layout.dialog_vit_less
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


    companion object {
        private val EmptyDismissListener = DialogInterface.OnDismissListener {
        }
    }

    override fun onContentCreated() {
        super.onContentCreated()
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
