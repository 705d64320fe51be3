/*
 * Shows a native feed ad inside a centered, full-height dialog that back press and outside touches
 * cannot close, with a three-second countdown before the close icon appears. show() picks the
 * starting countdown and close-icon state from CommonUtil.adFlag, wires the three buttons, and
 * posts a delayed task that asks the app ad manager to render a feed ad into the banner container.
 * The ad manager calls back into this dialog: onNativeAdRender keeps the ad and starts the
 * countdown, and onAdShow records the slot data that releaseAd reports later. Each button handler
 * calls releaseAd, which drops the pending load, destroys the ad, stops the timer and empties the
 * container.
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
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

class ConverAdDialog(context: Context) : CenterDialog(context), AdEventCallback {

    private lateinit var countdownText: TextView
    private lateinit var giftNameText: TextView
    private lateinit var confirmText: TextView
    private lateinit var cancelText: TextView
    private lateinit var bannerContainer: FrameLayout
    /**
     * Holds the delayed ad-loading runnable posted by show(), so releaseAd can remove it if the
     * dialog closes before the delay runs out.
     */
    private var bannerLoadTask: Runnable? = null
    private lateinit var closeImage: ImageView

    /**
     * Set by onNativeAdRender and destroyed in releaseAd.
     */
    private var nativeAd: GMNativeAd? = null
    private var countdownTimer: CountDownHelper? = null
    private var callback: ConverCallback? = null

    // Ad info recorded when the feed ad is shown, reported again on release
    private var adSlotId = 0
    private var adSlotType = 0
    private var adPlatformCode = ""

    /**
     * Only the rendered view is removed; nativeAd stays alive until releaseAd destroys it.
     */
    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }

    interface ConverCallback {
        fun onCountdownReset()
    }

    override fun getLayoutResId(bundle: Bundle?): Int = R.layout.dialog_exit

    override fun onViewCreated(bundle: Bundle?, view: View) {
        countdownText = view.findViewById(R.id.dialog_conver_time_down)
        giftNameText = view.findViewById(R.id.dialog_conver_gift_name)
        confirmText = view.findViewById(R.id.dialog_conver_confirm)
        cancelText = view.findViewById(R.id.dialog_conver_cancel)
        bannerContainer = view.findViewById(R.id.dialog_conver_banner)
        closeImage = view.findViewById(R.id.dialog_exit_close)

        setOnDismissListener {
        }
    }

    /**
     * The pending load task is removed first, so a delayed task cannot add a new ad after cleanup.
     * The !! throws if the app has no ad manager.
     */
    fun releaseAd() {
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        nativeAd?.destroy()
        CommonUtil.videoAdShowFlag = false
        countdownTimer?.cancel()
        bannerContainer.removeAllViews()
        App.getAdManager()!!
            .reportLoadSuccess(adSlotId, adSlotType, adPlatformCode)
    }

    /**
     * Runs after an ad renders: it hides the close icon, shows "3" and notifies the callback if
     * one is set.
     */
    fun startCountdown() {
        countdownText.text = "3"
        countdownText.visibility = View.VISIBLE
        closeImage.visibility = View.GONE
        CommonUtil.adLoadFlag = false
        callback?.onCountdownReset()

        // Counts 3000 ms in 1000 ms steps. Integer division shows whole seconds, so a tick at 2400
        // ms displays "2".
        countdownTimer = CountDownHelper(
            3000,
            1000,
            object : CountDownHelper.TickListener {
                override fun onTick2(millis: Long) {
                    countdownText.text = "${millis / 1000}"
                }

                // The close icon appears only when the timer ends, so the user cannot close before
                // the countdown finishes.
                override fun onFinished() {
                    countdownText.text = "0"
                    countdownText.visibility = View.GONE
                    closeImage.visibility = View.VISIBLE
                }
            }
        ).apply { start() }
    }

    fun show(
        activity: Activity,
        afterCloseAction: () -> Unit,
        allCloseAction: () -> Unit,
        continueAction: () -> Unit
    ) {
        CommonUtil.adLoadFlag = false

        // When adFlag is false, the close icon shows at once with no countdown. Otherwise the
        // close icon stays hidden until an ad renders and its countdown finishes.
        if (!CommonUtil.adFlag) {
            countdownText.text = "3"
            countdownText.visibility = View.GONE
            closeImage.visibility = View.VISIBLE
        } else {
            countdownText.text = "3"
            countdownText.visibility = View.VISIBLE
            closeImage.visibility = View.GONE
        }

        // The load waits CommonUtil.adNativeDelayedTime, and also() stores the runnable in
        // bannerLoadTask for cancellation.
        bannerContainer.postDelayed(
            Runnable {
                bannerContainer.removeAllViews()
                App.getAdManager()!!.apply {
                    // The feed ad id must be set from the app config before showFeedAd runs. The
                    // ad fills the window width at a height of 160, and this dialog receives the
                    // render and show callbacks.
                    setInfoFeedAdId(
                        CommonInfo.getAppConfig()!!.getSingleAdCode(
                            10002
                        ).csjMergeCode
                    )
                    showFeedAd(
                        activity, 100151, bannerContainer,
                        10002, Utils.getWindowWidth(activity),
                        160, this@ConverAdDialog
                    )
                }
            }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime
        )

        // Confirm dismisses first, then releases the ad and runs afterCloseAction.
        confirmText.setOnClickListener {
            dismiss()
            releaseAd()
            afterCloseAction()
        }

        // Does not dismiss; the dialog stays open unless allCloseAction closes it.
        cancelText.setOnClickListener {
            releaseAd()
            allCloseAction()
        }

        // Close releases the ad and runs continueAction before it dismisses.
        closeImage.setOnClickListener {
            releaseAd()
            continueAction()
            dismiss()
        }
    }

    override fun getDimAmount(): Float = 0.5f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation

    /**
     * The window is as tall as the display, and cancel by back press or outside touch is turned
     * off, so only the dialog's own buttons close it.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val displayHeight = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = displayHeight
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getWidthRatio(): Float = 1.0f

    /**
     * Keeps the ad for later destruction, adds its view to the banner and starts the countdown
     * that gates the close icon.
     */
    override fun onNativeAdRender(
        code: Int,
        position: Int,
        adPlatCode: String,
        adContainer: View,
        ad: GMNativeAd?
    ) {
        nativeAd = ad
        bannerContainer.addView(adContainer)
        startCountdown()
    }

    override fun onAdShow(adSlotId: Int, adSlotType: Int, adPosition: Int, adIndex: Int, sdkName: String) {
        this.adSlotId = adSlotId
        this.adSlotType = adSlotType
        adPlatformCode = sdkName
    }
}
