/*
 * Shows a centered reward dialog with a coin amount or task text, a confirm button, close and
 * cancel controls, and a native feed ad in a banner area. Each show method fills the texts and
 * sets close or countdown visibility from CommonUtil.adFlag. It wires the confirm click and posts
 * a delayed task that asks App.feedAds to render an ad, with this dialog as the callback. When the
 * ad renders, onNativeAdRender adds its view and starts a three-second countdown that reveals the
 * close button. The views are lateinit, so onViewCreated must run before any show method or
 * releaseAd; the close, cancel and confirm clicks all go through releaseAd.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.RSpannableTextView

/**
 * 翻倍金币dialog
 */
class MainCoinDialog(context: Context?) : CenterDialog(context), AdEventCallback {

    // 上一个广告请求的adType，adPostion
    private var adPosition = 0
    /**
     * Ad details captured by onAdShow and sent back in the report from releaseAd; they keep their
     * initial values if onAdShow never fires.
     */
    private var adId = 0
    private var platCode = ""

    // 可否关闭
    private var timeUp = false

    /**
     * Created by inflateLayout, so it stays null until an ad renders, which is why releaseAd
     * checks it before cancelling.
     */
    private var countDownTimer: CountDownHelper? = null

    // 广告容器
    private lateinit var bannerContainer: FrameLayout
    /**
     * Delayed ad-load runnable from the latest show method, kept so releaseAd can take it off the
     * container's queue; without that, closing within adNativeDelayedTime would still load an ad
     * into the dismissed dialog.
     */
    private var bannerLoadTask: Runnable? = null

    // 奖励倒计时
    private lateinit var countDownText: TextView

    // 奖励关闭按钮
    private lateinit var closeView: ImageView

    // 翻倍按钮小视频图标
    private lateinit var videoTagView: ImageView

    // 金币数额提示
    private lateinit var giftNameText: RSpannableTextView

    // 金币领奖按钮
    private lateinit var confirmLayout: LinearLayout

    // 金币翻倍按钮
    private lateinit var confirmButton: TextView

    // 取消按钮
    private lateinit var cancelButton: TextView

    // 视频数量提示
    private lateinit var videoNumToast: RSpannableTextView

    // 容器layout
    private lateinit var contentLayout: ConstraintLayout

    // 广告对象
    private var nativeAd: GMNativeAd? = null


    /**
     * Called with true when the countdown finishes.
     */
    fun setTimeUp(timeUp: Boolean) {
        this.timeUp = timeUp
    }

    /**
     * Binds the layout's views once the content exists and installs default close and cancel
     * handlers that release the ad before dismissing; the WithCancel show variants replace these
     * handlers.
     */
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        countDownText = view.findViewById(R.id.dialog_conver_time_down)
        closeView = view.findViewById(R.id.dialog_coin_award_close)
        videoTagView = view.findViewById(R.id.dialog_video_tag)
        giftNameText = view.findViewById(R.id.dialog_conver_gift_name)
        confirmLayout = view.findViewById(R.id.dialog_conver_confirm)
        confirmButton = view.findViewById(R.id.main_data_btn)
        cancelButton = view.findViewById(R.id.dialog_conver_cancel)
        bannerContainer = view.findViewById(R.id.dialog_conver_banner)
        contentLayout = view.findViewById(R.id.dialog_cont_layout)
        videoNumToast = view.findViewById(R.id.main_video_num_toast)
        closeView.setOnClickListener(View.OnClickListener {
            releaseAd()
            dismiss()
        })
        cancelButton.setOnClickListener(View.OnClickListener {
            releaseAd()
            dismiss()
        })

        // Dismissal itself does nothing extra; all cleanup happens in the click handlers through
        // releaseAd.
        setOnDismissListener(NoopDismissListener)
    }

    /**
     * Undoes what a show method and an ad render set up, and can run before any ad has loaded
     * because each step either checks for its object or does nothing on an empty container.
     */
    fun releaseAd() {
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        bannerContainer.removeAllViews()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Clears the shared CommonUtil flag on every release, whether or not this dialog showed a
        // video ad.
        CommonUtil.videoAdShowFlag = false

        // Reports the values onAdShow last stored; App.feedAds must be non-null here or the !!
        // throws.
        App.feedAds!!.reportLoadSuccess(adPosition, adId, platCode)
    }

    /**
     * Called from onNativeAdRender once the ad view is in place: it hides the close button, shows
     * 3, notifies the listener, then starts a 3000 ms countdown that ticks every 1000 ms.
     */
    fun inflateLayout(isLottery: Int) {
        countDownText.setText("3")
        countDownText.visibility = View.VISIBLE
        closeView.visibility = View.GONE
        CommonUtil.adLoadFlag = false
        Log.i("DDD", "DDD::mIMainCoinListener::$mIMainCoinListener")
        // The listener hears that the ad is ready before the countdown starts; it is null if
        // setMainCoinListener was never called.
        if (mIMainCoinListener != null) {
            mIMainCoinListener!!.onFinish()
        }
        countDownTimer = CountDownHelper(3000L, 1000L, object : CountDownHelper.TickListener {
            override fun onTick2(lastSec: Long) {
                // Integer division by 1000 drops the remainder, so a tick value of 2400 displays
                // 2.
                countDownText.setText("" + lastSec / 1000)
            }

            override fun onFinished() {
                // At the end the digit is hidden and the close button takes its place.
                countDownText.setText("0")
                countDownText.visibility = View.GONE
                closeView.visibility = View.VISIBLE
                setTimeUp(true)
            }
        })
        countDownTimer!!.start()
    }

    /**
     * Coin-reward mode: shows the amount, an optional info line and the given button label.
     * Confirm runs releaseAd, then dismiss, then the caller's callback, so the ad is gone before
     * the callback runs.
     */
    fun showCoinDialog(activity: Activity, adPostion: Int, adType: Int, csjADId: String, info: String, goldNum: Int, contBtn: String, onConverConfirm: () -> Unit) {
        CommonUtil.adLoadFlag = false
        videoTagView.visibility = View.GONE
        cancelButton.visibility = View.VISIBLE
        // 恭喜获得提示文字显示控制以及金币数额更新
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = Utils.dip2px(context!!, 44f)
        params.width = Utils.dip2px(context!!, 280f)
        params.leftToLeft = R.id.dialog_cont_layout
        params.rightToRight = R.id.dialog_cont_layout
        params.bottomToBottom = R.id.dialog_cont_layout
        // Only the exact label 金币翻倍 shows the video icon; it was hidden just above, so any other
        // label leaves it hidden.
        if (contBtn == "金币翻倍") {
            videoTagView.visibility = View.VISIBLE
        }
        confirmButton.text = contBtn
        // Both branches set the same coin sentence, and a non-empty info only adds the second line
        // with 100 as its pattern. For goldNum 50 the sentence is 恭喜获得50金币 and the pattern is 50.
        if (info.isEmpty()) {
            videoNumToast.visibility = View.GONE
            val goldAmount = goldNum * 1L
            val goldString: String = "恭喜获得" + goldAmount + "金币"
            giftNameText.setPattern(goldAmount.toString(), goldString)
        } else {
            videoNumToast.visibility = View.VISIBLE
            val goldAmount = goldNum * 1L
            val goldString: String = "恭喜获得" + goldAmount + "金币"
            giftNameText.setPattern(goldAmount.toString(), goldString)
            videoNumToast.setPattern("100", info)
        }
        //        倒计时管理
        if (!CommonUtil.adFlag) {
            // When CommonUtil.adFlag is false the close button is visible at once. Otherwise the
            // text shows 3 and the close button stays hidden until the timer in inflateLayout
            // finishes after an ad renders.
            countDownText.setText("3")
            countDownText.visibility = View.GONE
            closeView.visibility = View.VISIBLE
        } else {
            countDownText.setText("3")
            countDownText.visibility = View.VISIBLE
            closeView.visibility = View.GONE
        }
        // Waits CommonUtil.adNativeDelayedTime ms, then clears the container so a previous ad view
        // is not stacked. It passes this dialog as the AdEventCallback so render and show events
        // come back here.
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            // Reads the merged ad code for the same 10002 passed to showFeedAd; getAppConfig must
            // return non-null or this throws.
            App.feedAds!!.infoFeedAdId = CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this@MainCoinDialog)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        // Replaces any earlier confirm handler, so only the callback from the most recent show
        // call runs.
        confirmLayout.setOnClickListener(View.OnClickListener {
            releaseAd()
            dismiss()
            onConverConfirm()
        })
    }

    /**
     * Same flow as showCoinDialog, but close and cancel also call cancelD, and here they dismiss
     * before releasing. This method only ever shows the video icon, so a label other than 金币翻倍
     * keeps the icon's earlier state.
     */
    fun showCoinDialogWithCancel(activity: Activity, adPostion: Int, adType: Int, csjADId: String, info: String, goldNum: Int, contBtn: String, onConverConfirm: () -> Unit, cancelD: () -> Unit) {
        CommonUtil.adLoadFlag = false
        cancelButton.visibility = View.VISIBLE
        // Starts invisible, and the info branch below then makes it GONE or VISIBLE.
        videoNumToast.visibility = View.INVISIBLE
        // 恭喜获得提示文字显示控制以及金币数额更新
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = Utils.dip2px(context!!, 44f)
        params.width = Utils.dip2px(context!!, 280f)
        params.leftToLeft = R.id.dialog_cont_layout
        params.rightToRight = R.id.dialog_cont_layout
        params.bottomToBottom = R.id.dialog_cont_layout
        if (contBtn == "金币翻倍") {
            videoTagView.visibility = View.VISIBLE
        }
        confirmButton.text = contBtn
        if (info.isEmpty()) {
            videoNumToast.visibility = View.GONE
            val goldAmount = goldNum * 1L
            val goldString: String = "恭喜获得" + goldAmount + "金币"
            giftNameText.setPattern(goldAmount.toString(), goldString)
        } else {
            videoNumToast.visibility = View.VISIBLE
            val goldAmount = goldNum * 1L
            val goldString: String = "恭喜获得" + goldAmount + "金币"
            giftNameText.setPattern(goldAmount.toString(), goldString)
            videoNumToast.setPattern("100", info)
        }
        //        倒计时管理
        if (!CommonUtil.adFlag) {
            countDownText.setText("3")
            countDownText.visibility = View.GONE
            closeView.visibility = View.VISIBLE
        } else {
            countDownText.setText("3")
            countDownText.visibility = View.VISIBLE
            closeView.visibility = View.GONE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.feedAds!!.infoFeedAdId = CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        confirmLayout.setOnClickListener(View.OnClickListener {
            releaseAd()
            dismiss()
            onConverConfirm()
        })
        // Overrides the handlers from onViewCreated so closing also notifies the caller through
        // cancelD.
        closeView.setOnClickListener(View.OnClickListener {
            dismiss()
            releaseAd()
            cancelD()
        })
        cancelButton.setOnClickListener(View.OnClickListener {
            dismiss()
            releaseAd()
            cancelD()
        })
    }

    /**
     * Task mode: the button reads 去完成 and the message is set as plain text rather than through
     * setPattern; the video icon keeps whatever state earlier calls left.
     */
    fun showTaskDialog(activity: Activity, adPostion: Int, adType: Int, csjADId: String, gdtADId: String, taskToast: String, onConverConfirm: () -> Unit) {
        CommonUtil.adLoadFlag = false
        cancelButton.visibility = View.VISIBLE
        videoNumToast.visibility = View.INVISIBLE
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = Utils.dip2px(context!!, 44f)
        params.width = Utils.dip2px(context!!, 280f)
        params.leftToLeft = R.id.dialog_cont_layout
        params.rightToRight = R.id.dialog_cont_layout
        params.bottomToBottom = R.id.dialog_cont_layout
        confirmButton.text = "去完成"
        giftNameText.text = taskToast
        //        倒计时管理
        if (!CommonUtil.adFlag) {
            countDownText.setText("3")
            countDownText.visibility = View.GONE
            closeView.visibility = View.VISIBLE
        } else {
            countDownText.setText("3")
            countDownText.visibility = View.VISIBLE
            closeView.visibility = View.GONE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.feedAds!!.infoFeedAdId = CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        confirmLayout.setOnClickListener(View.OnClickListener {
            releaseAd()
            dismiss()
            onConverConfirm()
        })
    }

    /**
     * Like showTaskDialog, but with a label supplied by the caller and the video icon hidden.
     */
    fun showCustomDialog(activity: Activity, cont: String, adPostion: Int, adType: Int, csjADId: String, gdtADId: String, taskToast: String, onConverConfirm: () -> Unit) {
        CommonUtil.adLoadFlag = false
        videoTagView.visibility = View.GONE
        cancelButton.visibility = View.VISIBLE
        videoNumToast.visibility = View.INVISIBLE
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = Utils.dip2px(context!!, 44f)
        params.width = Utils.dip2px(context!!, 280f)
        params.leftToLeft = R.id.dialog_cont_layout
        params.rightToRight = R.id.dialog_cont_layout
        params.bottomToBottom = R.id.dialog_cont_layout
        confirmButton.text = cont
        giftNameText.text = taskToast
        //        倒计时管理
        if (!CommonUtil.adFlag) {
            countDownText.setText("3")
            countDownText.visibility = View.GONE
            closeView.visibility = View.VISIBLE
        } else {
            countDownText.setText("3")
            countDownText.visibility = View.VISIBLE
            closeView.visibility = View.GONE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.feedAds!!.infoFeedAdId = CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        confirmLayout.setOnClickListener(View.OnClickListener {
            releaseAd()
            dismiss()
            onConverConfirm()
        })
    }

    /**
     * Reward mode with a custom label and a cancel callback. The cancel button is invisible, so
     * the close button (after the countdown when adFlag is set) is the visible way to decline.
     */
    fun showCustomDialogWithCancel(activity: Activity, adPostion: Int, adType: Int, csjADId: String, gdtADId: String, contToast: String, contBtn: String, onConverConfirm: () -> Unit, cancelD: () -> Unit) {
        CommonUtil.adLoadFlag = false
        cancelButton.visibility = View.INVISIBLE
        videoNumToast.visibility = View.INVISIBLE
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = Utils.dip2px(context!!, 30f)
        params.width = Utils.dip2px(context!!, 24f)
        params.leftToLeft = R.id.dialog_cont_layout
        params.rightToRight = R.id.dialog_cont_layout
        params.bottomToBottom = R.id.dialog_cont_layout
        // The label 开心收下 hides the video icon; every other label shows it.
        if ("开心收下" == contBtn) {
            videoTagView.visibility = View.GONE
        } else {
            videoTagView.visibility = View.VISIBLE
        }
        confirmButton.text = contBtn
        // The toast text is passed with 100 as its pattern.
        giftNameText.setPattern("100", contToast)
        //        倒计时管理
        if (!CommonUtil.adFlag) {
            countDownText.setText("3")
            countDownText.visibility = View.GONE
            closeView.visibility = View.VISIBLE
        } else {
            countDownText.setText("3")
            countDownText.visibility = View.VISIBLE
            closeView.visibility = View.GONE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.feedAds!!.infoFeedAdId = CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        confirmLayout.setOnClickListener(View.OnClickListener {
            releaseAd()
            dismiss()
            onConverConfirm()
        })
        closeView.setOnClickListener(View.OnClickListener {
            dismiss()
            releaseAd()
            cancelD()
        })
        cancelButton.setOnClickListener(View.OnClickListener {
            dismiss()
            releaseAd()
            cancelD()
        })
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_main_coin
    }

    /**
     * Dims the activity behind the dialog at half strength.
     */
    override fun getDimAmount(): Float {
        return 0.5f
    }

    /**
     * Uses the full screen width.
     */
    override fun getWidthRatio(): Float {
        return 1f
    }

    /**
     * Stretches the window to the full screen height and turns off back-press and outside-touch
     * cancelling, so only the dialog's own buttons close it.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val dm = context.resources.displayMetrics
        val height = dm.heightPixels
        val window = getWindow()
        val params = window?.attributes
        if (params != null) {
            params.height = height
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    /**
     * Called when the feed ad view is ready. It keeps the ad so releaseAd can destroy it, adds the
     * view, then starts the countdown.
     */
    public override fun onNativeAdRender(platformId: Int, adPostion: Int, adPlatCode: String, view: View, ad: GMNativeAd?) {
        Log.i("NARSCCD", "onDrawFeedAdLoadload ecpm : " + platformId)
        nativeAd = ad
        bannerContainer.addView(view)
        inflateLayout(0)
    }

    /**
     * Stores the ad details that releaseAd later reports.
     */
    override fun onAdShow(adType: Int, adPosition: Int, adId: Int, platformId: Int, adPlatCode: String) {
        this.adPosition = adType
        this.adId = adPosition
        platCode = adPlatCode
    }

    /**
     * Pausing clears the ad view but keeps nativeAd, so releaseAd still destroys it.
     */
    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }

    /**
     * Optional listener that inflateLayout notifies once an ad has rendered.
     */
    private var mIMainCoinListener: MainCoinListener? = null
    fun setMainCoinListener(iMainCoinListener: MainCoinListener) {
        mIMainCoinListener = iMainCoinListener
    }

    /**
     * Single callback fired when a rendered ad starts the countdown.
     */
    interface MainCoinListener {
        fun onFinish()
    }
}
