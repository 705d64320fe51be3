/*
 * Shows an award logo with a confirm step and, after a delay, a native feed ad beneath it.
 * showTerminate loads the logo, schedules the ad request on the banner container and wires the
 * confirm button. The ad library then calls back through AdEventCallback, which adds the rendered
 * view and records the ad's position, index and platform code. The dismiss listener set in
 * onViewCreated cancels a pending request, clears and destroys the ad, and reports the recorded
 * values. That is why showTerminate must follow onViewCreated.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils

class TerminateCardDialog(context: Context) : CenterDialog(context), AdEventCallback {

    private lateinit var closeButton: ImageView
    private lateinit var logoView: ImageView
    private lateinit var confirmButton: TextView
    private lateinit var continueButton: TextView
    private lateinit var downButton: TextView
    private lateinit var bannerContainer: FrameLayout
    /**
     * Kept so that dismissal can remove the delayed ad request if it has not run yet.
     */
    private var bannerLoadTask: Runnable? = null

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.dialog_gather_card_terminate

    override fun onViewCreated(savedInstanceState: Bundle?, root: View) {
        closeButton = root.findViewById(R.id.dialog_card_terminate_close)
        logoView = root.findViewById(R.id.dialog_card_terminate_logo)
        confirmButton = root.findViewById(R.id.dialog_card_terminate_confirm)
        continueButton = root.findViewById(R.id.dialog_card_terminate_continue)
        downButton = root.findViewById(R.id.dialog_card_terminate_down)
        bannerContainer = root.findViewById(R.id.dialog_terminate_banner)
        closeButton.setOnClickListener { dismiss() }
        continueButton.setOnClickListener { dismiss() }
        setOnDismissListener {
            bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
            bannerContainer.removeAllViews()
            nativeAd?.destroy()
            CommonUtil.videoAdShowFlag = false
            // If onAdShow never ran, this reports the defaults 0, 0 and an empty code.
            App.feedAds!!.reportLoadSuccess(adPosition, adIndex, adPlatCode)
        }
    }

    /**
     * Filled by the ad callbacks and read by the dismiss listener.
     */
    var nativeAd: GMNativeAd? = null
        private set
    var adPosition = 0
        private set
    var adIndex = 0
        private set
    var adPlatCode = ""
        private set

    fun showTerminate(activity: Activity, awardLogo: String, onTerminate: () -> Unit) {
        //图标
        ImageDisplay.display(logoView, awardLogo, 1)
        //广告
        bannerContainer.postDelayed(Runnable {
            // Clearing first keeps a repeat request from adding its ad next to an older one.
            bannerContainer.removeAllViews()
            // Both !! assertions throw if the ad manager or the app config is null when the delay
            // expires.
            App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.feedAds!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this@TerminateCardDialog
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        //确认
        confirmButton.setOnClickListener {
            // The callback runs before dismiss, so the dismiss listener's cleanup and report come
            // after it.
            onTerminate()
            dismiss()
        }
    }

    override fun getDimAmount(): Float = 0.5f

    override fun getWidthRatio(): Float = 1.0f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation

    override fun onContentCreated() {
        super.onContentCreated()
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onNativeAdRender(
        type: Int,
        slot: Int,
        adPlatCode: String,
        view: View,
        ad: GMNativeAd?
    ) {
        // Keeps the ad so that the dismiss listener can destroy it.
        nativeAd = ad
        bannerContainer.addView(view)
    }

    override fun onAdShow(
        adPosition: Int,
        adIndex: Int,
        type: Int,
        slot: Int,
        adPlatCode: String
    ) {
        this.adPosition = adPosition
        this.adIndex = adIndex
        this.adPlatCode = adPlatCode
    }

    /**
     * Pausing only clears the banner views; the stored ad is destroyed on dismiss alone.
     */
    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }
}
