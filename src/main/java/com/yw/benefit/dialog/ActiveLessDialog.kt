/*
 * Shows a full-screen, non-cancelable dialog stating how much activity score the user still lacks,
 * with a feed ad loaded after a delay. setActiveData needs the views bound in onViewCreated and
 * posts the ad request with this dialog as the callback. onNativeAdRender adds the ad view and
 * starts a three-second countdown that hides the close button. Close and confirm both go through
 * releaseAds, which undoes the load and reports the ids saved by onAdShow.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

/**
 * 活跃度不够弹窗
 */
class ActiveLessDialog(context: Context) : CenterDialog(context), AdEventCallback {

    private lateinit var closeButton: ImageView
    private lateinit var toastText: TextView
    private lateinit var confirmButton: LinearLayout
    private lateinit var bannerContainer: FrameLayout
    /**
     * Holds the delayed ad-load runnable so releaseAds can remove it if the dialog closes before
     * it runs.
     */
    private var bannerLoadTask: Runnable? = null
    private lateinit var timeDownText: TextView
    private var nativeAd: GMNativeAd? = null
    private var countDownTimer: CountDownHelper? = null
    var activity: Activity? = null
        private set
    /** 上报的广告位ID信息 */
    private var adSpaceId: Int = 0
    private var adPosition: Int = 0
    private var adPlatCode: String = ""

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        closeButton = view.findViewById(R.id.dialog_active_less_close)
        toastText = view.findViewById(R.id.dialog_active_less_toast)
        confirmButton = view.findViewById(R.id.dialog_active_less_confirm)
        bannerContainer = view.findViewById(R.id.dialog_active_less_banner)
        timeDownText = view.findViewById(R.id.dialog_active_less_time_down)
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Released first so the pending load and the countdown do not outlive the dialog.
                releaseAds()
                dismiss()
            }
        })
        setOnDismissListener(ActiveLessDismissListener)
    }

    /**
     * Undoes what setActiveData and onNativeAdRender started; it throws if App.feedAds is null,
     * and it reports the initial ids if onAdShow never fired.
     */
    fun releaseAds() {
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        nativeAd?.destroy()
        bannerContainer.removeAllViews()
        countDownTimer?.cancel()
        CommonUtil.videoAdShowFlag = false
        App.feedAds!!.reportLoadSuccess(adSpaceId, adPosition, adPlatCode)
    }

    fun startCountdown() {
        timeDownText.text = "3"
        timeDownText.visibility = View.VISIBLE
        closeButton.visibility = View.GONE
        // 初始化倒计时（3秒，间隔1秒）
        countDownTimer = CountDownHelper(
            3 * 1000L,
            1000L,
            object :CountDownHelper.TickListener {
                override fun onTick2(remainingSeconds: Long) {
                    // 每秒更新文本
                    timeDownText.text = "${remainingSeconds / 1000}"
                }

                // The close button comes back only when the countdown ends.
                override fun onFinished() {
                    // 倒计时结束时的操作
                    timeDownText.text = "0"
                    timeDownText.visibility =View.GONE
                    closeButton.visibility =View.VISIBLE
                }
            }
        )
        countDownTimer?.start()
    }
    fun setActiveData(activity: Activity, activeScore: Int, onUpActive: () -> Unit) {
        Log.i("YW-setData", "onADStatusChanged: ")
        // With CommonUtil.adFlag off, close is usable at once; with it on, close waits for the
        // countdown.
        if (!CommonUtil.adFlag) {
            timeDownText.text = "3"
            timeDownText.visibility = View.GONE
            closeButton.visibility = View.VISIBLE
        } else {
            timeDownText.text = "3"
            timeDownText.visibility =View.VISIBLE
            closeButton.visibility =View.GONE
        }
        this.activity = activity
        // The load runs after CommonUtil.adNativeDelayedTime; also stores the runnable in
        // bannerLoadTask so releaseAds can cancel it.
        bannerContainer.postDelayed( Runnable {
            bannerContainer.removeAllViews()
            // 拉取广告
            App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            // Passing this routes onNativeAdRender, onAdShow and onAdPauseBanner back to this
            // dialog.
            App.feedAds!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        // Shows the gap to the target of 10: an activeScore of 7 gives 您还差3活跃度即可兑换金币.
        toastText.text = "您还差${10 - activeScore}活跃度即可兑换金币"
        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Order matters: ads are released first, then the caller's onUpActive runs, then
                // the dialog closes.
                this@ActiveLessDialog.releaseAds()
                onUpActive()
                dismiss()
            }
        })
    }



    override fun onContentCreated() {
        super.onContentCreated()
        // 将窗口高度设置为屏幕高度
        val displayMetrics = context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // Height becomes the full screen height; with getWidthRatio of 1.0, the dialog window
        // covers the screen.
        window?.attributes?.height  = screenHeight
        // 点击空白区域不关闭
        setCanceledOnTouchOutside(false)
        // 禁止返回键关闭
        setCancelable(false)
    }

    override fun onNativeAdRender(adSpaceId: Int, adPosition: Int, adPlatCode: String, view: View, nativeAd: GMNativeAd?) {
        this.nativeAd = nativeAd
        bannerContainer.addView(view)
        startCountdown()
    }

    override fun onAdShow(adSpaceId: Int, adPosition: Int, adType: Int, adIndex: Int, adPlatCode: String) {
        this.adSpaceId = adSpaceId
        this.adPosition = adPosition
        this.adPlatCode = adPlatCode
    }

    /**
     * Removes the ad view but leaves nativeAd for releaseAds to destroy.
     */
    override fun onAdPauseBanner() {
        bannerContainer.removeAllViews()
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.dialog_active_less

    override fun getDimAmount(): Float = 0.5f

    override fun getWidthRatio(): Float = 1.0f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation
}
