/*
 * Picks an ad platform for each slot (splash, reward video, feed, interstitial) from a server
 * plot, drives the CSJ holder, GDT controller or KS handler for it, and records every load, show,
 * click and close through berryPoint. A load*Config call stores the activity, container, size,
 * listener and codes, then requests the AdPlot. adPlotByAdCode parses the plot's platform list,
 * reads the slot ID from the app config and calls the matching load*ByConfig. On failure,
 * onKSADLoadError cycles through the plot's first, middle and end platforms using error flags kept
 * in CommonUtil's companion. Each call overwrites the shared fields, so a slot's setters and load
 * must run before its callbacks arrive.
 */
package com.yw.benefit.adlib

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.blankj.utilcode.util.ToastUtils
import com.bytedance.msdk.api.banner.TTBannerViewAd
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.bytedance.msdk.api.reward.TTRewardAd
import com.bytedance.msdk.api.splash.TTSplashAd
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.google.gson.reflect.TypeToken
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.yw.benefit.adlib.adc.IAdDrawListener
import com.yw.benefit.adlib.adc.IAdInteractionListener
import com.yw.benefit.adlib.adc.IAdRewardVideoListener
import com.yw.benefit.adlib.adc.IAdSplashListener
import com.yw.benefit.adlib.adc.MCSJAdManagerHolder
import com.yw.benefit.adlib.adg.GDTADController
import com.yw.benefit.adlib.adg.IAdGDTBannerListener
import com.yw.benefit.adlib.adg.IAdGDTInsterListener
import com.yw.benefit.adlib.adg.IAdGDTRewardListener
import com.yw.benefit.adlib.adg.IAdGDTSplashListener
import com.yw.benefit.adlib.aks.KSAdManaderHandler
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.ApiPresenter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil.Companion.AECKEY
import com.yw.benefit.utils.CommonUtil.Companion.adFlag
import com.yw.benefit.utils.CommonUtil.Companion.adLoadFlag
import com.yw.benefit.utils.CommonUtil.Companion.doubleSplashAdFalg
import com.yw.benefit.utils.CommonUtil.Companion.gson
import com.yw.benefit.utils.CommonUtil.Companion.ksAds
import com.yw.benefit.utils.CommonUtil.Companion.loadAdEndFlag
import com.yw.benefit.utils.CommonUtil.Companion.loadAdFirstFlag
import com.yw.benefit.utils.CommonUtil.Companion.loadAdMFlag
import com.yw.benefit.utils.CommonUtil.Companion.loadIAdErrorFlag
import com.yw.benefit.utils.CommonUtil.Companion.loadNAdErrorFlag
import com.yw.benefit.utils.CommonUtil.Companion.loadRAdErrorFlag
import com.yw.benefit.utils.CommonUtil.Companion.loadSAdErrorFlag
import com.yw.benefit.utils.CommonUtil.Companion.reqVideoAdFlag
import com.yw.benefit.utils.CommonUtil.Companion.splashADNum
import com.yw.benefit.utils.CommonUtil.Companion.videoAdShowFlag
import com.yw.benefit.utils.CommonUtil.Companion.videoAdShowNum
import com.yw.benefit.utils.Utils
import com.yw.benefit.view.MainAbstractView

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * One instance acts as the presenter's ADBaseConfigView and as the listener for all three SDK
 * controllers, and it passes itself as `this` to every load call. It holds one activity, one
 * container, one eventCode/adCode pair and one berryPointAdId at a time. Starting a second slot on
 * the same instance therefore changes what the first slot's later callbacks report and where they
 * route.
 */
class ADConfig : ApiPresenter(),
        MainAbstractView.ADBaseConfigView,
        IAdSplashListener, IAdRewardVideoListener,
        IAdInteractionListener, IAdGDTSplashListener,
        IAdGDTRewardListener, IAdGDTBannerListener,
        IAdGDTInsterListener, IAdDrawListener {

    /**
     * Receives the raw AdPlot from adPlotByAdCode as soon as a reply with code 200 arrives. This
     * happens before any platform is loaded, and it happens even when the plot names platform 4, 5
     * or 6 and nothing is loaded.
     */
    private var mIADConfigListener: IADConfigListener? = null
    fun setIADConfigListener(iADConfigListener: IADConfigListener) {
        this.mIADConfigListener = iADConfigListener
    }

    /**
     * Receives onADClose from onGDTBannerCloseOverlay and onADTimeDowned from onADTimeDowned.
     * While it is null, those two callbacks only do this class's own reporting.
     */
    private var mIADDelListener: IADDelListener? = null
    fun setIADDelListener(iADDelListener: IADDelListener) {
        this.mIADDelListener = iADDelListener
    }

    /**
     * Lets a caller see the plot the server chose (its adType and adPlot string) whether or not a
     * platform is loaded afterwards.
     */
    interface IADConfigListener {
        fun onLoadAd(adPlot: AdPlot)
    }

    /**
     * GDT-side close and countdown-finished notices. Nothing else in this class calls them.
     */
    interface IADDelListener {
        fun onADClose()
        fun onADTimeDowned()
    }

    /**
     * The last plot reply. onKSADLoadError writes this.adType back into it before most retries,
     * because the KS loader switches on mAdPlot!!.adType. Every retry and KS load dereferences it
     * with !!, so a successful reply must come first.
     */
    var mAdPlot: AdPlot? = null
    //上下文
    var activity: Activity? = null

    /**
     * Slot IDs handed to the controllers. adPlotByAdCode and onKSADLoadError overwrite them from
     * the app config for whichever platform they pick, so a value set through a setter lasts only
     * until the next plot reply or fallback.
     */
    var rewardAdId: String = ""
    var splashAdId: String = ""
    var nativeAdId: String = ""
    var interactionAdId: String = ""
    var rewardGAdId: String = ""
    var nativeGAdId: String = ""
    var infoFeedAdId: String = ""

    /**
     * Sent as adPid in every berryPoint record, and passed as the ad ID to the CSJ and KS splash
     * loaders. Every branch that picks a slot ID copies it here, so records sent after a fallback
     * carry the fallback platform's ID.
     */
    var berryPointAdId: String = ""
    /**
     * This overload stores only splashAdId; the reward IDs stay as they are.
     */
    fun setCGRewardAdId(splashAdId: String) {
        this.splashAdId = splashAdId
    }

    /**
     * GDT controller from getInstance. loadGDTAdByConfig calls init on it with the current
     * activity before every load.
     */
    val gDTADController: GDTADController = GDTADController.getInstance()
    /**
     * CSJ holder. The setCGRewardAdId overloads that take an activity fetch it again from
     * getInstance.
     */
    var csjADInstancd: MCSJAdManagerHolder = MCSJAdManagerHolder.getInstance()

    /**
     * These values are shared by every instance. The slot codes go both to reqAdPlotByAdCode and
     * to getSingleAdCode, so one number selects both the plot and the per-platform IDs of a slot.
     */
    companion object {
        var ywMSDKADID: String = "MSDK_APP_ID"
        var ywGDTADID: String = "GDT_APP_ID"
        var ywKSADID: String = "KS_APP_ID"

        // Interstitial lookups use the horizontal code for adType 4 and the vertical code for
        // adType 6. Feed types 3 and 5 both use the feed code.
        var nativeGAdIdCode = 10012 //信息流
        var splashAdIdCode = 10000  //闪屏页面开屏
        var rewardAdIdCode = 10001 //奖励
        var interactionAdIdVCode = 10030 //插屏 竖版
        var interactionAdIdHCode = 10019 //插屏 横版

    }


    /**
     * Fetches the CSJ holder and calls its init with the activity. The CSJ load methods below
     * never call init themselves.
     */
    fun setCGRewardAdId(activity: Activity) {

        csjADInstancd = MCSJAdManagerHolder.getInstance()
        csjADInstancd.init(activity)
    }

    /**
     * Stores both reward IDs and passes the first to the CSJ holder through setMRewardRes.
     * adPlotByAdCode later replaces rewardAdId with the ID for the platform the plot picks.
     */
    fun setCGRewardAdId(activity: Activity, rewardAdId: String, rewardGAdId: String) {
        csjADInstancd = MCSJAdManagerHolder.getInstance()
        this.rewardAdId = rewardAdId
        this.rewardGAdId = rewardGAdId
        csjADInstancd.setMRewardRes(rewardAdId)
    }


    /**
     * eventCode and adCode are swapped in every berryPoint call: the adCode field goes out as the
     * eventCode argument, and eventCode goes out as adCode. Both also go into the loadTag string
     * that is encrypted into authKey.
     */
    var eventCode: Int = 0
    var adCode: Int = 0
    private var mIAdRewardVideoListener: IAdRewardVideoListener? = null
    /**
     * Keeps the reward listener here and registers it with the controller chosen by adVideoPlat:
     * -1 or 1 for CSJ, 2 for GDT, 3 for KS. Any other value only stores it. berryPointAdId is
     * reset to rewardAdId so the next reward records carry the reward ID.
     */
    fun setIAdRewardVideoListener(iAdRewardVideoListener: IAdRewardVideoListener, eventCode: Int, adCode: Int) {
        this.mIAdRewardVideoListener = iAdRewardVideoListener
        this.eventCode = eventCode
        this.adCode = adCode
        berryPointAdId = rewardAdId
        when (adVideoPlat) {

            -1, 1 -> {
                csjADInstancd.setIAdRewardVideoListener(iAdRewardVideoListener, this)
            }
            2 -> {
                gDTADController.setIAdRewardVideoListener(iAdRewardVideoListener, this)
            }
            3 -> {
                KSAdManaderHandler.getInstance().setIAdRewardVideoListener(iAdRewardVideoListener, this)
            }
            else -> {
            }
        }
    }

    /**
     * Starts a splash request. It stores the container, skip view, delay and listener, then
     * requests the splash plot. The eventCode and adCode arguments are ignored; both fields take
     * 10000.
     */
    fun loadSplashAdConfig(
            activity: Activity,
            eventCode: Int, adCode: Int,
            adContainer: FrameLayout,
            skipContainer: View, fetchDelay: Int,
            idSplashListener: IAdSplashListener,
    ) {
        this.mIAdSplashListener = idSplashListener
        this.activity = activity
        this.eventCode = 10000
        this.adCode = splashAdIdCode
        this.fetchDelay = fetchDelay
        this.adContainer = adContainer
        this.skipContainer = skipContainer
        // adPlotByAdCode handles the reply and loads the splash into adContainer on the plot's
        // platform.
        reqAdPlotByAdCode(this.adCode, this)

    }

    /**
     * setADClosePoint destroys this banner view when the platform is GDT and the view is non-null.
     */
    var mUnifiedBannerView: UnifiedBannerView? = null
    /**
     * GDT reward ad cached by onGDTRewardLoad while preloading. adPlotByAdCode clears it, together
     * with mTTRewardVideoAd, whenever a reward plot arrives.
     */
    var mRewardVideoAD: RewardVideoAD? = null
    /**
     * Starts a reward-video request. The previous CSJ reward is released first. Both codes are
     * fixed to 10001 whatever the caller passes, and a null listener keeps the one already
     * registered.
     */
    fun loadRewardAdConfig(
            activity: Activity,
            eventCode: Int,
            adCode: Int,
            iAdRewardVideoListener: IAdRewardVideoListener?
 ) {

        // 释放先前广告
        destoryReward()
        // Clearing the timer means close callbacks that check startTime send no duration until the
        // new ad loads or is clicked.
        startTime = 0L
        this.eventCode = rewardAdIdCode
        this.adCode = rewardAdIdCode

        if (null != iAdRewardVideoListener) {
            this.mIAdRewardVideoListener = iAdRewardVideoListener
        }
        this.activity = activity
        // The plot reply chooses the platform and loads the ad; showRewardAD is the separate step
        // that shows it.
        reqAdPlotByAdCode(rewardAdIdCode, this)

    }

    /**
     * Releases only the CSJ reward; the GDT and KS reward objects are not touched here.
     */
    fun destoryReward() {
        csjADInstancd.destoryReward()
    }


    /**
     * Stores infoFeedAdId. The feed loaders in this class read nativeGAdId, which adPlotByAdCode
     * fills from the app config.
     */
    fun setMInfoFeedAdId(infoFeedAdId: String) {
        this.infoFeedAdId = infoFeedAdId
    }

    /**
     * Starts a feed request. adCode is always 10012 (nativeGAdIdCode) whatever the caller passes,
     * while eventCode comes from the caller. The container and view size are kept for the CSJ
     * draw, GDT native and KS feed loaders.
     */
    fun loadInfoFeedAdConfig(
            activity: Activity,
            eventCode: Int,
            adContainer: FrameLayout,
            adCode: Int, expressViewWidth: Int,
            expressViewHeight: Int,
            iAdBannerListener: IAdInteractionListener
 ) {
        startTime = 0L
        this.eventCode = eventCode
        this.adCode = nativeGAdIdCode
        this.mIAdBannerListener = iAdBannerListener
        this.activity = activity
        this.adContainer = adContainer
        this.expressViewWidth = expressViewWidth
        this.expressViewHeight = expressViewHeight
        reqAdPlotByAdCode(this.adCode, this)

    }

    /**
     * Sets the feed IDs that adTypes 3 and 5 read. The next plot reply or fallback replaces
     * nativeGAdId.
     */
    fun setCGBannerAdId(bannerAdId: String, bannerGAdId: String) {
        nativeAdId = bannerAdId
        nativeGAdId = bannerGAdId
    }

    /**
     * Works like loadInfoFeedAdConfig, except that the caller's adCode is used both for the plot
     * request and in records. The plot's adType then decides which slot kind is loaded.
     */
    fun loadBannerAdConfig(
            activity: Activity,
            eventCode: Int,
            adContainer: FrameLayout,
            adCode: Int, expressViewWidth: Int,
            expressViewHeight: Int,
            iAdBannerListener: IAdInteractionListener
 ) {
        startTime = 0L
        this.eventCode = eventCode
        this.adCode = adCode
        this.mIAdBannerListener = iAdBannerListener
        this.activity = activity
        this.adContainer = adContainer
        this.expressViewWidth = expressViewWidth
        this.expressViewHeight = expressViewHeight
        reqAdPlotByAdCode(adCode, this)
    }


    /**
     * Only the first ID is stored.
     */
    fun setCGInteractionAdId(interactionAdId: String, interactionGAdId: String) {
        this.interactionAdId = interactionAdId
    }

    /**
     * Size passed to the feed and interstitial loaders; it stays 0 until a load or setter sets it.
     * The KS feed loader receives only the width.
     */
    var expressViewWidth: Int = 0
    var expressViewHeight: Int = 0
    var adContainer: FrameLayout? = null
    var skipContainer: View? = null

    /**
     * Stores the interstitial ID together with the container and size. loadInteractionAdConfig
     * sets none of these, so they must come from here or from an earlier load call before the
     * interstitial loaders read them.
     */
    fun setCGInteractionAdId(
            interactionAdId: String, expressViewWidth: Int,
            adContainer: FrameLayout, expressViewHeight: Int,
    ) {
        this.interactionAdId = interactionAdId
        this.adContainer = adContainer
        this.expressViewWidth = expressViewWidth
        this.expressViewHeight = expressViewHeight
    }


    /**
     * Listener for feed, banner and interstitial callbacks. Each load*Config for those slots
     * replaces it.
     */
    private var mIAdBannerListener: IAdInteractionListener? = null
    /**
     * Starts an interstitial request with the caller's adCode. The plot's adType (4 horizontal, 6
     * vertical) then chooses which interstitial code the ID is read from.
     */
    fun loadInteractionAdConfig(activity: Activity, eventCode: Int, adCode: Int, iAdBannerListener: IAdInteractionListener) {
        startTime = 0L
        this.eventCode = eventCode
        this.mIAdBannerListener = iAdBannerListener
        this.activity = activity
        this.adCode = adCode
        reqAdPlotByAdCode(adCode, this)

    }

    /**
     * Loads on the KS handler and sets adPlat to 3. It switches on mAdPlot!!.adType, not on its
     * argument, so a plot reply must have arrived. adPlotByAdCode passes plots (3) as the
     * argument.
     */
    fun loadKSAdByConfig(adType: Int) {
        // Plot platforms 4, 5 and 6 block loading. If a reward listener is set, it is told the ad
        // closed and the method returns. Without a reward listener, the check falls through and
        // loading continues. The CSJ and GDT loaders use the same guard.
        if (adPlat == 4 || adPlat == 5 || adPlat == 6) {
            if (mIAdRewardVideoListener != null) {
                mIAdRewardVideoListener!!.onCSJRewardVAdClose();
                return;
            }
        }
        adPlat = 3
        when (mAdPlot!!.adType) {
            1 -> {
                Log.i("YOUYATAG", "DDDD:splashAdId===:$splashAdId")
                // The splash uses berryPointAdId, which the plot reply or fallback has already set
                // equal to splashAdId.
                KSAdManaderHandler.getInstance().loadSplashAd(adContainer, berryPointAdId, activity, this)
            }
            2 -> {
                // Setting adVideoPlat to 3 makes showVideoAd and setIAdRewardVideoListener route
                // to the KS handler.
                adVideoPlat = 3
                Log.i("YOUYATAG", "DDD:IReward--KS-nativeAdIdR:WWW:$rewardAdId")
                KSAdManaderHandler.getInstance()
                        .loadKSRewardVideoAd(
                                rewardAdId,
                                this@ADConfig, this@ADConfig
                        )
            }
            // The feed load uses !! on adContainer and activity, so a load*Config call must have
            // set both.
            3, 5 -> {
                Log.i("YOUYATAG", "DDDD:nativeGAdId===:$nativeGAdId")
                KSAdManaderHandler.getInstance()
                        .loadKSFeedAd(adContainer!!, nativeGAdId, expressViewWidth, activity!!, this)
            }

            // The interstitial uses whatever container and size the last setter or load left.
            4, 6 -> {
                Log.i("YOUYATAG", "DDDD:interactionAdId===:$interactionAdId")
                Log.i("YOUYATAG", "DDDD:activity===:$activity")
                KSAdManaderHandler.getInstance().loadInterstitialAd(
                        adContainer, expressViewWidth, expressViewHeight,
                        interactionAdId, this.activity, this
                )

            }
        }
    }


    /**
     * Loads on the CSJ holder and sets adPlat to 1. Callers that pass 0 (the GDT no-ad callbacks
     * and a failed GDT reward load) match no branch, so the call only runs the guard and sets
     * adPlat.
     */
    fun loadCSJAdByConfig(adType: Int) {
        if (adPlat == 4 || adPlat == 5 || adPlat == 6){
            if(mIAdRewardVideoListener!=null){
                mIAdRewardVideoListener!!.onCSJRewardVAdClose()
                return
            }
        }
        adPlat = 1
        when (adType) {
            1 -> {
                Log.i("YOUYATAG", "DDDD:splashAdId===:$splashAdId")
                csjADInstancd.loadMSplashAd(activity, adContainer, berryPointAdId, this@ADConfig)
            }
            2 -> {
                Log.i("YOUYATAG", "DDD:IReward-nativeAdIdR:WWW:$rewardAdId");
                Log.i("YOUYATAG", "DDD:IReward-adVideoPlat:WWW:$adVideoPlat")
                // adVideoPlat is -1 after showRewardAD has re-requested the plot. In that case the
                // show flag is set on the CSJ holder before loading. adVideoPlat then becomes 1,
                // so the next showVideoAd calls csjADInstancd.showRewardAD.
                if(adVideoPlat == -1){
                    csjADInstancd.setShowFlagA(true,activity)
                }
                adVideoPlat = 1
                csjADInstancd.loadMRewardVideoAd(activity, rewardAdId, this@ADConfig)
            }

            // Feed types use the CSJ draw loader with the stored size; adContainer and activity
            // must be set.
            3,5 -> {
                Log.i("YOUYATAG", "DDDD:infoFeedAdId===:$nativeGAdId")
                csjADInstancd.loadMDrawNAd(
                        adContainer!!, expressViewWidth, expressViewHeight,
                        activity!!, nativeGAdId, this@ADConfig
                )
            }
            // The interstitial receives whatever container and size the last setter or load left.
            4,6 -> {
                Log.i("YOUYATAG", "DDDD:interactionAdId===:$interactionAdId")
                Log.i("YOUYATAG", "DDDD:activity===:$activity")
                Log.i("YOUYATAG", "DDDD:expressViewWidth===:$expressViewWidth")
                Log.i("YOUYATAG", "DDDD:expressViewHeight===:$expressViewHeight")
                csjADInstancd.loadMInteractionAd(
                        adContainer, interactionAdId, expressViewWidth,
                        expressViewHeight, activity, this,
                )
            }
        }
    }


    /**
     * Loads on the GDT controller and sets adPlat to 2, calling init with the current activity
     * each time, so activity must be non-null. When RetrofitManagerUtil.mDebug is true, the CSJ
     * and KS fallback branches also come here.
     */
    fun loadGDTAdByConfig(adType: Int) {
        if (adPlat == 4 || adPlat == 5 || adPlat == 6){
            if(mIAdRewardVideoListener!=null){
                mIAdRewardVideoListener!!.onCSJRewardVAdClose()
                return
            }
        }
        adPlat = 2

        Log.i("YOUYATAG", "DDDD:GDTDDDDD-gDTADController===:$gDTADController")
        Log.i("YOUYATAG", "DDDD:GDTDDDDD-activity===:$activity")

        gDTADController.init(activity!!)

        Log.i("YOUYATAG", "DDDD:GDTDDDDD-adType===:$adType")
        Log.i("YOUYATAG", "DDDD:GDTDDDDD-nativeGAdId===:$nativeGAdId")
        Log.i("YOUYATAG", "DDDD:GDTDDDDD-expressViewWidth===:$expressViewWidth")
        Log.i("YOUYATAG", "DDDD:GDTDDDDD-expressViewHeight===:$expressViewHeight")

        when (adType) {
            1 -> {

                // The fetch delay is fixed at 3000; the fetchDelay field is not passed.
                // skipContainer must be non-null, and only the splash config methods set it.
                gDTADController.fetchSplashAD(
                    activity!!, adContainer!!,
                    skipContainer!!, this, 3000
                )
            }
            2 -> {
                Log.i("YOUYATAG", "DDD:GDTDDDDD-rewardGAdIdR:WWW:$rewardAdId");
                // Setting adVideoPlat to 2 routes later shows to gDTADController.showVideoAD. The
                // load result comes back through onGDTRewardLoad, which either shows the ad at
                // once or caches it.
                adVideoPlat = 2
                gDTADController.loadRewardVideo(activity!!, rewardAdId, this@ADConfig, this@ADConfig)
            }

            3,5 -> {
                Log.i("YOUYATAG", "DDDD:GDT-nativeGAdId=WWW=:$nativeGAdId");
                Log.i("YOUYATAG", "DDDD:GDT-isFeedAdFlag=WWW=:$isFeedAdFlag");
                // The trailing lambda is empty. Load and click results arrive through this
                // object's GDT listener methods.
                gDTADController.loadNativi(activity!!, nativeGAdId, adContainer!!, expressViewWidth, expressViewHeight,
                        this@ADConfig, { }
                )
            }
            4,6 -> {
                Log.i("YOUYATAG", "DDDD:GDT-interactionAdId=WWW=:$interactionAdId");
                // The GDT interstitial takes only the ID and activity; container and size are not
                // passed.
                gDTADController.loadInster(
                        activity!!, interactionAdId,
                        this@ADConfig, { }
                )
            }
        }
    }


    /**
     * Shows a reward video, or starts loading one if none is ready. With adFlag false, it sets
     * adVideoPlat to -1 and re-requests the reward plot; if the plot picks CSJ, loadCSJAdByConfig
     * then sets the show flag. With adFlag true, the first tap sets isShowFlag and calls
     * showVideoAd. Later taps only show a toast until rewardedAdShow clears the flag.
     */
    fun showRewardAD(activity: Activity) {

        this.activity = activity
        Log.i("eventSource", "DDD:::====adFlag====::::${adFlag}")
        if (!adFlag) {
            adVideoPlat = -1
            reqAdPlotByAdCode(rewardAdIdCode,this)
            return
        }
        if (isShowFlag) {
            ToastUtils.showLong("视频正在加载中，请稍等...")
        }
        if (!isShowFlag) {
            isShowFlag = true
            showVideoAd()
        }
    }

    /**
     * Dispatches on adVideoPlat. -1 means no platform has loaded a reward: all three controllers
     * get the show flag and ADVideoLoadEvent(3) is posted. 1, 2 and 3 call the show method of CSJ,
     * GDT or KS; the KS call also needs rewardAdId. Every branch that reaches GDT, CSJ or KS show
     * uses activity!!.
     */
    fun showVideoAd(){

        Log.i("eventSource", "DDD:::====rewardAdId====::::${rewardAdId}")
        Log.i("eventSource", "DDD:::====activity====::::${activity}")
        Log.i("eventSource", "DDD:::====adVideoPlat====::::${adVideoPlat}")
        // Set before any show and cleared again by rewardedAdShow.
        reqVideoAdFlag = true
        when (adVideoPlat) {
            -1 -> {
                KSAdManaderHandler.getInstance().setShowFlagA(true,activity)
                gDTADController.setShowFlagA(true,activity!!)
                csjADInstancd.setShowFlagA(true,activity)
                EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(3))
            }
            1 -> {
                csjADInstancd.showRewardAD(activity!!)
            }
            2 -> {
                gDTADController.showVideoAD(activity!!)
            }
            3 -> {
                KSAdManaderHandler.getInstance().showRewardVideoAd(activity!!,rewardAdId)
            }
            else -> {
            }
        }
    }

    /**
     * Set to true by onCSJRewardVideoAdLoad when a reward listener is registered. onGDTRewardLoad
     * reads it: false shows the GDT ad at once, true caches it. No method here sets it back to
     * false.
     */
    var preloadFlag = false
    var isFeedAdFlag = false

    /**
     * Releases the CSJ resources and the GDT feed and interstitial. KS objects and the GDT banner
     * view are not released here.
     */
    fun destroyRes() {
        csjADInstancd.destroyRes()
        destroyNative()
        destroyInterstitial()
    }

    fun destroyNative() {
        gDTADController.destroyNative()
    }

    fun destroyInterstitial() {
        gDTADController.destroyInterstitial()
    }

    /**
     * Entry point for the second splash. It stores the same state as loadSplashAdConfig but skips
     * the plot request and loads a GDT splash directly. The eventCode and adCode arguments are
     * ignored, as in the first splash.
     */
    fun nextSplashAdConfig(
            activity: Activity,
            eventCode: Int, adCode: Int,
            adContainer: FrameLayout,
            skipContainer: View, fetchDelay:Int,
            idSplashListener: IAdSplashListener
    ) {
        this.mIAdSplashListener = idSplashListener
        this.activity = activity
        this.eventCode = 10000
        this.adCode = splashAdIdCode
        this.fetchDelay = fetchDelay
        this.adContainer = adContainer
        this.skipContainer = skipContainer
        nextSplsahAdLoad()
    }
    /**
     * Reads the GDT splash ID (ylhCode) from the app config and loads a GDT splash with adType 1.
     * getAppConfig() must return a value.
     */
    fun nextSplsahAdLoad(){
        var splashADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(splashAdIdCode)
        splashAdId = splashADAppConfig.ylhCode
        berryPointAdId = splashAdId
        loadGDTAdByConfig(1)
    }
    /**
     * Shows the GDT splash fetched by nextSplsahAdLoad; adPlat is only logged.
     */
    fun nextSplashAdShow() {
        Log.i("DAXIATAG","DDD:::=ADSplashDoubleEvent=adPlat=:$adPlat")
        gDTADController.showSplashAd()
    }

    /**
     * Single-argument berryPoint callback; it only clears adLoadFlag. The record calls in this
     * class use the named-argument overload.
     */
    override fun berryPoint(any: Any) {
        adLoadFlag = false
    }

    /**
     * Finishes bookkeeping for the current ad. It stamps endTime, clears adLoadFlag, and releases
     * the GDT interstitial, feed and banner when adPlat is 2. It then sends a close record
     * (clickCode 3) with the time since startTime. When startTime is 0, no timer was started and
     * nothing is sent. startTime is not cleared here, so calling again reports a longer span.
     */
    fun setADClosePoint(){

        endTime = System.currentTimeMillis()
        adLoadFlag = false
        if (adPlat == 2) {
            destroyInterstitial()
            destroyNative()
            if(null!=mUnifiedBannerView){
                mUnifiedBannerView!!.destroy()
            }
        }

        if (startTime <= 0) return
        val adTime = endTime - startTime
        val startLongTime = System.currentTimeMillis()

        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")

        // The tag joins the values' text with no separator. For example, adCode 10001, adPlat 2,
        // eventCode 10001, user "u7" and timestamp 1234 give "10001210001u71234". Utils.CBCEncrypt
        // then turns this into authKey using AECKEY.
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        // For the reward and splash paths, eventCode and adCode hold the same code (10001 or
        // 10000), so the argument swap changes nothing there. It matters for feed, banner and
        // interstitial slots, whose eventCode comes from the caller.
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    /*********************MCSJADCongfig*****************************/
    override fun onLoadDoubleSplashAd() {//加载第二次
        // Only posts ADSplashDoubleEvent(2) on EventBus; subscribers decide how the second splash
        // is loaded.
        EventBus.getDefault().post(CommonEvent.ADSplashDoubleEvent(2))
    }

    /**
     * Forwarded only; no record is sent for this timeout.
     */
    override fun onCSJSplashTimeout() {
        mIAdSplashListener?.onCSJSplashTimeout()
    }

    /**
     * 根据各类广告的加载失败标记，选择下一个加载的平台
     */
    override fun onKSADLoadError(errorType: Int) {

        Log.i("MNDX", "DDD:loadRAdErrorFlag:$loadRAdErrorFlag DDD:loadAdFirstFlag:$loadAdFirstFlag DDD:loadAdMFlag:$loadAdMFlag DDD:loadAdEndFlag:$loadAdEndFlag")
        Log.i("MNDX", "DDD:loadNAdErrorFlag:$loadNAdErrorFlag DDD:loadAdFirstFlag:$loadAdFirstFlag DDD:loadAdMFlag:$loadAdMFlag DDD:loadAdEndFlag:$loadAdEndFlag");
        Log.i("MNDX", "DDD:loadSAdErrorFlag:$loadSAdErrorFlag DDD:loadAdFirstFlag:$loadAdFirstFlag DDD:loadAdMFlag:$loadAdMFlag DDD:loadAdEndFlag:$loadAdEndFlag");
        Log.i("MNDX", "DDD:loadIAdErrorFlag:$loadIAdErrorFlag DDD:loadAdFirstFlag:$loadAdFirstFlag DDD:loadAdMFlag:$loadAdMFlag DDD:loadAdEndFlag:$loadAdEndFlag")

        // The errorType is mapped to a fallback type. The pair 1/7 is feed, 2/5 splash, 3/6
        // interstitial and 0/4 reward; the pair selects one error flag. The flag chooses a plot
        // position: above 0 reads loadAdFirstFlag, -1 reads loadAdMFlag, 0 reads loadAdEndFlag.
        // That position's platform (1, 2, 3) gives the CSJ, GDT or KS type for the slot. Example:
        // a reward error with flag -1 and loadAdMFlag 2 yields 4, a GDT reward. Any other
        // errorType or flag state yields 0.
        val type = when (errorType) {
            1, 7 -> {
                if (loadNAdErrorFlag > 0 && loadAdFirstFlag == 1 ||
                        loadNAdErrorFlag == -1 && loadAdMFlag == 1 ||
                        loadNAdErrorFlag == 0 && loadAdEndFlag == 1) {
                    7   //信息流 穿山甲
                } else if (loadNAdErrorFlag > 0 && loadAdFirstFlag == 2 ||
                        loadNAdErrorFlag == -1 && loadAdMFlag == 2 ||
                        loadNAdErrorFlag == 0 && loadAdEndFlag == 2) {
                    1   //信息流 广点通 ,gdt
                } else if (loadNAdErrorFlag > 0 && loadAdFirstFlag == 3 ||
                        loadNAdErrorFlag == -1 && loadAdMFlag == 3 ||
                        loadNAdErrorFlag == 0 && loadAdEndFlag == 3) {
                    11   //信息流 快手 ,kuaishou
                } else 0
            }

            2, 5 -> {
                if (loadSAdErrorFlag > 0 && loadAdFirstFlag == 1 ||
                        loadSAdErrorFlag == -1 && loadAdMFlag == 1 ||
                        loadSAdErrorFlag == 0 && loadAdEndFlag == 1) {
                    5   //闪屏 穿山甲
                } else if (loadSAdErrorFlag > 0 && loadAdFirstFlag == 2 ||
                        loadSAdErrorFlag == -1 && loadAdMFlag == 2 ||
                        loadSAdErrorFlag == 0 && loadAdEndFlag == 2) {
                    2   //闪屏 广点通 ,gdt
                } else if (loadSAdErrorFlag > 0 && loadAdFirstFlag == 3||
                        loadSAdErrorFlag == -1 && loadAdMFlag == 3 ||
                        loadSAdErrorFlag == 0 && loadAdEndFlag == 3) {
                    9   //闪屏 快手 ,kuaishou
                } else 0
            }

            3, 6 -> {
                if (loadIAdErrorFlag > 0 && loadAdFirstFlag == 1 ||
                        loadIAdErrorFlag == -1 && loadAdMFlag == 1 ||
                        loadIAdErrorFlag == 0 && loadAdEndFlag == 1) {
                    6  //插屏 穿山甲
                } else if (loadIAdErrorFlag > 0 && loadAdFirstFlag == 2 ||
                        loadIAdErrorFlag == -1 && loadAdMFlag == 2 ||
                        loadIAdErrorFlag == 0 && loadAdEndFlag == 2) {
                    3  //插屏 广点通 ,gdt
                } else if (loadIAdErrorFlag > 0 && loadAdFirstFlag == 3 ||
                        loadIAdErrorFlag == -1 && loadAdMFlag == 3 ||
                        loadIAdErrorFlag == 0 && loadAdEndFlag == 3) {
                    10  //插屏 快手 ,kuaishou
                } else 0
            }

            0, 4 -> {
                if (loadRAdErrorFlag > 0 && loadAdFirstFlag == 1 ||
                        loadRAdErrorFlag == -1 && loadAdMFlag == 1 ||
                        loadRAdErrorFlag == 0 && loadAdEndFlag == 1) {
                    0 //激励 穿山甲
                } else if (loadRAdErrorFlag > 0 && loadAdFirstFlag == 2 ||
                        loadRAdErrorFlag == -1 && loadAdMFlag == 2 ||
                        loadRAdErrorFlag == 0 && loadAdEndFlag == 2) {
                    4  //激励 广点通 ,gdt
                } else if (loadRAdErrorFlag > 0 && loadAdFirstFlag == 3 ||
                        loadRAdErrorFlag == -1 && loadAdMFlag == 3 ||
                        loadRAdErrorFlag==0 && loadAdEndFlag == 3) {
                    8   //激励 快手 ,kuaishou
                } else 0
            }
            else -> {
                0
            }
        }
        // Every error flag above 0 drops to -2 on each call, not only the flag for this slot. The
        // branch below then adds 1 to the chosen slot's flag. Traced for one slot: 1 → -2 → -1, so
        // the next error reads the middle platform. Then -1 → 0, so the one after reads the end
        // platform. Then 0 → 1, so the next reads the first platform again. With a single-platform
        // plot such as "2", all three positions are 2 and every fallback returns to GDT.
        if (loadRAdErrorFlag > 0) {
            loadRAdErrorFlag = -2
        }
        if (loadNAdErrorFlag > 0) {
            loadNAdErrorFlag = -2
        }
        if (loadSAdErrorFlag > 0) {
            loadSAdErrorFlag = -2
        }
        if (loadIAdErrorFlag > 0) {
            loadIAdErrorFlag = -2
        }
        // Each fallback sets splashADNum to 2, whatever the slot; adPlotByAdCode only moves it
        // from 0 to -1.
        splashADNum = 2
        Log.i("YOUYATAG", "DDD:IReward-type:onKSADLoadError:$type")
        Log.i("YOUYATAG", "DDD:IReward-adType:onKSADLoadError:${this.adType}")

        // Each branch advances its slot's error flag, copies the fallback ID for the chosen
        // platform into the slot field and berryPointAdId, and loads. The load uses this.adType,
        // the slot type saved by the last plot reply, not errorType.
        when (type) {

            0-> {
                loadRAdErrorFlag += 1
                // Restores the slot type on the plot, so the KS loader (which reads
                // mAdPlot!!.adType) and later retries see the original request.
                mAdPlot!!.adType = this.adType
                val rewardADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(rewardAdIdCode)
                rewardAdId = rewardADAppConfig.csjMergeCode
                berryPointAdId = rewardAdId
                // When mDebug is true, every CSJ or KS fallback loads on GDT instead, still
                // carrying the ID just read for CSJ or KS.
                if(RetrofitManagerUtil.mDebug) {
                    loadGDTAdByConfig(this.adType)
                } else {
                    loadCSJAdByConfig(this.adType)
                }
            }
            1->{
                loadNAdErrorFlag+=1
                mAdPlot!!.adType = this.adType
                val nativeADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(nativeGAdIdCode)
                nativeGAdId = nativeADAppConfig.ylhCode
                berryPointAdId = nativeGAdId
                //加载广点通
                loadGDTAdByConfig(this.adType)
            }
            // The splash fallback to GDT takes ylhCode from the splash code's config. The GDT
            // splash fetch itself uses the stored containers.
            2->{
                loadSAdErrorFlag+=1
                //加载广点通
                val splashADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(splashAdIdCode)
                splashAdId = splashADAppConfig.ylhCode
                berryPointAdId = splashAdId
                loadGDTAdByConfig(this.adType)
            }
            3->{
                loadIAdErrorFlag+=1
                // The interstitial ID depends on the saved slot type: 4 reads the horizontal code,
                // 6 the vertical one, and any other type keeps the current ID.
                interactionAdId = when (this.adType) {
                    4 -> {
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdHCode)
                        interactionADAppConfig.ylhCode
                    }
                    6 -> {
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdVCode)
                        interactionADAppConfig.ylhCode
                    }
                    else -> interactionAdId
                }
                berryPointAdId = interactionAdId
                //加载广点通
                loadGDTAdByConfig(this.adType)
            }

            // A GDT reward fallback also sets adVideoPlat to 2, so the next showVideoAd calls
            // gDTADController.showVideoAD.
            4->{

                loadRAdErrorFlag+=1
                adVideoPlat = 2
                mAdPlot!!.adType = this.adType
                val rewardADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(rewardAdIdCode)
                rewardAdId = rewardADAppConfig.ylhCode
                berryPointAdId = rewardAdId

                //加载广点通
                loadGDTAdByConfig(this.adType)

            }
            // The splash fallback to CSJ takes csjMergeCode from the splash code's config.
            5->{

                loadSAdErrorFlag+=1
                //加载穿山甲
                val splashADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(splashAdIdCode)
                splashAdId = splashADAppConfig.csjMergeCode
                berryPointAdId = splashAdId
                if(RetrofitManagerUtil.mDebug) {
                    loadGDTAdByConfig(this.adType)
                } else {
                    loadCSJAdByConfig(this.adType)
                }

            }
            // Same horizontal/vertical choice as the GDT interstitial branch, but it reads
            // csjMergeCode.
            6->{

                loadIAdErrorFlag+=1
                interactionAdId = when (this.adType) {
                    4 -> {   //横版
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdHCode)
                        interactionADAppConfig.csjMergeCode
                    }
                    6 -> {
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdVCode)
                        interactionADAppConfig.csjMergeCode
                    }
                    else -> interactionAdId
                }
                berryPointAdId = interactionAdId
                if(RetrofitManagerUtil.mDebug) {
                    loadGDTAdByConfig(this.adType)
                } else {
                    loadCSJAdByConfig(this.adType)
                }
            }

            // The feed fallback to CSJ writes the ID into nativeGAdId, which the CSJ draw loader
            // reads.
            7->{

                loadNAdErrorFlag+=1
                mAdPlot!!.adType = this.adType

                val nativeADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(nativeGAdIdCode)
                nativeGAdId = nativeADAppConfig.csjMergeCode
                berryPointAdId = nativeGAdId

                //加载穿山甲
                if(RetrofitManagerUtil.mDebug) {
                    loadGDTAdByConfig(this.adType)
                } else {
                    loadCSJAdByConfig(this.adType)
                }

            }

            // A KS reward fallback sets adVideoPlat to 3, so showVideoAd goes to the KS handler.
            8->{

                loadRAdErrorFlag+=1
                adVideoPlat = 3
                mAdPlot!!.adType = this.adType

                //加载快手
                val rewardADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(rewardAdIdCode)
                // ksCode holds a JSON array of numbers, which Gson reads as Double values. A parse
                // failure yields an empty list. The list is also stored in the companion-held
                // ksAds.
                var ksAdList = try {
                    gson.fromJson(
                            rewardADAppConfig.ksCode,
                            object : TypeToken<ArrayList<Double>>() {}.type
                    ) as ArrayList<Double>
                } catch (e: Exception) {
                    ArrayList()
                }
                ksAds = ksAdList
                // The first number becomes the ID. BigDecimal keeps the whole digits:
                // Double.toString(12345678.0) gives "1.2345678E7", while
                // BigDecimal(12345678.0).toLong().toString() gives "12345678".
                rewardAdId = BigDecimal(ksAds[0]).toLong().toString()
                berryPointAdId = rewardAdId
                if(RetrofitManagerUtil.mDebug) {
                    loadGDTAdByConfig(this.adType)
                } else {
                    loadKSAdByConfig(this.adType)
                }
            }

            // The splash fallback to KS parses the splash code's ksCode the same way and stores
            // the first number as splashAdId.
            9->{

                loadSAdErrorFlag+=1
                mAdPlot!!.adType = this.adType

                //加载快手
                val splashADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(splashAdIdCode)
                val ksAdList = try {
                    gson.fromJson(
                            splashADAppConfig.ksCode,
                            object : TypeToken<ArrayList<Double>>() {}.type
                    ) as ArrayList<Double>
                } catch (e: Exception) {
                    ArrayList()
                }
                ksAds = ksAdList
                splashAdId = BigDecimal(ksAds[0]).toLong().toString()
                berryPointAdId = splashAdId
                if(RetrofitManagerUtil.mDebug) {
                    loadGDTAdByConfig(this.adType)
                } else {
                    loadKSAdByConfig(this.adType)
                }

            }

            10->{

                loadIAdErrorFlag+=1

                mAdPlot!!.adType = this.adType

                // The KS interstitial chooses its code from the slot type and defaults to the
                // horizontal code when adType is neither 4 nor 6.
                val interCode = when (this.adType) {
                    4 -> {
                        interactionAdIdHCode
                    }
                    6 -> interactionAdIdVCode
                    else -> {
                        interactionAdIdHCode
                    }
                }
                //加载快手
                val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interCode)
                val ksAdList = try {
                    gson.fromJson(
                            interactionADAppConfig.ksCode,
                            object : TypeToken<ArrayList<Double>>() {}.type
                    ) as ArrayList<Double>
                } catch (e: Exception) {
                    ArrayList()
                }
                ksAds = ksAdList
                //获取快手ID
                interactionAdId = BigDecimal(ksAds[0]).toLong().toString()
                berryPointAdId = interactionAdId
                if(RetrofitManagerUtil.mDebug) {
                    loadGDTAdByConfig(this.adType)
                } else {
                    loadKSAdByConfig(this.adType)
                }
            }

            // The feed fallback to KS writes the ID into nativeGAdId, which the KS feed loader
            // receives.
            11->{

                loadNAdErrorFlag+=1
                mAdPlot!!.adType = this.adType

                //加载快手
                val nativeADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(nativeGAdIdCode)
                val ksAdList = try {
                    gson.fromJson(
                            nativeADAppConfig.ksCode,
                            object : TypeToken<ArrayList<Double>>() {}.type
                    ) as ArrayList<Double>
                } catch (e: Exception) {
                    ArrayList()
                }
                ksAds = ksAdList
                nativeGAdId = BigDecimal(ksAds[0]).toLong().toString()
                berryPointAdId = nativeGAdId
                if(RetrofitManagerUtil.mDebug) {
                    loadGDTAdByConfig(this.adType)
                } else {
                    loadKSAdByConfig(this.adType)
                }

            }

        }
    }


    /**
     * Handles the plot reply. A null or non-200 code clears adLoadFlag and stops without loading.
     * adPlot is either one platform or a comma list. "2,1,3" gives first 2, middle 1 and end 3.
     * "2,1" sets end equal to the middle, 1. "2" sets all three to 2. The first entry becomes
     * adPlat and is the platform loaded now; the middle and end are read only by onKSADLoadError.
     */
    override fun adPlotByAdCode(data: JsonData<AdPlot>) {
        Log.i("DAXIATAG", "DDDD:AD-data:" + gson.toJson(data))
        val code = data.code
        if (code == null || code != 200) {
            adLoadFlag = false
            return
        }
        mAdPlot = data.data

        var plots = 0
        if (data.data!!.adPlot.contains(",")) {
            var  plotList = data.data!!.adPlot.toString().split(",")

            Log.i("YOUYATAG", "DDDD:plots:" + plotList.size)
            plots = plotList[0].toInt()
            loadAdFirstFlag = plots
            loadAdMFlag = plotList[1].toInt()
            if(plotList.size==2){
                loadAdEndFlag = loadAdMFlag
            }
            if(plotList.size==3){
                loadAdEndFlag = plotList[2].toInt()
            }
        } else {
            plots = data.data!!.adPlot.toInt()
            loadAdMFlag = plots
            loadAdEndFlag = plots
            loadAdFirstFlag = plots
        }
        Log.i("YOUYATAG", "DDDD:loadAdMFlag:" + loadAdMFlag)
        Log.i("YOUYATAG", "DDDD:loadAdEndFlag:" + loadAdEndFlag)
        Log.i("YOUYATAG", "DDDD:plotssss:" + plots)


        adPlat = plots
        if (mAdPlot!!.adType == 1) {
            Log.i("DAXIATAG","DDDD:adPlat:$adPlat")
            Log.i("DAXIATAG","DDDD:splashADNum:$splashADNum")
            // When mDebug is true, splash plots always load on GDT: both adPlat and plots become 2
            // before the ID lookup below.
            if (RetrofitManagerUtil.mDebug){
                adPlat = 2
                plots = adPlat
            }
        }
        // With doubleSplashAdFalg set, a splash plot seen while splashADNum is 0 moves it to -1.
        if (doubleSplashAdFalg  ){
            if (mAdPlot!!.adType == 1&&splashADNum==0){
                splashADNum = -1
            }
        }
        // Stays true until a plot failure, a close callback, the single-argument berryPoint
        // callback or setADClosePoint clears it.
        adLoadFlag = true
        //加载广告
        mIADConfigListener?.onLoadAd(data.data!!)

        // Platforms 4, 5 and 6 load nothing. ADLoadingEvent(1) is posted and adFlag is cleared, so
        // the next showRewardAD re-requests the plot. A splash plot with a splash listener gets
        // onCSJSplashAdTimeOver and returns at once. A reward plot with a reward listener gets
        // onCSJRewardVAdClose.
        if (adPlat == 4 || adPlat == 5 || adPlat == 6) {
            EventBus.getDefault().post(CommonEvent.ADLoadingEvent(1))
            adFlag = false
            if (mAdPlot!!.adType == 1) {
                if (null != mIAdSplashListener) {
                    mIAdSplashListener!!.onCSJSplashAdTimeOver()
                    return
                }
            }
            if (mAdPlot!!.adType == 2) {
                if (null != mIAdRewardVideoListener) {
                    mIAdRewardVideoListener!!.onCSJRewardVAdClose()
                }
            }
            return
        }

        // A new reward plot drops any cached CSJ or GDT reward object before the next one loads.
        if(mAdPlot!!.adType==2){
            mTTRewardVideoAd = null//释放激励
            mRewardVideoAD = null//释放激励
        }

        // Picks the slot ID for the chosen platform. 1 reads csjMergeCode, 2 reads ylhCode, and 3
        // reads the first number of ksCode. The result is copied into berryPointAdId. Any other
        // platform leaves the ID as it was.
        when (mAdPlot!!.adType) {
            1 -> {
                when (this.adPlat) {
                    1 -> {
                        val splashADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(splashAdIdCode)
                        splashAdId = splashADAppConfig.csjMergeCode
                    }
                    2 -> {
                        val splashADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(splashAdIdCode)
                        splashAdId = splashADAppConfig.ylhCode
                    }
                    3 -> {
                        val splashADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(splashAdIdCode)
                        val ksAdList = try {
                            gson.fromJson(splashADAppConfig.ksCode, object : TypeToken<ArrayList<Double>>() {}.type) as ArrayList<Double>
                        } catch (e: Exception) {
                            ArrayList()
                        }
                        ksAds = ksAdList
                        splashAdId = BigDecimal(ksAds[0]).toLong().toString()
                        Log.i("YOUYATAG", "DDDD:splashAdId====ksAds0:" + splashAdId)
                    }
                    else -> {
                    }

                }

                berryPointAdId = splashAdId
            }
            2 -> {
                when (this.adPlat) {
                    1 -> {
                        val rewardADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(rewardAdIdCode)
                        rewardAdId = rewardADAppConfig.csjMergeCode
                    }
                    2 -> {
                        val rewardADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(rewardAdIdCode)
                        rewardAdId = rewardADAppConfig.ylhCode
                    }
                    3 -> {
                        val rewardADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(rewardAdIdCode)
                        val ksAdList = try {
                            gson.fromJson(rewardADAppConfig.ksCode, object : TypeToken<ArrayList<Double>>() {}.type) as ArrayList<Double>
                        } catch (e: Exception) {
                            ArrayList()
                        }
                        ksAds = ksAdList
                        rewardAdId = BigDecimal(ksAds[0]).toLong().toString()
                        Log.i("YOUYATAG", "DDDD:rewardAdId====ksCode:" + rewardADAppConfig.ksCode)
                        Log.i("YOUYATAG", "DDDD:rewardAdId====ksAds0:" + rewardAdId)
                    }

                }

                berryPointAdId = rewardAdId
            }
            3,5 -> {
                when (this.adPlat) {
                    1 -> {

                        val nativeADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(nativeGAdIdCode)
                        nativeGAdId = nativeADAppConfig.csjMergeCode
                    }
                    2 -> {

                        val nativeADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(nativeGAdIdCode)
                        nativeGAdId = nativeADAppConfig.ylhCode
                    }
                    3 -> {

                        val nativeADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(nativeGAdIdCode)
                        val ksAdList = try {
                            gson.fromJson(nativeADAppConfig.ksCode, object : TypeToken<ArrayList<Double>>() {}.type) as ArrayList<Double>
                        } catch (e: Exception) {
                            ArrayList()
                        }
                        ksAds = ksAdList
                        nativeGAdId = BigDecimal(ksAds[0]).toLong().toString()
                        Log.i("YOUYATAG", "DDDD:nativeGAdId====ksAds0:" + nativeGAdId)
                    }
                    else -> {
                    }
                }
                berryPointAdId = nativeGAdId
            }
            // adType 4 reads the horizontal interstitial code; the platform rules match the
            // branches above.
            4 -> {
                when (this.adPlat) {
                    1 -> {
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdHCode)
                        interactionAdId = interactionADAppConfig.csjMergeCode
                    }
                    2 -> {
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdHCode)
                        interactionAdId = interactionADAppConfig.ylhCode
                    }
                    3 -> {

                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdHCode)
                        val ksAdList = try {
                            gson.fromJson(interactionADAppConfig.ksCode, object : TypeToken<ArrayList<Double>>() {}.type) as ArrayList<Double>
                        } catch (e: Exception) {
                            ArrayList()
                        }
                        ksAds = ksAdList
                        interactionAdId = BigDecimal(ksAds[0]).toLong().toString()
                        Log.i("YOUYATAG", "DDDD:interactionAdId==19==ksAds0:" + interactionAdId)
                    }
                    else -> {
                    }
                }

                berryPointAdId = interactionAdId
            }
            // adType 6 reads the vertical interstitial code; the platform rules match the branches
            // above.
            6 -> {
                when (this.adPlat) {
                    1 -> {
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdVCode)
                        interactionAdId = interactionADAppConfig.csjMergeCode
                    }
                    2 -> {
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdVCode)
                        interactionAdId = interactionADAppConfig.ylhCode
                    }
                    3 -> {
                        val interactionADAppConfig = CommonInfo.getAppConfig()!!.getSingleAdCode(interactionAdIdVCode)
                        val ksAdList = try {
                            gson.fromJson(interactionADAppConfig.ksCode, object : TypeToken<ArrayList<Double>>() {}.type) as ArrayList<Double>
                        } catch (e: Exception) {
                            ArrayList()
                        }
                        ksAds = ksAdList
                        interactionAdId = BigDecimal(ksAds[0]).toLong().toString()
                        Log.i("YOUYATAG", "DDDD:interactionAdId==60==ksAds0:" + interactionAdId)
                    }
                }
                berryPointAdId = interactionAdId
            }
        }
        Log.i("YOUYATAG", "DDDD:eventSource==60==adPlat:" + adPlat + "   adType:" + mAdPlot!!.adType)
        // Saved so onKSADLoadError can load the same slot type and write it back into mAdPlot.
        adType = mAdPlot!!.adType

        // Here plots equals adPlat. 1 goes to CSJ with the plot's adType, 2 to GDT, and 3 to KS,
        // whose loader reads mAdPlot itself. Any other value loads nothing.
        when (plots) {
            1 -> loadCSJAdByConfig(mAdPlot!!.adType)
            2 -> loadGDTAdByConfig(mAdPlot!!.adType)
            3 -> loadKSAdByConfig(plots)
        }
    }
    /**
     * Stored by the splash config calls; the GDT splash fetch in this class passes 3000 instead.
     */
    var fetchDelay = 0
    /**
     * Set by the first showRewardAD that reaches showVideoAd and cleared by rewardedAdShow. While
     * it is true, further showRewardAD calls only show a toast.
     */
    var isShowFlag = false

    private var mIAdSplashListener: IAdSplashListener? = null
    var mTTRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Platform of the current load. It is set from the plot, then to 1, 2 or 3 by the loader
     * actually used, and goes into records and the loadTag. The values 4, 5 and 6 block the
     * loaders.
     */
    var adPlat = 0
    /**
     * Slot type from the last plot reply; fallbacks load with it.
     */
    var adType = 0
    /**
     * Start of the timed span. It is set on clicks and on reward loads and cleared to 0 after a
     * close record. Close callbacks that see 0 send nothing.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Platform the current reward video came from. It is -1 until a reward loads, and showRewardAD
     * sets it back to -1 when it must re-request. showVideoAd and setIAdRewardVideoListener route
     * by it.
     */
    var adVideoPlat = -1

    /**
     * Forwards the loaded splash and sends a load record (code 1) with no duration. With no splash
     * listener, nothing is forwarded or reported.
     */
    override fun onCSJSplashAdLoad(ad: TTSplashAd?) {
        //拉取成功
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdLoad(ad)

            val startLongTime = System.currentTimeMillis()
            Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")

            val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
            val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
            berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                    adCode = eventCode, adScenario = "", clickCode = 1,
                    adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)

        }
    }
    //开屏广告跳过
    override fun onCSJSplashAdSkip() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdSkip()
        }
        // A close record needs a prior click, because only onCSJSplashAdClick sets startTime here.
        // A splash skipped without a click therefore sends nothing. startTime is cleared after
        // reporting so the span is counted once.
        endTime = System.currentTimeMillis()
        if (startTime <= 0) return

        val adTime = endTime - startTime
        startTime = 0L
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    //开屏广告关闭
    override fun onCSJSplashAdDismiss() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdDismiss()
        }
        // Follows the same timing rule as skip. Whichever of skip, dismiss or time-over comes
        // first after a click reports the span; the others then see startTime 0.
        endTime = System.currentTimeMillis()
        if (startTime <= 0) return

        val adTime = endTime - startTime
        startTime = 0L
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    //开屏广告展示超时
    override fun onCSJSplashAdTimeOver() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdTimeOver()
        }
        endTime = System.currentTimeMillis()
        // Time-over follows the same click-to-close timing rule as skip and dismiss.
        if (startTime <= 0) return
        val adTime = endTime - startTime
        startTime = 0L

        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    //开屏广告点击，clickPlat 为点击所在的平台
    override fun onCSJSplashAdClick(clickPlat: Int) {

        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdClick(clickPlat)
        }
        val startLongTime = System.currentTimeMillis()
        // The click starts the timer that the skip, dismiss or time-over handler turns into
        // adTime.
        startTime = System.currentTimeMillis()

        // Both the tag and the record use clickPlat, the platform the click came from, in place of
        // adPlat.
        val loadTag = "" + adCode + clickPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = clickPlat,
                adCode = eventCode, adScenario = "", clickCode = 4,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * Forwards the countdown only.
     */
    override fun onCSJSplashAdTime(time: Long) {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdTime(time)
        }
    }
    override fun onRewardedAdShow() {
        if (null != mIAdRewardVideoListener) {
            mIAdRewardVideoListener!!.onRewardedAdShow()
        }
    }

    /**
     * Forwards the verify result; no record is sent.
     */
    override fun onCSJRewardVerify(rewardVerify: Boolean, rewardAmount: Float, rewardName: String) {

        if (null != mIAdRewardVideoListener) {
            mIAdRewardVideoListener!!.onCSJRewardVerify(rewardVerify, rewardAmount, rewardName)
        }
    }
    /**
     * A CSJ reward has loaded: the timer starts and a load record is sent. When a listener is set,
     * preloadFlag becomes true and the listener is told with true, whatever isShowFlag the holder
     * passed.
     */
    override fun onCSJRewardVideoAdLoad(ad: TTRewardAd?, isShowFlag: Boolean) {
        startTime = System.currentTimeMillis()
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 1,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)

        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVideoAdLoad===CSJ=::::$preloadFlag")
        if (null != mIAdRewardVideoListener) {
            preloadFlag = true
            mIAdRewardVideoListener!!.onCSJRewardVideoAdLoad(ad, true)
        }

    }
    /**
     * Load record for a reward loaded elsewhere. The berryPointAdId and adPlat parameters shadow
     * the fields, so the caller's values are reported while adCode and eventCode come from the
     * fields. It starts the timer like the CSJ load callback.
     */
    fun  rewardVAdLoad(berryPointAdId: String,adPlat: Int){
        startTime = System.currentTimeMillis()
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 1,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    /**
     * Reward close. It clears videoAdShowFlag and adLoadFlag, resets startTime, sends a close
     * record with adTime 0 using the caller's ID and platform, and then tells the listener. It
     * reports even when no timer was running.
     */
    fun cSJRewardVAdClose(berryPointAdId: String, adPlat: Int) {

        videoAdShowFlag = false
        adLoadFlag = false
        endTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=:::: $endTime ::: $startTime")
        val startLongTime = System.currentTimeMillis()
        startTime = 0L


        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=::0berryPointAdId0:berryPointAdId:$berryPointAdId")
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=::0berryPointAdId0:eventCode:$eventCode")
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=::0berryPointAdId0:adCode:$adCode")
        Log.i("YOUYATAG", "DDD:IReward:====onCSJRewardVAdClose===CSJ=::0berryPointAdId0:mIAdRewardVideoListener:$mIAdRewardVideoListener")
        if (null != mIAdRewardVideoListener) {
            mIAdRewardVideoListener!!.onCSJRewardVAdClose()
        }
    }

    /**
     * The reward was actually shown. loadRAdErrorFlag becomes -1, so the next reward error falls
     * back to the middle platform. The show flag is cleared on all three controllers, and
     * reqVideoAdFlag and isShowFlag reset so showRewardAD can show again. videoAdShowNum counts
     * the show, and a show record (code 5) is sent with the caller's ID and platform.
     */
    fun rewardedAdShow(berryPointAdId: String, adPlat: Int) {
        loadRAdErrorFlag = -1
        KSAdManaderHandler.getInstance().setShowFlagA(false,activity)
        gDTADController.setShowFlagA(false,activity!!)
        csjADInstancd.setShowFlagA(false,activity)
        reqVideoAdFlag = false
        EventBus.getDefault().post(CommonEvent.ADLoadingEvent(1))
        isShowFlag = false
        videoAdShowFlag = true
        videoAdShowNum += 1
        val startLongTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDD:IReward:====onRewardedAdShow===CSJ=::berryPointAdId:berryPointAdId:$berryPointAdId")
        Log.i("YOUYATAG", "DDD:IReward:====onRewardedAdShow===CSJ=::berryPointAdId:adCode:$adCode")
        Log.i("YOUYATAG", "DDD:IReward:====onRewardedAdShow===CSJ=::berryPointAdId:eventCode:$eventCode")

        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 5,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)

    }

    /**
     * Click on the reward's video bar; sends a click record (code 4) with the caller's ID and
     * platform. No timer is started here.
     */
    fun adVideoBarClick(berryPointAdId: String, adPlat: Int) {

        val startLongTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDD:IReward:====onAdVideoBarClick===CSJ=::berryPointAdId:berryPointAdId:$berryPointAdId")
        Log.i("YOUYATAG", "DDD:IReward:====onAdVideoBarClick===CSJ=::berryPointAdId:eventCode:$eventCode")
        Log.i("YOUYATAG", "DDD:IReward:====onAdVideoBarClick===CSJ=::berryPointAdId:adCode:$adCode")
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 4,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    /**
     * Forwarded only; no fallback starts from here.
     */
    override fun onCSJInteractionError(code: Int, message: String) {

        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionError(code, message)
        }
    }
    override fun onCSJInteractionSelected(position: Int, value: String) {

        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionSelected(position, value)
        }
    }

    /**
     * Forwards the loaded feed ad; its record is sent at render.
     */
    override fun onNativeExpressAdLoad(ad: TTNativeAd?) {

        if (null != mIAdBannerListener) {
            mIAdBannerListener?.onNativeExpressAdLoad(ad)
        }

    }

    /**
     * A feed counts as loaded once it renders. loadNAdErrorFlag becomes -1, so a later feed error
     * falls back to the middle platform, and a load record is sent.
     */
    override fun onNativeAdRenderSuccess(view: View, ad: TTNativeAd?) {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onNativeAdRenderSuccess(view, ad)
        }
        loadNAdErrorFlag = -1
        val startLongTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")

        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 1,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)


    }


    /**
     * CSJ banner rendered: forwarded and recorded with code 1. No error flag changes.
     */
    override fun onCSJBannerRenderSuccess(view: View, ad: TTBannerViewAd?, width: Float, height: Float) {

        if (null != mIAdBannerListener) {
            mIAdBannerListener?.onCSJBannerRenderSuccess(view, ad, width, height)
        }
        val startLongTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")

        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 1,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * When GDT has no banner, it falls back through loadCSJAdByConfig(0), which sets adPlat to 1
     * and matches no slot type.
     */
    override fun onNoGDTBanner() {
        loadCSJAdByConfig(0)
    }

    /**
     * Starts the timer for onCSJInteractionDismiss and records the click. The platform is fixed at
     * 1 in both the tag and the record.
     */
    override fun onCSJInteractionClick() {

        if (null != mIAdBannerListener) {
            mIAdBannerListener?.onCSJInteractionClick()
        }
        val startLongTime = System.currentTimeMillis()
        startTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 1 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 1,
                adCode = eventCode, adScenario = "", clickCode = 4,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * Reports the time from click to dismiss with platform 1. Without a click, startTime is 0 and
     * nothing is sent.
     */
    override fun onCSJInteractionDismiss() {
        if (null != mIAdBannerListener) {
            mIAdBannerListener?.onCSJInteractionDismiss()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) return
        val adTime = endTime - startTime
        startTime = 0L
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 1 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)

        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 1,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * All CSJ draw callbacks report with platform 1 and adTime 0 and use no timer: load sends code
     * 1, show 5, click 4 and close 3.
     */
    override fun onCSJDrwwAdLoad(ad: TTNativeExpressAd?) {
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 1 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 1,
                adCode = eventCode, adScenario = "", clickCode = 1,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * Draw video errors are ignored; no fallback starts.
     */
    override fun onCSJDrwwVideoError() {}

    override fun onCSJDrwwAdShow() {
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 1 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 1,
                adCode = eventCode, adScenario = "", clickCode = 5,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    override fun onAdDrwwClick() {
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 1 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 1,
                adCode = eventCode, adScenario = "", clickCode = 4,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)

    }
    override fun onCSJDrwwAdClose() {
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 1 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 1,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    override fun onCSJInteractionItemClick(filterWord: FilterWord) {
    }


    /**
     * Reports the time since onGDTSplashClicked with platform 2; without a click, nothing is sent.
     * Unlike the CSJ splash handlers, it does not notify the splash listener.
     */
    override fun onGDTSplashDismissed() {
        Log.i("YOUYATAG", "DDD:onGDTSplashDismissed：=============:")
        endTime = System.currentTimeMillis()
        if (startTime <= 0) {
            return
        }
        var adTime = 0L
        if(startTime != 0L){
            adTime = endTime - startTime
        }
        startTime = 0L
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    /**
     * The GDT countdown goes to the splash listener's CSJ time method, so callers see one timing
     * callback for both platforms.
     */
    override fun onGDTSplashTick(millisUntilFinished: Long) {
        if (null != mIAdSplashListener){
            mIAdSplashListener!!.onCSJSplashAdTime(millisUntilFinished)
        }
    }
    /**
     * Forwards the click with clickPlat -1, then starts the timer and sends a click record with
     * platform 2.
     */
    override fun onGDTSplashClicked() {
        if (null != mIAdSplashListener) {
            mIAdSplashListener!!.onCSJSplashAdClick(-1)
        }
        startTime = System.currentTimeMillis()
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                adCode = eventCode, adScenario = "", clickCode = 4,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * When no GDT splash is available, it falls back through loadCSJAdByConfig(0).
     */
    override fun onNoGDTSplash() {
        loadCSJAdByConfig(0)
    }

    /**
     * GDT load record; it uses adPlat, unlike the fixed 2 in the other GDT handlers.
     */
    override fun onGDTLoaded() {
        val startLongTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")

        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 1,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * GDT supplies no amount or name here, so the listener always receives true, 1F and a fixed
     * label.
     */
    override fun onGDTReward() {
        if (null != mIAdRewardVideoListener) {
            mIAdRewardVideoListener!!.onCSJRewardVerify(true, 1F, "奖励")
        }
    }
    override fun onGDTRewardClicked() {
        val startLongTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 4,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }
    /**
     * GDT reward close. adLoadFlag is cleared and the listener told before the timing check, so
     * the listener hears of the close even when no record is sent. The record covers the time
     * since onGDTRewardLoad or a click set startTime.
     */
    override fun onGDTRewardClose() {
        try {
            RetrofitManagerUtil.mDebug
        }catch (e:Exception){}
        adLoadFlag = false
        if (null != mIAdRewardVideoListener) {
            mIAdRewardVideoListener!!.onCSJRewardVAdClose()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) return
        val adTime = endTime - startTime
        val startLongTime = System.currentTimeMillis()
        startTime = 0L

        val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)

    }

    /**
     * Forwards to mIADDelListener only.
     */
    override fun onADTimeDowned() {
        if (null != mIADDelListener) {
            mIADDelListener!!.onADTimeDowned()
        }
    }

    /**
     * GDT exposure sends a show record (code 5) with platform 2.
     */
    override fun onADExpose() {
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                adCode = eventCode, adScenario = "", clickCode = 5,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * On success, the timer starts and a load record is sent. With preloadFlag false the ad is
     * shown at once. With preloadFlag true it is cached in mRewardVideoAD and the listener, which
     * must be set, is told with a null ad. A failed load falls back through loadCSJAdByConfig(0).
     */
    override fun onGDTRewardLoad(isSuccess: Boolean, rewardVideoAD: RewardVideoAD?) {
        if(isSuccess){


            startTime = System.currentTimeMillis()
            val startLongTime = System.currentTimeMillis()
            val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
            val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
            berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                    adCode = eventCode, adScenario = "", clickCode = 1,
                    adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
            Log.i("DDDDMMM", "DDD:::====preloadFlag==GDT===::::$preloadFlag")
            if (!preloadFlag) {
                rewardVideoAD!!.showAD()
            } else {
                preloadFlag = true
                mRewardVideoAD = rewardVideoAD
                mIAdRewardVideoListener!!.onCSJRewardVideoAdLoad(null, true)
            }
        }else{
            loadCSJAdByConfig(0)
        }

    }


    /*********************IADGDTBannerConfig*****************************/
    override fun onGDTBannerCloseOverlay() {
        // The overlay close is forwarded both as onADClose and as an interaction dismiss. It then
        // reports the time since onGDTBannerClicked with platform 2.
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
        var adTime = 0L
        if(startTime != 0L){
            adTime = endTime - startTime
        }
        startTime = 0L
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * GDT load record using adPlat.
     */
    override fun onADLoaded() {
        val startLongTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")

        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 1,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)

    }

    /**
     * Starts the timer that onGDTBannerCloseOverlay reports.
     */
    override fun onGDTBannerClicked() {
        startTime = System.currentTimeMillis()
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                adCode = eventCode, adScenario = "", clickCode = 4,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)

    }

    /*********************IADGDTInsterConfig*****************************/
    override fun onNoGDTInster() {
        // When no GDT interstitial is available, it falls back through loadCSJAdByConfig(0).
        loadCSJAdByConfig(0)
    }


    /**
     * Forwards the dismiss, then reports the click-to-close time with platform 2, but only if a
     * click started the timer.
     */
    override fun onGDTInsterClose() {
        if (null != mIAdBannerListener) {
            mIAdBannerListener!!.onCSJInteractionDismiss()
        }
        endTime = System.currentTimeMillis()
        if (startTime <= 0) return
        val adTime = endTime - startTime
        startTime = 0L // 3:关闭、4:点击
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                adCode = eventCode, adScenario = "", clickCode = 3,
                adTime = adTime, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * A shown GDT interstitial is recorded with code 1 and adPlat, like a load.
     */
    override fun onGDTInsterShow() {
        val startLongTime = System.currentTimeMillis()
        Log.i("YOUYATAG", "DDDD:adPlat:$adPlat")
        val loadTag = "" + adCode + adPlat + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = adPlat,
                adCode = eventCode, adScenario = "", clickCode = 1,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    /**
     * Starts the timer that onGDTInsterClose reports.
     */
    override fun onGDTInsterClicked() {
        startTime = System.currentTimeMillis()
        val startLongTime = System.currentTimeMillis()
        val loadTag = "" + adCode + 2 + eventCode + CommonInfo.userId() + startLongTime
        val CBCEncryptCode = Utils.CBCEncrypt(loadTag, AECKEY)
        berryPoint(eventCode = adCode, adPid = berryPointAdId, adPlat = 2,
                adCode = eventCode, adScenario = "", clickCode = 4,
                adTime = 0, authKey = CBCEncryptCode, timestamp = startLongTime, obj = this@ADConfig)
    }

    interface ADCoinfigListener {
        fun onConfigType(adPlotType: Int)
    }
}
