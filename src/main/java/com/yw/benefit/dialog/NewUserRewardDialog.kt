/*
 * Shows a full-screen, non-cancelable sign-in reward dialog with the coin amount, a native feed ad
 * in a banner container, and a close button that a 3-second countdown can hide. showReward or
 * showRewardWithCancel fill in the coin text, post a delayed ad request into signBanner and wire
 * the receive and close buttons. The ad manager then calls back through AdEventCallback:
 * onNativeAdRender adds the ad view and starts the countdown, and onAdShow stores the ad values
 * that release later reports. onViewCreated must run before any show method, because every view
 * field is lateinit.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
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

class NewUserRewardDialog(context: Context) : CenterDialog(context), AdEventCallback {

    private lateinit var newUserClose: ImageView
    private lateinit var countdownText: TextView
    private lateinit var receiveTagImage: ImageView
    private lateinit var toastText: RSpannableTextView
    private lateinit var receiveNumText: TextView

    private lateinit var rewardLayout: ConstraintLayout
    private lateinit var receiveLayout: LinearLayout
    private lateinit var receiveText: TextView
    private lateinit var signBanner: FrameLayout
    /**
     * Kept so release can cancel an ad request that is still waiting on its delay. Without it, the
     * task could add a view after the dialog is gone.
     */
    private var bannerLoadTask: Runnable? = null

    private var nativeAd: GMNativeAd? = null
    private var countDownTimer: CountDownHelper? = null

    /**
     * adType, adIndex and adPlatCode are set only by onAdShow. If no ad was shown, release reports
     * 0, 0 and "".
     */
    private var adType = 0
    private var adIndex = 0
    private var adPlatCode = ""

    override fun getLayoutResId(args: Bundle?): Int {
        return R.layout.dialog_sign
    }

    override fun onViewCreated(args: Bundle?, contentView: View) {
        newUserClose = contentView.findViewById(R.id.new_user_close)
        countdownText = contentView.findViewById(R.id.dialog_new_user_down)
        receiveTagImage = contentView.findViewById(R.id.new_user_receive_tag)
        toastText = contentView.findViewById(R.id.dialog_sign_nor_toast)
        receiveNumText = contentView.findViewById(R.id.new_user_receive_num)

        rewardLayout = contentView.findViewById(R.id.new_user_reward_layout)
        receiveLayout = contentView.findViewById(R.id.new_user_receive_layout)
        receiveText = contentView.findViewById(R.id.new_user_receive)
        signBanner = contentView.findViewById(R.id.dialog_sign_banner)
        // Sets a listener that does nothing, so dismissing frees nothing by itself; cleanup
        // happens only when release is called.
        setOnDismissListener(NoopDismissListener)
    }

    fun release() {
        // Removes the pending task before clearing the container, so a late run cannot add a new
        // ad view. The ad is then destroyed, the timer cancelled and the stored ad values
        // reported.
        bannerLoadTask?.let { signBanner.removeCallbacks(it) }
        nativeAd?.destroy()
        signBanner.removeAllViews()
        countDownTimer?.cancel()
        CommonUtil.videoAdShowFlag = false
        App.getAdManager()!!.reportLoadSuccess(adType, adIndex, adPlatCode)
    }

    /** 显示倒计时3s */
    public fun showCountdown(title: String) {
        countdownText.text = "3"
        countdownText.visibility = View.VISIBLE
        newUserClose.visibility = View.GONE
        // Runs for 3000 ms and ticks every 1000 ms. The shown number is millisLeft / 1000 with
        // integer division, so 2400 ms left shows "2".
        countDownTimer = CountDownHelper(3000, 1000, object : CountDownHelper.TickListener {
            override fun onTick2(millisLeft: Long) {
                val seconds = millisLeft / 1000
                countdownText.text = "" + seconds
            }

            override fun onFinished() {
                countdownText.text = "0"
                countdownText.visibility = View.GONE
                newUserClose.visibility = View.VISIBLE
            }
        })
        countDownTimer!!.start()
    }

    public fun showReward(
        activity: Activity,
        type: Int,
        index: Int,
        csjADId: String,
        gdtADId: String,
        coin_num: Int,
        title: String,
        onReceive: () -> Unit
    ) {
        // When adFlag is false, the close button shows at once. Otherwise it stays hidden until
        // the countdown ends, and that countdown starts only when an ad renders.
        if (!CommonUtil.adFlag) {
            countdownText.text = "3"
            countdownText.visibility = View.GONE
            newUserClose.visibility = View.VISIBLE
        } else {
            countdownText.text = "3"
            countdownText.visibility = View.VISIBLE
            newUserClose.visibility = View.GONE
        }
        // Only "one" changes the text, background and tag. Any other title keeps the layout
        // defaults.
        when (title) {
            "one" -> {
                receiveText.text = "开心收下"
                rewardLayout.setBackgroundResource(R.drawable.icon_sing_bg_double)
                receiveTagImage.visibility = View.GONE

            }
            "double" -> {

            }
            "seven" -> {

            }
        }
        // The pattern is the coin number as a string, so for coin_num 50 the pattern is "50"
        // inside the message.
        toastText.setPattern(coin_num.toString(), "签到成功\n恭喜获得" + coin_num + "金币")
        receiveNumText.text = "" + coin_num
        rewardLayout.visibility = View.VISIBLE
        // The runnable is saved to bannerLoadTask through also before it is posted. When it runs,
        // it clears the container, sets the feed ad id from config entry 10002 and requests an ad
        // as wide as the window, with this dialog as the callback.
        signBanner.postDelayed(Runnable {
            signBanner.removeAllViews()
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(activity, 100151, signBanner, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        // release runs before onReceive, so the ad and timer are freed before the caller
        // continues.
        receiveLayout.setOnClickListener {
            dismiss()
            release()
            onReceive()
        }
        newUserClose.setOnClickListener {
            release()
            dismiss()
        }
    }

    /**
     * Works like showReward but ignores title. Its buttons only dismiss and call back and never
     * call release, so the caller must call release to free the posted task, the ad and the timer.
     */
    public fun showRewardWithCancel(
        activity: Activity,
        type: Int,
        index: Int,
        csjADId: String,
        gdtADId: String,
        coin_num: Int,
        title: String,
        onReceive: () -> Unit,
        onCanlel: () -> Unit
    ) {
        if (!CommonUtil.adFlag) {
            countdownText.text = "3"
            countdownText.visibility = View.GONE
            newUserClose.visibility = View.VISIBLE
        } else {
            countdownText.text = "3"
            countdownText.visibility = View.VISIBLE
            newUserClose.visibility = View.GONE
        }
        toastText.setPattern(coin_num.toString(), "签到成功\n恭喜获得" + coin_num + "金币")
        // Adds a plus sign, so 50 shows as "+50".
        receiveNumText.text = "+" + coin_num
        rewardLayout.visibility = View.VISIBLE
        signBanner.postDelayed(Runnable {
            signBanner.removeAllViews()
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(activity, 100151, signBanner, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        receiveLayout.setOnClickListener {
            dismiss()
            onReceive()
        }
        newUserClose.setOnClickListener {
            dismiss()
            onCanlel()
        }
    }

    override fun onContentCreated() {
        super.onContentCreated()
        // Sets the window height to the screen height; with a width ratio of 1, the dialog covers
        // the whole screen.
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        setCanceledOnTouchOutside(false)
        setCancelable(false)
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

    override fun onNativeAdRender(type: Int, index: Int, adPlatCode: String, view: View, ad: GMNativeAd?) {
        // The ad is kept so release can destroy it. The countdown starts here, so the close button
        // appears about three seconds after the ad is added.
        nativeAd = ad
        signBanner.addView(view)
        showCountdown("")
    }

    override fun onAdShow(type: Int, index: Int, code: Int, subCode: Int, adPlatCode: String) {
        adType = type
        adIndex = index
        this.adPlatCode = adPlatCode
    }

    override fun onAdPause() {
        // Only the view is removed; nativeAd is still held until release destroys it.
        signBanner.removeAllViews()
    }

    private object NoopDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {}
    }
}
