/*
 * Shows a full-screen-height, non-cancelable dialog that loads a feed ad into a banner container
 * and hides the close button until a three-second countdown ends. showAd posts a delayed task that
 * asks App.feedAds to show the ad, with this dialog as the callback. onAdShow stores the ad
 * identifiers, and onNativeAdRender adds the rendered view and starts the countdown. Close and
 * confirm clicks notify the listener, call release and then dismiss. onViewCreated must run before
 * showAd or any ad callback, because they use the views it binds.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

class DigAwardDialog(context : Context?, iDigAwardListener: DigAwardListener) : CenterDialog(context), AdEventCallback {

    /**
     * Nullable, but every use applies !!, so it must stay non-null for the dialog's whole life.
     */
    private var listener: DigAwardListener? = iDigAwardListener
    private lateinit var timeDownTv: TextView
    private lateinit var closeIv: ImageView
    private lateinit var logoIv: ImageView
    private lateinit var logoConfirmLl: LinearLayout
    private lateinit var bannerContainer: FrameLayout
    /**
     * Kept so release can remove the delayed ad load if the dialog closes before that load runs.
     */
    private var bannerLoadTask: Runnable? = null
    private var nativeExpressAd: TTNativeExpressAd? = null
    private var countDownTimer: CountDownHelper? = null
    /**
     * release reports whatever values onAdShow last stored in these three fields, or these
     * defaults if onAdShow never ran.
     */
    private var adId = 0
    private var adSubId = 0
    private var adPlatCode =""

    /**
     * Clears the banner only; a running countdown keeps going.
     */
    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        timeDownTv = view.findViewById<TextView>(R.id.dialog_dig_time_down)
        closeIv = view.findViewById<ImageView>(R.id.dialog_dig_award_close)
        logoIv = view.findViewById<ImageView>(R.id.dialog_dig_award_logo)
        logoConfirmLl = view.findViewById<LinearLayout>(R.id.dialog_dig_award_logo_confirm)
        bannerContainer = view.findViewById(R.id.dialog_answer_banner)

        closeIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener is notified before release clears the ad and reports it.
                listener!!.onCloseClicked()
                release()
                dismiss()
            }
        })

        logoConfirmLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener!!.onConfirmClicked()
                release()
                dismiss()
            }
        })

        setOnDismissListener(EmptyDismissListener)
    }

    interface DigAwardListener {
        fun onCountdownStarted()
        fun onCloseClicked()
        fun onConfirmClicked()
    }

    override fun onAdShow(taskId: Int, frequencyId: Int, szPosition: Int, adChannelType: Int, adPlatCode:String) {
        this.adId = taskId
        this.adSubId = frequencyId
        this.adPlatCode = adPlatCode
    }

    override fun onNativeAdRender(adId: Int, adSubId: Int, adPlatCode: String, view: View, ad: GMNativeAd?) {
        bannerContainer.addView(view)
        startCountdown()
    }

    fun release(){
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Clears the shared video-ad flag in CommonUtil each time the dialog is released.
        CommonUtil.videoAdShowFlag = false
        if (nativeExpressAd != null) {
            nativeExpressAd!!.destroy()
        }
        bannerContainer.removeAllViews()
        App.feedAds!!.reportLoadSuccess(adId, adSubId, adPlatCode)
    }

    /**
     * Called once the ad view is in place, so the close button stays hidden while the ad is
     * visible.
     */
    fun startCountdown() {
        listener!!.onCountdownStarted()
        timeDownTv.text = "3"
        timeDownTv.visibility = View.VISIBLE
        closeIv.visibility = View.GONE
        countDownTimer = CountDownHelper(3000, 1000, object : CountDownHelper.TickListener {
            override fun onTick2(millisUntilFinished: Long) {
                // Integer division truncates, so a remaining time of 2999 ms shows as 2.
                timeDownTv.text = "${millisUntilFinished / 1000}"
            }

            override fun onFinished() {
                timeDownTv.text = "0"
                timeDownTv.visibility = View.GONE
                closeIv.visibility = View.VISIBLE
            }
        })

        countDownTimer!!.start()
    }

    fun showAd(activity: Activity) {
        CommonUtil.adLoadFlag = false;
        // When adFlag is off the close button shows at once; otherwise the countdown label covers
        // it until an ad renders.
        if(!CommonUtil.adFlag){
            timeDownTv.text = "3"
            timeDownTv.visibility = View.GONE
            closeIv.visibility = View.VISIBLE
        }else{
            timeDownTv.text = "3"
            timeDownTv.visibility = View.VISIBLE
            closeIv.visibility = View.GONE
        }
        // The ad load waits adNativeDelayedTime and clears any earlier banner views before it
        // runs.
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)//穿山甲动态id
            // The same code, 10002, chooses the dynamic ad id above and the slot here; the ad is
            // as wide as the window and 160 high.
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_dig_award
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getWidthRatio(): Float {
        return 1.0f
    }

    override fun onContentCreated() {
        super.onContentCreated()

        var windowManager = context.resources.displayMetrics
        var height = windowManager.heightPixels
        var dialogWindow = window
        val params = dialogWindow?.attributes
        // Makes the dialog window as tall as the screen in pixels.
        params?.height = height
        // Outside taps and back presses do not dismiss the dialog, so the close and confirm
        // buttons are the way out that also runs release.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
