/*
 * Shows a full-screen, non-cancelable dialog when the answer limit is reached, with a banner area
 * that receives an ad through the AdEventCallback methods. Nothing here requests the ad.
 * onNativeAdRender fires when code that was given this dialog as its callback renders one, and it
 * adds the view and starts a three-second countdown that hides the close button until it ends.
 * Both buttons only dismiss.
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
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.presenter.CountDownHelper

/**
 * 答题满限制弹窗
 */
class AnswerLimitDialog(context: Context) : CenterDialog(context), AdEventCallback {

    private lateinit var closeButton: ImageView
    private lateinit var okButton: TextView
    private lateinit var bannerContainer: FrameLayout

    private lateinit var timeDownText: TextView
    private var countDownTimer: CountDownHelper? = null
    var activity: Activity? = null
        private set

    /** 上报的广告位ID信息 */
    private var adSpaceId: Int = 0
    private var adPosition: Int = 0
    private var adPlatCode: String = ""

    /**
     * Binds the views; startCountdown and onNativeAdRender rely on these lateinit fields, so they
     * fail if called before this.
     */
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        closeButton = view.findViewById(R.id.dialog_answer_limit_close)
        okButton = view.findViewById(R.id.dialog_answer_limit_ok)
        bannerContainer = view.findViewById(R.id.dialog_answer_limit_banner)
        timeDownText = view.findViewById(R.id.dialog_answer_limit_time_down)
        // Close and OK behave the same: each just dismisses.
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        okButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        setOnDismissListener(AnswerLimitDismissListener)
    }

    /**
     * Called once per rendered ad; resets the text to 3 and hides close until the timer finishes.
     */
    fun startCountdown() {
        timeDownText.text = "3"
        timeDownText.visibility = View.VISIBLE
        closeButton.visibility = View.GONE
        // 初始化倒计时（3秒，间隔1秒）
        countDownTimer = CountDownHelper(
            3 * 1000L,
            1000L,
            object :CountDownHelper.TickListener {
                // Divides the tick value by 1000, so 1000 shows 1.
                override fun onTick2(remainingSeconds: Long) {
                    // 每秒更新文本
                    timeDownText.text = "${remainingSeconds / 1000}"

                }

                // Restores the close button; back and outside taps stay disabled.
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



    override fun onContentCreated() {
        super.onContentCreated()
        // 将窗口高度设置为屏幕高度
        val displayMetrics = context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // Full screen height plus a width ratio of 1.0 makes the window cover the screen.
        window?.attributes?.height  = screenHeight
        // 点击空白区域不关闭
        setCanceledOnTouchOutside(false)
        // 禁止返回键关闭
        setCancelable(false)
    }

    override fun onNativeAdRender(adSpaceId: Int, adPosition: Int, adPlatCode: String, view: View, nativeAd: GMNativeAd?) {
        bannerContainer.addView(view)
        startCountdown()
    }

    /**
     * Stores the shown ad's ids on the dialog.
     */
    override fun onAdShow(adSpaceId: Int, adPosition: Int, adType: Int, adIndex: Int, adPlatCode: String) {
        this.adSpaceId = adSpaceId
        this.adPosition = adPosition
        this.adPlatCode = adPlatCode
    }

    /**
     * Drops the ad view when the banner is paused.
     */
    override fun onAdPauseBanner() {
        bannerContainer.removeAllViews()
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.dialog_answer_limit

    /**
     * Dims the content behind the dialog by half.
     */
    override fun getDimAmount(): Float = 0.5f

    override fun getWidthRatio(): Float = 1.0f



    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation
}
