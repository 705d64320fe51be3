/*
 * Shows a full-height dialog that cannot be cancelled, for sign-in skin rewards, in one of two
 * modes: showSkinReceived for a skin already earned and showSignResult for sign-in progress. Views
 * are bound in onViewCreated, so either show method must be called after it. Each mode fills the
 * texts, posts a delayed feed-ad load into bannerContainer and wires the two buttons to caller
 * callbacks. The dialog is its own ad callback: onNativeAdRender inserts the ad view, onAdShow
 * records report data, and releaseAd cancels the pending load, destroys the ad and reports.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.CycleInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.RSpannableTextView

class SignSkinDialog(context: Context) : BaseDialog(context), AdEventCallback {
    private lateinit var closeButton: ImageView
    private lateinit var receiveTag: ImageView
    private lateinit var logoView: ImageView
    private lateinit var tagLayout: LinearLayout
    private lateinit var receiveText: TextView
    private lateinit var dayText: RSpannableTextView
    private lateinit var toastText: RSpannableTextView
    private lateinit var downText: TextView
    private lateinit var bannerContainer: FrameLayout
    /**
     * Delayed ad-load runnable from the latest show call; each call overwrites it, and it is kept
     * so releaseAd can remove it if the dialog closes before it fires.
     */
    private var bannerLoadTask: Runnable? = null
    /**
     * Set by onNativeAdRender and destroyed in releaseAd; stays null while no ad has rendered.
     */
    private var nativeAd: GMNativeAd? = null
    private var presenter: CountDownHelper? = null
    /**
     * Report data written by onAdShow and read by releaseAd; if no ad was shown, the initial
     * values are what gets reported.
     */
    private var adPosition = 0
    private var adSource = 0
    private var adPlatCode = ""//广告平台Code

    protected override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.dialog_sign_skin

    /**
     * Half-dims the backdrop, and a width ratio of 1 spans the full screen width.
     */
    override fun getDimAmount(): Float =
        0.5f


    override fun getWidthRatio(): Float =
        1f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation

    /**
     * Binds every view that the show methods and releaseAd use; calling those earlier throws
     * UninitializedPropertyAccessException on the lateinit fields.
     */
    protected override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        closeButton = view.findViewById(R.id.new_user_close);
        downText = view.findViewById(R.id.dialog_new_user_down);
        receiveTag = view.findViewById(R.id.new_user_receive_tag);
        toastText = view.findViewById(R.id.dialog_sign_skin_toast);
        dayText = view.findViewById(R.id.dialog_sign_skin_dayt);
        logoView = view.findViewById(R.id.sign_skin_logo);
        tagLayout = view.findViewById(R.id.sign_skin_tag_layout);
        receiveText = view.findViewById(R.id.new_user_receive);
        bannerContainer = view.findViewById(R.id.dialog_sign_banner);
        // Replaces any earlier dismiss listener with one that does nothing, so ad cleanup depends
        // on the button handlers.
        setOnDismissListener(DismissNoop)
    }

    /**
     * The interstitial, click, close, fail, progress, error, dismiss, open and resume callbacks
     * only forward to the interface defaults; the render, show and pause callbacks at the end are
     * the ones that do work here.
     */
    override fun onInterstitialLoaded(
        adType: Int,
        subType: Int,
        adPosition: Int,
        adSource: Int,
        adPlatCode: String,
        gmInterstitialAd: GMInterstitialAd?
    ) {
        super.onInterstitialLoaded(
            adType,
            subType,
            adPosition,
            adSource,
            adPlatCode,
            gmInterstitialAd
        )
    }

    override fun onInterstitialReady(
        adType: Int,
        subType: Int,
        adPlatCode: String,
        gmInterstitialAd: GMInterstitialAd?
    ) {
        super.onInterstitialReady(adType, subType, adPlatCode, gmInterstitialAd)
    }

    override fun onAdClick(
        adType: Int,
        subType: Int,
        adPosition: Int,
        adSource: Int,
        adPlatCode: String
    ) {
        super.onAdClick(adType, subType, adPosition, adSource, adPlatCode)
    }

    override fun onAdClose(
        adType: Int,
        subType: Int,
        adPosition: Int,
        adSource: Int,
        adPlatCode: String
    ) {
        super.onAdClose(adType, subType, adPosition, adSource, adPlatCode)
    }

    override fun onAdFail(
        adType: Int,
        subType: Int,
        adPosition: Int,
        adSource: Int,
        adPlatCode: String
    ) {
        super.onAdFail(adType, subType, adPosition, adSource, adPlatCode)
    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
    }

    override fun onAdError(adType: Int, subType: Int, adPlatCode: String) {
        super.onAdError(adType, subType, adPlatCode)
    }

    override fun onDismissed() {
        super.onDismissed()
    }

    override fun onAdOpen() {
        super.onAdOpen()
    }

    override fun onAdResume() {
        super.onAdResume()
    }

    /**
     * The order matters: the pending load is removed first so it cannot add a new ad after the
     * container is cleared, and only then is the rendered ad destroyed and its view removed. It
     * then clears the global video-ad flag and reports the values stored by onAdShow.
     */
    fun releaseAd() {
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        if (nativeAd != null) nativeAd?.destroy()
        bannerContainer.removeAllViews()
        if (presenter != null) presenter?.cancel()
        CommonUtil.videoAdShowFlag = false
        App.feedAds!!.reportLoadSuccess(adPosition, adSource, adPlatCode)
    }

    /**
     * Earned-skin mode: active background, button text 去看看, and the day counter and tag hidden.
     * The button dismisses, releases the ad and then hands the task back; close releases and
     * dismisses without calling onReceive.
     */
    fun showSkinReceived(
        activity: Activity,
        task: SevenDays,
        onReceive: (SevenDays) -> Unit
    ) {
        tagLayout.setBackgroundResource(R.drawable.icon_skin_active_btn_bg)
        ImageDisplay.display(logoView, task.article.arcImg, Utils.dip2px(context, 10f))
        toastText.setText("恭喜获得${task.article.title}皮肤资格!\n快去看看吧~")
        toastText.setTextColor(Color.parseColor("#FF9600"))
        receiveText.setText("去看看")
        receiveTag.visibility = View.GONE
        dayText.visibility = View.GONE
        //广告部分
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        tagLayout.setOnClickListener {
            dismiss()
            releaseAd()
            onReceive.invoke(task)

        }
        closeButton.setOnClickListener {
            releaseAd()
            dismiss()
        }

    }

    /**
     * There are three cases, chosen by canReceive and remainingDays. For example, true with 0 and
     * signedDays 7 gives 去看看 and 已签到7天. True with 3 gives 知道了 and 再签到3天. False gives the check-tag
     * background, an empty button text and the remaining count. signedDays is shown only in the
     * first case.
     */
    fun showSignResult(
        activity: Activity,
        remainingDays: Int,
        signedDays: Int,
        canReceive: Boolean,
        article: ConversionInfo,
        onReceive: (Boolean) -> Unit,
        onCanlel: () -> Unit
    ) {
        //抖动动画
        var animation = ScaleAnimation(
            1f,
            0.982f,
            1f,
            0.982f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // The button pulses forever around its center in 1500 ms runs. CycleInterpolator(2f)
        // outputs -1 to 1 twice per run, so the scale swings between 0.982 and 1.018.
        animation.duration = 1500
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = CycleInterpolator(2f)

        // AnimationSet(true) shares its interpolator with its children, so the set's
        // CycleInterpolator is the one that drives the scale.
        val anim = AnimationSet(true)
        anim.addAnimation(animation)
        anim.interpolator = CycleInterpolator(2f)
        tagLayout.startAnimation(anim)

        ImageDisplay.display(logoView, article.arcImg, Utils.dip2px(context, 10f));
        if (canReceive && remainingDays == 0) {
            tagLayout.setBackgroundResource(R.drawable.icon_skin_active_btn_bg)
            receiveText.setText("去看看")
            receiveTag.visibility = View.GONE
            dayText.visibility = View.VISIBLE
            // setPattern gets the number or title as its first argument and the whole sentence
            // that contains it as the second.
            dayText.setPattern("$signedDays", "已签到${signedDays}天")
            toastText.setPattern("${article.title}", "恭喜获得${article.title}皮肤资格哦~")

        } else if (canReceive && remainingDays != 0) {
            tagLayout.setBackgroundResource(R.drawable.icon_skin_active_btn_bg)
            receiveText.setText("知道了")
            receiveTag.visibility = View.GONE
            dayText.visibility = View.VISIBLE
            dayText.setPattern("$remainingDays", "再签到${remainingDays}天")
            toastText.setPattern("${article.title}", "即可获得${article.title}皮肤资格哦~")
        } else {
            tagLayout.setBackgroundResource(R.drawable.icon_sign_skin_check_tag)
            receiveText.setText("")
            receiveTag.visibility = View.GONE
            dayText.visibility = View.VISIBLE
            dayText.setPattern("$remainingDays", "再签到${remainingDays}天")
            toastText.setPattern("${article.title}", "即可获得${article.title}皮肤资格哦~")
        }
        //广告部分
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.feedAds!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this)
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        // Unlike showSkinReceived, these handlers do not call releaseAd. The button passes
        // canReceive to the caller, and close calls onCanlel after dismissing.
        tagLayout.setOnClickListener {
            dismiss()
            onReceive.invoke(canReceive)
        }
        closeButton.setOnClickListener {
            dismiss()
            onCanlel.invoke()
        }
    }

    /**
     * Stretches the window to the full display height and blocks the back key and outside taps, so
     * only the two buttons close the dialog.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val dm = context.resources.displayMetrics
        window?.attributes?.height = dm.heightPixels
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onNativeAdRender(
        adType: Int,
        subType: Int,
        adPlatCode: String,
        view: View,
        ad: GMNativeAd?
    ) {
        // The ad is kept so releaseAd can destroy it, and its view is appended after the load
        // runnable has already cleared the container.
        nativeAd = ad
        bannerContainer.addView(view)
    }

    /**
     * Stores identifiers for the report that releaseAd sends.
     */
    override fun onAdShow(
        adType: Int,
        subType: Int,
        adPosition: Int,
        adSource: Int,
        adPlatCode: String
    ) {
        this.adPosition = adType
        this.adSource = subType
        this.adPlatCode = adPlatCode
    }

    /**
     * Removes the ad view on pause, but nativeAd stays referenced until releaseAd destroys it.
     */
    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }
}
