/*
 * Chooses an ad platform from a server ad-plot reply, loads splash, reward video, banner,
 * interstitial and feed ads through the CSJ or GDT controller, and reports each ad event back
 * through berryPoint. A caller first calls one of the load*Config methods, which store the
 * activity, container, codes and listener in shared fields and start a CSJ load. When
 * adPlotByAdCode runs, its first plot entry picks the CSJ or GDT path, and the GDT path falls back
 * to CSJ when a GDT ad is missing. SDK callbacks from both platforms are passed to the caller's
 * CSJ-named listener methods, and each one posts a signed report. startTime is shared across
 * callbacks, so a close can report how long an ad ran after its load or click.
 */
package com.yw.benefit.presenter

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.bytedance.msdk.api.banner.TTBannerViewAd
import com.bytedance.msdk.api.interstitial.TTInterstitialAd
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.bytedance.msdk.api.reward.TTRewardAd
import com.bytedance.msdk.api.splash.TTSplashAd
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.yw.benefit.adc.IAdDrawListener
import com.yw.benefit.adc.IAdInteractionListener
import com.yw.benefit.adc.IAdRewardVideoListener
import com.yw.benefit.adc.IAdSplashListener
import com.yw.benefit.adc.MCSJAdManagerHolder
import com.yw.benefit.adg.GDTADController
import com.yw.benefit.adg.IAdGDTBannerListener
import com.yw.benefit.adg.IAdGDTInsterListener
import com.yw.benefit.adg.IAdGDTRewardListener
import com.yw.benefit.adg.IAdGDTSplashListener
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.callback.ResultState
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.view.MainAbstractView

/**
 * Acts as the listener for both ad controllers and as the view for the ad-plot request, so one
 * instance keeps the state for the ad currently in progress; a second load overwrites eventCode,
 * adCode, the listeners and berryPointAdId for every callback that follows.
 */
class ADConfig : ApiPresenter(), MainAbstractView.ADConfigView, IAdSplashListener, IAdRewardVideoListener, IAdInteractionListener, IAdGDTSplashListener, IAdGDTRewardListener, IAdGDTBannerListener, IAdGDTInsterListener , IAdDrawListener{
    private var mIADConfigListener: IADConfigListener? = null
    /**
     * Receives the full AdPlot on every successful ad-plot reply, before any platform is chosen.
     */
    fun setIADConfigListener(mIADConfigListener: IADConfigListener) {
        this.mIADConfigListener = mIADConfigListener
    }
    interface IADConfigListener {
        fun onLoadAd(adPlot: AdPlot)
    }

    /**
     * Only GDT callbacks use this listener here: the countdown end and the banner overlay close.
     */
    private var mIADDelListener: IADDelListener? = null
    fun setIADDelListener(mIADDelListener: IADDelListener) {
        this.mIADDelListener = mIADDelListener
    }
    interface IADDelListener {
        fun onADTimeDowned()

        fun onADClose()
    }
    interface ADCoinfigListener {
        fun onConfigType(adPlotType: Int)
    }

    /**
     * Handles the ad-plot reply; a non-200 or missing code clears the shared load flag and stops,
     * and a 200 code sets it, which makes every load*Config method return early until a close or
     * report callback clears it again.
     */
    override fun adPlotByAdCode(data: JsonData<AdPlot>) {
        val jsonData = CommonUtil.getGson().toJson(data)
        Log.i("YOUYATAG", "DDDD:AD-data:$jsonData")

        val code: Int? = data.getCode()
        if (code == null || code != 200) {
            CommonUtil.setAdLoadFlag(false)
            return
        } else {
            CommonUtil.setAdLoadFlag(true)
        }

        // The reply's data must be non-null once the code is 200, because the !! on the next line
        // throws otherwise.
        mAdPlot = data.getData()

        val adPlot = data.getData()!!
        if (null != mIADConfigListener) {
            mIADConfigListener!!.onLoadAd(adPlot)
        }
        // adPlot is a comma-separated list, and only its first entry is read; for "2,1", plots[0]
        // is "2", achievedPlot is 2 and the GDT path runs, while "1,2" or any other number takes
        // the CSJ path. toInt throws NumberFormatException if the first entry is not an integer.
        val plotStr = adPlot.adPlot.toString()
        val plots = plotStr.split(",")
        val achievedPlot = plots[0].toInt()

        Log.i("YOUYATAG", "DDDD:plots:" + plots.size)
        Log.i("YOUYATAG", "DDDD:plotssss:" + plots[0])

        // adPlat is later read by the reports that take their platform from this field, and
        // loadGDTAdByConfig sets it to 2 again.
        adPlat = achievedPlot
        // For reward plots, any reward ad held from an earlier preload is dropped, so showVideoAd
        // cannot replay it.
        if (mAdPlot!!.adType == 2) {
            mTTRewardVideoAd = null
            mRewardVideoAD = null
        }
        if (achievedPlot == 1) {
            loadCSJAdByConfig(0)
        } else if (achievedPlot == 2) {
            loadGDTAdByConfig()
        } else {
            loadCSJAdByConfig(0)
        }
    }

    /**
     * Holds the last AdPlot received; loadGDTAdByConfig, onNoGDTBanner and onCSJDrwwVideoError
     * read its adType and need it to be non-null.
     */
    var mAdPlot: AdPlot? = null
    var activity: Activity? = null
    /**
     * Ad unit ids set through the setCG* methods; loadCSJAdByConfig and loadGDTAdByConfig copy one
     * of them into berryPointAdId before loading, and that id is then used in every report.
     */
    var rewardAdId: String = ""
    var splashAdId: String = ""
    var nativeAdId: String = ""
    var interactionAdId: String = ""
    var rewardGAdId: String = ""
    var nativeGAdId: String = ""
    var infoFeedAdId: String = ""
    var berryPointAdId: String = ""
    var expressViewWidth = 0
    var expressViewHeight = 0
    var adContainer: FrameLayout? = null
    var skipContainer: View? = null
    var fetchDelay = 0
    /**
     * Set on a click, or on a reward video load, and cleared after a close report; a close handler
     * finds 0 when nothing started the timer and then sends no duration report.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    var mUnifiedBannerView: UnifiedBannerView? = null
    private var mIAdSplashListener: IAdSplashListener? = null
    private var mIAdRewardVideoListener: IAdRewardVideoListener? = null
    private var mIAdBannerListener: IAdInteractionListener? = null
    /**
     * Preloaded reward ads that showVideoAd plays later; in this class only onGDTRewardLoad fills
     * mRewardVideoAD.
     */
    var mTTRewardVideoAd: TTRewardVideoAd? = null
    var mRewardVideoAD: RewardVideoAD? = null
    /**
     * When true, a successful GDT reward load is stored and not shown at once; the CSJ load
     * callback sets it to true.
     */
    var preloadFlag = false
    /**
     * This one-argument overload stores the splash id, not a reward id.
     */
    fun setCGRewardAdId(splashAdId: String) {
        this.splashAdId = splashAdId
    }
    fun setCGRewardAdId(rewardAdId: String, rewardGAdId: String) {
        this.rewardAdId = rewardAdId
        this.rewardGAdId = rewardGAdId
    }
    fun showRewardAD(activity: Activity, mttRewardAd: TTRewardAd) {
        MCSJAdManagerHolder.getInstance().showRewardAD(activity, mttRewardAd)
    }

    val gDTADController: GDTADController = GDTADController.getInstance()
    var isFeedAdFlag = false
    /**
     * Platform number used by the reports that do not hard-code one: 1 on the CSJ side and 2 once
     * the GDT path has started.
     */
    var adPlat = 1
    /**
     * eventCode and adCode are copied from the latest load call and go into every report and sign.
     */
    var eventCode = 0
    var adCode = 0

    override fun onCompleted(state: ResultState, isPage: Boolean) {
        super.onCompleted(state, isPage)
    }

    override fun onShowToast(string: Int) {
        super.onShowToast(string)
    }

    override fun onShowToast(string: String) {
        super.onShowToast(string)
    }

    override fun onShowLoading() {
        super.onShowLoading()
    }

    override fun dialogDismiss() {
        super.dialogDismiss()
    }

    override fun onCSJSplashAdTime(time: Long) {

    }

    /**
     * Forwards a loaded CSJ splash and reports event type 1. The sign is CBCEncrypt of adCode,
     * adPlat, eventCode, user id and timestamp joined as text; with adCode 7, adPlat 1, eventCode
     * 3, user id 42 and timestamp 1000 the plain text is "713421000".
     */
    override fun onCSJSplashAdLoad(ad: TTSplashAd?) {
        if (ad != null && null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdLoad(ad)
            val timeStamp = System.currentTimeMillis()
            Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
            val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
            berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 1, 0, sign, timeStamp, this)
        }
    }

    /**
     * The skip, dismiss and time-over handlers work the same way: they notify the listener, then
     * send a type 3 report with the time since the click, but only if startTime was set.
     */
    override fun onCSJSplashAdSkip() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdSkip()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        // Example: a click sets startTime to 1000, a skip at 4500 gives adTimeTu 3500, and
        // startTime goes back to 0 so a later dismiss sends no second report.
        val adTimeTu = endTime - startTime
        startTime = 0
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }

    override fun onCSJSplashAdDismiss() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdDismiss()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        val adTimeTu = endTime - startTime
        startTime = 0
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }

    override fun onCSJSplashAdTimeOver() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdTimeOver()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        val adTimeTu = endTime - startTime
        startTime = 0
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }

    /**
     * A timeout is passed on but not reported, and startTime is left as it was.
     */
    override fun onCSJSplashTimeout() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashTimeout()
        }
    }

    /**
     * A splash click starts the duration timer and sends a type 4 report with platform 1.
     */
    override fun onCSJSplashAdClick(type: Int) {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdClick(type)
        }
        val timeStamp = System.currentTimeMillis()
        startTime = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 4, 0, sign, timeStamp, this)
    }

    override fun onRewardedAdShow() {
        super.onRewardedAdShow()

    }

    override fun onCSJRewardVerify(rewardVerify: Boolean, rewardAmount: Float, rewardName: String) {
        if (null != mIAdRewardVideoListener) {
            mIAdRewardVideoListener!!.onCSJRewardVerify(rewardVerify, rewardAmount, rewardName)
        }
    }

    /**
     * A CSJ reward load starts the timer and sends a type 1 report before the listener is told;
     * preloadFlag becomes true only when the ad is non-null and a listener is set.
     */
    override fun onCSJRewardVideoAdLoad(ad: TTRewardAd?, isShowFlag: Boolean) {
        startTime = System.currentTimeMillis()
        var timeStamp = System.currentTimeMillis()
        var sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 1, 0, sign, timeStamp, this)
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVideoAdLoad===CSJ=::::" + preloadFlag)
        if (null != mIAdRewardVideoListener) {
            if (ad != null) {
                preloadFlag = true
                mIAdRewardVideoListener!!.onCSJRewardVideoAdLoad(ad, true)
            }
        }
    }

    /**
     * Reports the close of a CSJ reward video with duration 0 and clears the load flag so that the
     * next load request is accepted.
     */
    fun cSJRewardVAdClose(berryPointAdId: String) {
        CommonUtil.setAdLoadFlag(false)
        endTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=:::: $endTime ::: $startTime")

        val timeStamp = System.currentTimeMillis()
        startTime = 0
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 3, 0, sign, timeStamp, this)

        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=::0berryPointAdId0:berryPointAdId:$berryPointAdId")
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=::0berryPointAdId0:eventCode:$eventCode")
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=::0berryPointAdId0:adCode:$adCode")
    }

    /**
     * Sends a type 5 show report with platform 2 for the id passed in, not for the berryPointAdId
     * field.
     */
    fun rewardedAdShow(berryPointAdId: String) {
        val timeStamp = System.currentTimeMillis()

        Log.i("YOUYATAG", "DDD:IReward:====onRewardedAdShow===CSJ=::berryPointAdId:berryPointAdId:$berryPointAdId")
        Log.i("YOUYATAG", "DDD:IReward:====onRewardedAdShow===CSJ=::berryPointAdId:adCode:$adCode")
        Log.i("YOUYATAG", "DDD:IReward:====onRewardedAdShow===CSJ=::berryPointAdId:eventCode:$eventCode")


        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 5, 0, sign, timeStamp, this)
    }

    /**
     * Sends a type 4 click report for the given id; its platform comes from adPlat, so it is 1 or
     * 2 depending on the path taken last.
     */
    fun adVideoBarClick(berryPointAdId: String) {
        val timeStamp = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDD:IReward:====onAdVideoBarClick===CSJ=::berryPointAdId:berryPointAdId:$berryPointAdId")
        Log.i("YOUYATAG", "DDD:IReward:====onAdVideoBarClick===CSJ=::berryPointAdId:eventCode:$eventCode")
        Log.i("YOUYATAG", "DDD:IReward:====onAdVideoBarClick===CSJ=::berryPointAdId:adCode:$adCode")

        val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 4, 0, sign, timeStamp, this)
    }

    /**
     * Registers the caller's reward listener with the CSJ manager together with this object, and
     * moves the report id to the CSJ reward id.
     */
    fun setIAdRewardVideoListener(mIAdRewardVideoListener: IAdRewardVideoListener, eventCode: Int, adCode: Int) {
        this.mIAdRewardVideoListener = mIAdRewardVideoListener
        this.eventCode = eventCode
        this.adCode = adCode

        berryPointAdId = rewardAdId

        MCSJAdManagerHolder.getInstance().setIAdRewardVideoListener(mIAdRewardVideoListener, this)
    }
    /**
     * Does nothing while an ad load is flagged as in progress; otherwise it destroys the previous
     * CSJ reward ad, resets the timer and starts a CSJ reward load.
     */
    fun loadRewardAdConfig(activity: Activity, eventCode: Int, adCode: Int, mIAdRewardVideoListener: IAdRewardVideoListener) {
        if (CommonUtil.getAdLoadFlag()) {
            return
        }
        destoryReward()

        startTime = 0
        this.eventCode = eventCode
        this.adCode = adCode
        this.mIAdRewardVideoListener = mIAdRewardVideoListener
        this.activity = activity
        loadCSJAdByConfig(2)
    }

    fun destoryReward(){
        MCSJAdManagerHolder.getInstance().destoryReward()
    }

    fun showRewardAD(activity: Activity) {
        MCSJAdManagerHolder.getInstance().showRewardAD(activity)
    }
    fun setMInfoFeedAdId(infoFeedAdId: String) {
        this.infoFeedAdId = infoFeedAdId
    }

    /**
     * Feed loads share the banner listener and use cgType 5; the container and express sizes are
     * stored for a later GDT load as well.
     */
    fun loadInfoFeedAdConfig(activity: Activity, eventCode: Int, adContainer: FrameLayout,adCode: Int, expressViewWidth: Int, expressViewHeight: Int, mIAdBannerListener: IAdInteractionListener) {
        if (CommonUtil.getAdLoadFlag()) {
            return
        }
        startTime = 0
        this.eventCode = eventCode
        this.adCode = adCode
        this.mIAdBannerListener = mIAdBannerListener
        this.activity = activity
        this.adContainer = adContainer
        this.expressViewWidth = expressViewWidth
        this.expressViewHeight = expressViewHeight
        loadCSJAdByConfig(5)
    }
    fun setCGBannerAdId(nativeAdId: String, nativeGAdId: String) {
        this.nativeAdId = nativeAdId
        this.nativeGAdId = nativeGAdId
    }
    /**
     * Banner loads use cgType 3; expressViewWidth and expressViewHeight are used by both the CSJ
     * banner and the GDT native or banner load.
     */
    fun loadBannerAdConfig(activity: Activity, eventCode: Int, adContainer: FrameLayout, adCode: Int, expressViewWidth: Int, expressViewHeight: Int, mIAdBannerListener: IAdInteractionListener) {
        if (CommonUtil.getAdLoadFlag()) {
            return
        }
        startTime = 0
        this.eventCode = eventCode
        this.adCode = adCode
        this.mIAdBannerListener = mIAdBannerListener
        this.activity = activity
        this.adContainer = adContainer
        this.expressViewWidth = expressViewWidth
        this.expressViewHeight = expressViewHeight
        loadCSJAdByConfig(3)
    }
    /**
     * Only the CSJ interaction id is stored; the GDT interstitial path uses infoFeedAdId.
     */
    fun setCGInteractionAdId(interactionAdId: String, interactionGAdId: String) {
        this.interactionAdId = interactionAdId
    }
    fun loadInteractionAdConfig(activity: Activity, eventCode: Int, adCode: Int, mIAdBannerListener: IAdInteractionListener) {
        if (CommonUtil.getAdLoadFlag()) {
            return
        }
        startTime = 0
        this.eventCode = eventCode
        this.mIAdBannerListener = mIAdBannerListener
        this.activity = activity
        this.adCode = adCode
        loadCSJAdByConfig(4)
    }

    /**
     * Splash loads do not reset startTime; fetchDelay is stored, but the GDT splash fetch below
     * passes a fixed 3000.
     */
    fun loadSplashAdConfig(activity: Activity, eventCode: Int, adCode: Int, adContainer: FrameLayout, skipContainer: View, fetchDelay: Int, mIAdSplashListener: IAdSplashListener) {
        if (CommonUtil.getAdLoadFlag()) {
            return
        }
        this.mIAdSplashListener = mIAdSplashListener
        this.activity = activity
        this.eventCode = eventCode
        this.adCode = adCode
        this.fetchDelay = fetchDelay
        this.adContainer = adContainer
        this.skipContainer = skipContainer
        loadCSJAdByConfig(1)
    }
    /**
     * cgType selects the CSJ format: 1 splash, 2 reward, 3 banner, 4 interaction, 5 draw feed, and
     * any other value does nothing. berryPointAdId is set first so that the callbacks for this
     * load report under the matching id.
     */
    fun loadCSJAdByConfig(cgType: Int) {
        when (cgType) {
            1 -> {
                berryPointAdId = splashAdId
                Log.i("YOUYATAG", "DDDD:splashAdId===:$splashAdId")
                MCSJAdManagerHolder.getInstance().loadMSplashAd(activity, splashAdId, this)
            }
            2 -> {
                berryPointAdId = rewardAdId

                Log.i("YOUYATAG", "DDD:nativeAdIdR:WWW:$rewardAdId")
                MCSJAdManagerHolder.getInstance().loadMRewardVideoAd(activity, rewardAdId, this)
            }
            3 -> {
                // getAppConfig() must be non-null here, or the !! throws before the banner is
                // loaded.
                berryPointAdId = nativeAdId

                val appConfig = CommonInfo.getAppConfig()
                val singleAdCode = appConfig!!.getSingleAdCode(10011)
                val homeCSJCode = singleAdCode.csjCode
                Log.i("YOUYATAG", "DDD:homeCSJCode:WWW:$homeCSJCode")
                Log.i("YOUYATAG", "DDD:nativeAdId:WWW:$nativeAdId")
                MCSJAdManagerHolder.getInstance().loadMBannerAd(nativeAdId, expressViewWidth, expressViewHeight, activity, this)
            }
            4 -> {
                berryPointAdId = interactionAdId
                Log.i("YOUYATAG", "DDDD:interactionAdId===:$interactionAdId")
                Log.i("YOUYATAG", "DDDD:activity===:$activity")
                MCSJAdManagerHolder.getInstance().loadMInteractionAd(interactionAdId, activity, this)
            }
            5 -> {
                Log.i("YOUYATAG", "DDDD:infoFeedAdId===:$infoFeedAdId")
                berryPointAdId = infoFeedAdId
                // The draw ad needs both adContainer and activity to be set, or the !! throws.
                MCSJAdManagerHolder.getInstance().loadMDrawAd(adContainer!!, activity!!, infoFeedAdId, this)
            }
            else -> {
            }
        }
    }

    /**
     * Plays a stored reward ad and tries the TT one before the GDT one; it does nothing when
     * neither is held.
     */
    fun showVideoAd() {
        Log.i("eventSource", "DDD:::====mTTRewardVideoAd====::::$mTTRewardVideoAd")
        Log.i("eventSource", "DDD:::====mRewardVideoAD====::::$mRewardVideoAD")
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd!!.showRewardVideoAd(activity)
        } else if (mRewardVideoAD != null) {
            mRewardVideoAD!!.showAD(activity)
        }
    }
    /**
     * Clears the preload state so that the next GDT reward load is shown at once and not stored.
     */
    fun releaseAD() {
        preloadFlag = false
        mRewardVideoAD = null
        mTTRewardVideoAd = null
    }
    /**
     * Sets the preload mode and drops any stored reward ad, so a load that follows decides again
     * whether to store or show.
     */
    fun setPreLoadFlag(flag: Boolean) {
        this.preloadFlag = flag
        mRewardVideoAD = null
        mTTRewardVideoAd = null
        Log.i("DDDDMMM", "DDD:::====preloadFlag===flag=::::$preloadFlag")
    }

    fun destroyRes() {
        MCSJAdManagerHolder.getInstance().destroyRes()
    }

    fun destroyNative() {
        gDTADController.destroyNative()
    }

    fun destroyInterstitial() {
        gDTADController.destroyInterstitial()
    }

    /**
     * Starts the GDT path; it needs activity and mAdPlot to be set, and the splash case also needs
     * adContainer and skipContainer.
     */
    fun loadGDTAdByConfig() {

        // With platform 3 or 4 and a reward listener present, the caller receives a reward-close
        // and no GDT ad is loaded.
        if (adPlat == 3 || adPlat == 4) {
            if (null != mIAdRewardVideoListener) {
                mIAdRewardVideoListener!!.onCSJRewardVAdClose()
                return
            }
        }
        gDTADController.init(activity!!)
        Log.i("YOUYATAG", "DDDD:CSJ-adType===:" + mAdPlot!!.adType)
        Log.i("YOUYATAG", "DDDD:CSJ-nativeGAdId===:$nativeGAdId")
        Log.i("YOUYATAG", "DDDD:CSJ-expressViewWidth===:$expressViewWidth")
        Log.i("YOUYATAG", "DDDD:CSJ-expressViewHeight===:$expressViewHeight")
        // From here on, reports that read adPlat send platform 2, and the splash listener learns
        // the platform through onLoadType.
        adPlat = 2
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onLoadType(adPlat)
        }
        // adType chooses the GDT format: 1 splash, 2 reward, 3 or 5 native or banner, 4
        // interstitial, and any other value loads nothing.
        when (mAdPlot!!.adType) {
            1 -> {
                berryPointAdId = GDTADController.GDTSPLASHADID
                gDTADController.fetchSplashAD(activity!!, adContainer!!, skipContainer!!, this, 3000)
            }
            2 -> {
                berryPointAdId = rewardGAdId
                Log.i("YOUYATAG", "DDD:rewardGAdIdR:WWW:$rewardGAdId")
                gDTADController.loadRewardVideo(activity!!, rewardGAdId, this)  {  }
            }
            3, 5 -> {
                berryPointAdId = nativeGAdId
                Log.i("YOUYATAG", "DDDD:GDT-nativeGAdId=WWW=:$nativeGAdId")
                Log.i("YOUYATAG", "DDDD:GDT-isFeedAdFlag=WWW=:$isFeedAdFlag")
                // this placement is served as a banner, the others as native express ads
                if (nativeGAdId.equals("YOUR_GDT_BANNER_AD_ID")) {
                    // Only the banner load returns a view that is kept; setADClosePoint destroys
                    // it later.
                    gDTADController.loadBanner(activity!!, nativeGAdId, adContainer!!, expressViewWidth, expressViewHeight, this) { mUnifiedBannerView = it }
                }else{
                    gDTADController.loadNativi(activity!!, nativeGAdId, adContainer!!, expressViewWidth, expressViewHeight, this)  {  }
                }
            }
            // The interstitial is loaded under infoFeedAdId, and that id becomes the report id.
            4 -> {
                berryPointAdId = infoFeedAdId
                gDTADController.loadInster(activity!!, infoFeedAdId, this) {  }
            }
            else -> {
            }
        }
    }

    /**
     * Result of a report request; each report reply clears the load flag, so new loads are
     * possible once any report has been answered.
     */
    override fun berryPoint(any: Any) {
        CommonUtil.setAdLoadFlag(false)
    }

    /**
     * Called by the owner when an ad area closes; on the GDT path it first releases the
     * interstitial, the native ad and the kept banner, then sends a duration report if a timer is
     * running. startTime is not reset here.
     */
    fun setADClosePoint() {
        endTime = System.currentTimeMillis()

        CommonUtil.setAdLoadFlag(false)
        if (adPlat == 2) {
            destroyInterstitial()
            destroyNative()
            if (null != mUnifiedBannerView) {
                mUnifiedBannerView!!.destroy()
            }
        }
        if (startTime <= 0) {
            return
        }
        val adTimeTu = endTime - startTime
        val timeStamp = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }


    /**
     * Passes a GDT splash dismiss to the listener as a CSJ dismiss and reports the duration since
     * the click with platform 2.
     */
    override fun onGDTSplashDismissed() {
        Log.i("YOUYATAG", "DDD:onGDTSplashDismissed：=============:")
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdDismiss()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        // startTime is known to be positive at this point, so adTimeTu is always endTime minus
        // startTime.
        var adTimeTu: Long = 0
        if (startTime != 0L) {
            adTimeTu = endTime - startTime
        }
        startTime = 0
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }

    /**
     * The GDT countdown reaches the caller through the CSJ time callback, in milliseconds left.
     */
    override fun onGDTSplashTick(millisUntilFinished: Long) {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdTime(millisUntilFinished)
        }
    }

    /**
     * A GDT splash click reaches the listener as a CSJ click with type -1 and starts the duration
     * timer.
     */
    override fun onGDTSplashClicked() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdClick(-1)
        }
        startTime = System.currentTimeMillis()
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 4, 0, sign, timeStamp, this)
    }

    /**
     * If no GDT splash is available, a CSJ splash is loaded with the same fields.
     */
    override fun onNoGDTSplash() {
        loadCSJAdByConfig(1)
    }

    /**
     * Sends a type 1 load report for GDT ads with the platform taken from adPlat.
     */
    override fun onGDTLoaded() {
        val timeStamp = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 1, 0, sign, timeStamp, this)
    }

    /**
     * A GDT reward reaches the listener as a verified CSJ reward with amount 1 and a fixed name.
     */
    override fun onGDTReward() {
        if (null != mIAdRewardVideoListener) {
            mIAdRewardVideoListener!!.onCSJRewardVerify(true, 1f, "游蛙")
        }
    }

    override fun onGDTRewardClicked() {
        val timeStamp = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 4, 0, sign, timeStamp, this)
    }

    /**
     * Any exception from getMDebug is swallowed; after that the load flag is cleared and the
     * listener hears the close before the duration report.
     */
    override fun onGDTRewardClose() {
        try {
            RetrofitManagerUtil.getMDebug()
        } catch (e: Exception) {
        }
        CommonUtil.setAdLoadFlag(false)
        if (null != mIAdRewardVideoListener) {
            mIAdRewardVideoListener!!.onCSJRewardVAdClose()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        val adTimeTu = endTime - startTime
        val timeStamp = System.currentTimeMillis()
        startTime = 0
        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }

    override fun onADTimeDowned() {
        if (null != mIADDelListener) {
            mIADDelListener!!.onADTimeDowned()
        }
    }

    //广告展示方法
    override fun onADExpose() {
        // Sends a type 5 show report with platform 2.
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 5, 0, sign, timeStamp, this)
    }

    //广告加载完成时回调
    override fun onGDTRewardLoad(isSuccess: Boolean, rewardVideoAD: RewardVideoAD?) {
        // On success this reports the load and starts the timer; if preloadFlag is false the ad is
        // shown at once, and if it is true the ad is kept for showVideoAd and the listener is told
        // with a null ad. A failed load falls back to a CSJ reward load.
        if (isSuccess) {
            startTime = System.currentTimeMillis()
            var timeStamp = System.currentTimeMillis()
            var sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
            berryPoint(adCode, berryPointAdId, 2, eventCode, "", 1, 0, sign, timeStamp, this)
            Log.i("DDDDMMM", "DDD:::====preloadFlag==GDT===::::$preloadFlag")
            if (preloadFlag == false) {
                rewardVideoAD!!.showAD()
            } else {
                preloadFlag = true
                mRewardVideoAD = rewardVideoAD
                // The listener must be set at this point, since the !! throws otherwise.
                mIAdRewardVideoListener!!.onCSJRewardVideoAdLoad(null, true)
            }
        } else {
            loadCSJAdByConfig(2)
        }
    }

    /**
     * The banner overlay close tells both the delete listener and the banner listener, then
     * reports the duration if a click started the timer.
     */
    override fun onGDTBannerCloseOverlay() {
        if (null != mIADDelListener) {
            mIADDelListener!!.onADClose()
        }
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionDismiss()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        var adTimeTu: Long = 0
        if (startTime != 0L) {
            adTimeTu = endTime - startTime
        }
        startTime = 0
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }

    /**
     * Sends a type 1 load report for GDT native ads with the platform taken from adPlat.
     */
    override fun onADLoaded() {
        val timeStamp = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 1, 0, sign, timeStamp, this)
    }

    /**
     * A GDT banner click starts the timer used by the overlay close report.
     */
    override fun onGDTBannerClicked() {
        startTime = System.currentTimeMillis()
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 4, 0, sign, timeStamp, this)
    }

    /**
     * Falls back to CSJ with adType as the cgType, which works because the numbers for the formats
     * match: 3 banner, 4 interaction, 5 feed.
     */
    override fun onNoGDTBanner() {
        loadCSJAdByConfig(mAdPlot!!.adType)
    }


    /**
     * An interstitial close tells the banner listener as an interaction dismiss and reports the
     * time since the click with platform 2.
     */
    override fun onGDTInsterClose() {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionDismiss()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        val adTimeTu = endTime - startTime
        startTime = 0
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }

    /**
     * Counts the GDT interstitial show as a type 1 report under adPlat.
     */
    override fun onGDTInsterShow() {
        val timeStamp = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 1, 0, sign, timeStamp, this)
    }

    override fun onGDTInsterClicked() {
        startTime = System.currentTimeMillis()
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "2" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 2, eventCode, "", 4, 0, sign, timeStamp, this)
    }

    /**
     * A missing GDT interstitial falls back to a CSJ interaction ad.
     */
    override fun onNoGDTInster() {
        loadCSJAdByConfig(4)
    }

    /**
     * The dislike choice and the load error go straight to the banner listener and send no report.
     */
    override fun onCSJInteractionSelected(dislike: Int, value: String) {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionSelected(dislike, value)
        }
    }

    override fun onCSJInteractionError(error: Int, message: String) {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionError(error, message)
        }
    }

    override fun onCSJInteractionItemClick(filterWord: FilterWord) {
    }

    override fun onTTInterstitialAdAdRenderSuccess(ttInterstitialAd: TTInterstitialAd?) {
        super.onTTInterstitialAdAdRenderSuccess(ttInterstitialAd)

    }

    /**
     * Passes the loaded CSJ native ad on; the load report is sent only after render, in
     * onNativeAdRenderSuccess.
     */
    override fun onNativeExpressAdLoad(ad: TTNativeAd?) {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onNativeExpressAdLoad(ad)
        }
    }

    override fun onNativeAdRenderSuccess(view: View, ad: TTNativeAd?) {
        if (null != mIAdBannerListener) {
            // A null ad throws here whenever a banner listener is set.
            mIAdBannerListener!!.onNativeAdRenderSuccess(view, ad!!)
        }

        val timeStamp = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 1, 0, sign, timeStamp, this)
    }

    /**
     * Passes on the rendered banner view and its size, then sends a type 1 report.
     */
    override fun onCSJBannerRenderSuccess(view: View, ad: TTBannerViewAd?, width: Float, height: Float) {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJBannerRenderSuccess(view, ad, width, height)
        }
        val timeStamp = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val sign = Utils.CBCEncrypt("" + adCode + adPlat + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, adPlat, eventCode, "", 1, 0, sign, timeStamp, this)
    }

    /**
     * An interaction click starts the timer and sends a type 4 report with platform 1.
     */
    override fun onCSJInteractionClick() {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionClick()
        }
        val timeStamp = System.currentTimeMillis()
        startTime = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 4, 0, sign, timeStamp, this)
    }

    /**
     * An interaction dismiss reports the time since the click, and only if a click started the
     * timer.
     */
    override fun onCSJInteractionDismiss() {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionDismiss()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        val adTimeTu = endTime - startTime
        startTime = 0
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 3, adTimeTu, sign, timeStamp, this)
    }



    override fun onLoadType(adPlotType: Int) {
        super.onLoadType(adPlotType)
    }

    /**
     * The draw-ad close, show and click handlers report types 3, 5 and 4 with platform 1; the
     * close sends duration 0 and does not touch startTime.
     */
    override fun onCSJDrwwAdClose() {
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 3, 0, sign, timeStamp, this)
    }

    override fun onCSJDrwwAdShow() {
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 5, 0, sign, timeStamp, this)
    }

    override fun onAdDrwwClick() {
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 4, 0, sign, timeStamp, this)
    }

    /**
     * Sends a type 1 load report for the draw ad; the ad object is not stored or passed on.
     */
    override fun onCSJDrwwAdLoad(ad: TTNativeExpressAd?) {
        val timeStamp = System.currentTimeMillis()
        val sign = Utils.CBCEncrypt("" + adCode + "1" + eventCode + CommonInfo.userId() + timeStamp, CommonUtil.getAECKEY())
        berryPoint(adCode, berryPointAdId, 1, eventCode, "", 1, 0, sign, timeStamp, this)

    }

    /**
     * After a draw-video error, adType is set to 3, so a later onNoGDTBanner fallback or GDT load
     * handles this plot as a banner or native ad.
     */
    override fun onCSJDrwwVideoError() {
        mAdPlot!!.adType = 3
    }

    companion object
}
