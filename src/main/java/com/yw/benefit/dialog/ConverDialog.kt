/*
 * Shows a full-height confirmation dialog that asks the user to spend coins or crown currency on a
 * named gift, with a feed ad loaded into a banner slot. showCoinConvert or showCrownConvert fills
 * in the text and picks between a visible countdown and an immediately visible close button. It
 * also posts a delayed ad-load task and wires the confirm button. The ad manager then calls back
 * into this dialog: onNativeAdRender attaches the ad view and starts the countdown, and onAdShow
 * records the slot values. The close, cancel and confirm clicks each run releaseResources before
 * dismiss, which undoes this setup and reports those recorded values.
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

class ConverDialog(context: Context) : CenterDialog(context), AdEventCallback {
    private lateinit var timeDownView: TextView
    private lateinit var giftNameView: TextView
    private lateinit var confirmView: TextView
    private lateinit var giftNumView: TextView
    private lateinit var cancelView: TextView
    private lateinit var bannerContainer: FrameLayout
    /**
     * Keeps the delayed ad-load runnable so releaseResources can remove it if the dialog closes
     * before it runs.
     */
    private var bannerLoadTask: Runnable? = null
    private lateinit var closeView: ImageView

    private var nativeAd: GMNativeAd? = null
    private var countDownPresenter: CountDownHelper? = null
    /**
     * Set by onAdShow; if no ad was shown they stay 0, 0 and "" when releaseResources reports
     * them.
     */
    private var adSlotId = 0
    private var adIndex = 0
    private var adPlatformCode = ""

    override fun onViewCreated(savedInstanceState: Bundle?, contentView: View) {
        timeDownView = contentView.findViewById(R.id.dialog_conver_time_down)
        giftNameView = contentView.findViewById(R.id.dialog_conver_gift_name)
        confirmView = contentView.findViewById(R.id.dialog_conver_confirm)
        giftNumView = contentView.findViewById(R.id.dialog_conver_gift_num)
        cancelView = contentView.findViewById(R.id.dialog_conver_cancel)
        bannerContainer = contentView.findViewById(R.id.dialog_conver_banner)
        closeView = contentView.findViewById(R.id.dialog_conver_close)

// 关闭按钮点击事件
        closeView.setOnClickListener {
            releaseResources()
            dismiss()
        }

// 取消按钮点击事件（与关闭逻辑一致）
        cancelView.setOnClickListener {
            releaseResources()
            dismiss()
        }

        // Dismissal alone does not release anything; cleanup happens only in the button handlers.
        setOnDismissListener {
            // 已在按钮点击中释放，无需重复处理
        }
    }

    override fun onContentCreated() {
        super.onContentCreated()
        // Uses the full screen height; with getWidthRatio returning 1.0 the dialog window spans
        // the whole screen.
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        // Neither the back key nor an outside touch closes the dialog, so closing goes through the
        // buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }


    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.dialog_conver

    override fun getDimAmount(): Float = 0.5f

    override fun getWidthRatio(): Float = 1.0f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation

    fun startCountDown() {
        // Runs for 3000 ms with 1000 ms ticks. Integer division shows whole seconds, e.g. 2400 ms
        // left gives 2400 / 1000 = 2.
        countDownPresenter = CountDownHelper(3000, 1000, object : CountDownHelper.TickListener {
            override fun onTick2(millisUntilFinished: Long) {
                val second = millisUntilFinished / 1000
                timeDownView.text = "$second"
            }

            // Swaps the counter for the close button, so a close button hidden by adFlag appears
            // only once the countdown ends.
            override fun onFinished() {
                timeDownView.text = "0"
                timeDownView.visibility = View.GONE
                closeView.visibility = View.VISIBLE
            }
        }).apply { start() }
    }
    //兑换金币
    fun showCoinConvert(activity: Activity,coinCount:Int,name:String,onConverConfirm:()->Unit){
        giftNumView.text = "是否使用${coinCount}金币兑换《$name》"
        giftNameView.text = ""
        // With adFlag set, close stays hidden until the countdown finishes; otherwise close shows
        // at once and the counter is hidden.
        if (CommonUtil.adFlag){
            timeDownView.text = "3"
            timeDownView.visibility = View.VISIBLE
            closeView.visibility = View.GONE
        }else{
            timeDownView.text = "3"
            timeDownView.visibility = View.GONE
            closeView.visibility = View.VISIBLE
        }
        // Waits CommonUtil.adNativeDelayedTime ms and then clears the container before requesting
        // the ad. The value 10002 selects both the ad code and the slot passed to showFeedAd, and
        // this dialog is passed in as the callback.
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            // Both getAdManager() and getAppConfig() are force-unwrapped, so a null value throws
            // inside the posted runnable.
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        // Releases and dismisses first, then runs the caller's confirm action.
        confirmView.setOnClickListener {
            releaseResources()
            dismiss()
            onConverConfirm()
        }

    }
    //兑换王者币
    fun showCrownConvert(activity: Activity,coinCount:Int,name:String,onConverConfirm:()->Unit){
        giftNumView.text = "是否使用${coinCount}王者币兑换《$name》"
        giftNameView.text = ""
        if (CommonUtil.adFlag){
            timeDownView.text = "3"
            timeDownView.visibility = View.VISIBLE
            closeView.visibility = View.GONE
        }else{
            timeDownView.text = "3"
            timeDownView.visibility = View.GONE
            closeView.visibility = View.VISIBLE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        confirmView.setOnClickListener {
            releaseResources()
            dismiss()
            onConverConfirm()
        }

    }

    fun releaseResources() {
        // Removes the pending load first so no ad is requested and added after cleanup. It also
        // destroys the rendered ad, resets videoAdShowFlag and stops the countdown.
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        nativeAd?.destroy()
        CommonUtil.videoAdShowFlag = false
        bannerContainer.removeAllViews()
        countDownPresenter?.cancel()
        App.getAdManager()!!.reportLoadSuccess(adSlotId, adIndex, adPlatformCode)
    }

    /*************************** 广告回调 ***************************/
    override fun onNativeAdRender(
        adSlotId: Int,
        adIndex: Int,
        adPlatCode: String,
        contentView: View,
        nativeAd: GMNativeAd?
    ) {
        // Keeps the ad for destroy in releaseResources; the countdown starts only after an ad has
        // rendered here.
        this.nativeAd = nativeAd
        bannerContainer.addView(contentView)
        startCountDown()
    }

    override fun onAdShow(
        adSlotId: Int,
        adIndex: Int,
        adType: Int,
        adSubType: Int,
        adPlatCode: String
    ) {
        // Recorded for the reportLoadSuccess call in releaseResources.
        this.adSlotId = adSlotId
        this.adIndex = adIndex
        adPlatformCode = adPlatCode
    }
    override fun onAdPause() {
        // Empties the banner slot when the ad is paused.
        bannerContainer.removeAllViews()
    }
}
