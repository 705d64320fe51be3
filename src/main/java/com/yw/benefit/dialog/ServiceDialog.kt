/*
 * Shows a customer-service QQ group number with a copy button, and below it a feed ad that loads
 * after a delay. showService needs onViewCreated to have run first, because it uses the lateinit
 * views. It fills in the text, hides or shows the close button depending on CommonUtil.adFlag, and
 * posts a delayed task that asks App.feedAds to load an ad into bannerContainer with this dialog
 * as the AdEventCallback. onNativeAdRender adds the ad view and starts a 3-second countdown that
 * brings the close button back. onAdShow records the ad's type, slot and platform code, which
 * releaseAd reports when the dialog closes.
 */
package com.yw.benefit.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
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

class ServiceDialog(context: Context) : CenterDialog(context),AdEventCallback {

    private lateinit var rootView: View
    private lateinit var closeButton: ImageView
    private lateinit var copyButton: TextView

    private lateinit var contactText: TextView
    private lateinit var bannerContainer: FrameLayout
    /**
     * Holds the posted load task so releaseAd can remove it when the dialog closes before the
     * delay has passed.
     */
    private var bannerLoadTask: Runnable? = null
    private lateinit var countdownText: TextView

   private lateinit var  adContainer:FrameLayout
    private lateinit var  adImageView: ImageView // 主图（视频封面/大图）
     lateinit var  adTitle: TextView // 标题 ad_title
    lateinit var adDesc: TextView // 描述 描述信息(广告描述)
    lateinit var adSource: TextView  // 广告来源
    private lateinit var  adIconView: ImageView // 图标  icon
    private lateinit var  dislikeButton: ImageView // 不喜欢按钮
    private lateinit var  creativeButton: Button // 创意按钮，一般是跳转按钮

    private var countdownTimer: CountDownHelper? = null

    private var nativeAd: GMNativeAd? = null  //信息流广告

    /**
     * adType, adSlot and adPlatCode are filled only by onAdShow. If no ad showed, releaseAd still
     * reports the defaults of 0 and "".
     */
    private var adType = 0 //广告类型
    private var adSlot = 0 //广告位
    private var adPlatCode = "" //广告平台代码
    /**
     * Readable from outside but only set through showService. It is also the text that the copy
     * button puts on the clipboard.
     */
    var serviceGroup = "123234324"
        private set



    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    override fun getLayoutResId(bundle: Bundle?): Int {
        return R.layout.dialog_service
    }


    override fun onViewCreated(bundle: Bundle?, view: View) {
        rootView = view
        closeButton = view.findViewById(R.id.dialog_service_close)
        copyButton = view.findViewById(R.id.dialog_service_copy)
        contactText = view.findViewById(R.id.dialog_service_cont)
        bannerContainer = view.findViewById(R.id.dialog_service_banner)
        countdownText = view.findViewById(R.id.dialog_service_time_down)


        // 广告相关控件
        adImageView = view.findViewById(R.id.iv_listitem_image)
        adTitle = view.findViewById(R.id.tv_listitem_ad_title)
        adDesc = view.findViewById(R.id.tv_listitem_ad_desc)
        adSource = view.findViewById(R.id.tv_listitem_ad_source)
        adIconView = view.findViewById(R.id.iv_listitem_icon)
        dislikeButton = view.findViewById(R.id.iv_listitem_dislike)
        creativeButton = view.findViewById(R.id.btn_listitem_creative)
        adContainer = view.findViewById(R.id.dialog_service_ad_layout)

        closeButton.setOnClickListener {
            releaseAd()
            dismiss()
        }
        setOnDismissListener(EmptyDismissListener)
    }

    /**
     * Called by both the close button and the copy button before dismiss(). It cancels the pending
     * load, destroys the rendered ad, stops the countdown and empties the container. The last line
     * throws if App.feedAds is null.
     */
    fun releaseAd() {
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        if (nativeAd != null) {
            nativeAd?.destroy()
        }
        CommonUtil.videoAdShowFlag = false
        countdownTimer?.cancel()
        bannerContainer.removeAllViews()
        App.feedAds!!.reportLoadSuccess(adType,adSlot,adPlatCode)
    }

    /**
     * Hides the close button for 3000 ms, updating the label every 1000 ms. Each tick shows the
     * whole seconds left, rounded down, so 2400 ms left shows "2". onFinished hides the label and
     * shows the close button again.
     */
    fun startCountdown() {
        countdownText.setText("3")
        countdownText.visibility = View.VISIBLE
        closeButton.visibility=View.GONE
        countdownTimer = CountDownHelper(3000L, 1000L, object : CountDownHelper.TickListener{
            override fun onTick2(millisUntilFinished: Long) {
                val secondsLeft = millisUntilFinished / 1000
                countdownText.text = "$secondsLeft"
            }

            override fun onFinished() {
                countdownText.text = "0"
                countdownText.visibility = View.GONE
                closeButton.visibility = View.VISIBLE
            }

        })
        countdownTimer!!.start()
    }


    @SuppressLint("SetTextI18n")
    fun showService(activity: Activity, service: String) {
        serviceGroup = service
        contactText.text = "客服QQ群：$serviceGroup"
        // With ads turned off, the close button shows at once. Otherwise it stays hidden until an
        // ad renders and its countdown finishes.
        if (!CommonUtil.adFlag){
            countdownText.text = "3"
            countdownText.visibility = View.GONE
            closeButton.visibility = View.VISIBLE
        }else{
            countdownText.text = "3"
            countdownText.visibility = View.VISIBLE
            closeButton.visibility=View.GONE
        }

        // Waits CommonUtil.adNativeDelayedTime before loading. The .also stores the Runnable so
        // releaseAd can remove it.
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            val feedAds = App.feedAds!!
            // Fetches the ad code for ad position 10002, the same id passed to showFeedAd. The !!
            // throws if no app config is loaded.
            val csjMergeCode = CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode
            feedAds.setInfoFeedAdId(csjMergeCode)
            // Asks for an ad as wide as the window and 160 tall. Passing this routes
            // onNativeAdRender and onAdShow back to this dialog.
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002,Utils.getWindowWidth(activity), 160,this)
        }.also { bannerLoadTask = it },  CommonUtil.adNativeDelayedTime)


        // A new listener is set on each showService call, so the copy button always copies the
        // latest group number.
        copyButton.setOnClickListener {
            Utils.copy(serviceGroup, context)
            Utils.showLong("复制成功")
            releaseAd()
            dismiss()
        }

    }


    override fun onContentCreated() {
        super.onContentCreated()
        val displayMetrics = getContext().resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels // 获取屏幕高度
        // Same full-screen height and modal setup as the other dialogs in this package.
        window?.attributes?.height = screenHeight
         setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }


    override fun getWidthRatio(): Float {
        return 1f
    }


    private object EmptyDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
        }
    }

    /**
     * Keeps the ad object so releaseAd can destroy it. The countdown starts only here, so it only
     * runs once an ad has actually rendered.
     */
    override fun onNativeAdRender(
        adType: Int,
        adSlot: Int,
        adPlatCode: String,
        view: View,
        nativeAd: GMNativeAd?
    ) {
        bannerContainer.addView(view)
        this.nativeAd = nativeAd
        startCountdown()
    }

    override fun onAdShow(
        adType: Int,
        adSlot: Int,
        adPosition: Int,
        adIndex: Int,
        adPlatCode: String
    ) {
        this.adType = adType
        this.adSlot = adSlot
        this.adPlatCode = adPlatCode
    }

    /**
     * Removes the ad view but keeps nativeAd, so releaseAd can still destroy it later.
     */
    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }
}
