/*
 * Wraps the ad SDK's splash, banner, interstitial, rewarded video and native express formats
 * behind load and destroy calls, and passes SDK events on to the app's listener interfaces. Each
 * load method stores the caller's listener and the SDK ad object in companion fields, so at most
 * one listener and one ad per format is held at a time, shared by every instance. A new load first
 * tears down or drops what the previous one left. One private SDK listener object per format reads
 * those shared fields when a callback arrives, forwards selected events and only logs the rest.
 * init must run before any load so the SDK has the app ID.
 */
package com.yw.benefit.adg

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import com.yw.benefit.utils.CommonInfo

/**
 * Per-format SDK listener objects are instance members, but they only read companion fields. So
 * whichever instance fired a load, events reach the listener registered most recently.
 */
class GDTADController{

    /**
     * Reads GDTAPPID at call time, so it picks up whatever getInstance last wrote there. The
     * channel value is handed to the SDK's global setting unchanged.
     */
    fun init(context: Context) {
        GDTADManager.getInstance().initWith(context, GDTAPPID)
        GlobalSetting.setChannel(3)
    }

    /**
     * Passes the dismiss and the missing ad on to mIAdGDTSplashListener; the other events only log.
     */
    private var adSplashListener = object : SplashADListener {
        override fun onADDismissed() {
            Log.i("GDTDDDDD", "DDDDD:Splash-onADDismissed:")
            // The listener field is static and is overwritten by every fetchSplashADAD call, so
            // the dismiss goes to the caller of the latest fetch.
            if (mIAdGDTSplashListener != null) {
                mIAdGDTSplashListener!!.onGDTSplashDismissed()
            }
        }

        override fun onNoAD(p0: AdError?) {
            Log.i("GDTDDDDD", "DDDDD:Splash-onNoAD:")
            if (mIAdGDTSplashListener != null) {
                mIAdGDTSplashListener!!.onNoGDTSplash()
            }
        }

        override fun onADPresent() {
            Log.i("GDTDDDDD", "DDDDD:Splash-onADPresent:")
        }

        override fun onADClicked() {
            Log.i("GDTDDDDD", "DDDDD:Splash-onADClicked:")
        }

        override fun onADTick(p0: Long) {

        }

        override fun onADExposure() {
            Log.i("GDTDDDDD", "DDDDD:Splash-onADExposure:")
        }

        override fun onADLoaded(p0: Long) {
            Log.i("GDTDDDDD", "DDDDD:Splash-onADLoaded:")
        }
    }

    /**
     * Process-wide state shared by all controller instances: the active listener and ad object per
     * format, plus the mutable slot ID fields.
     */
    companion object{

        var mIAdGDTSplashListener: IAdGDTSplashListener? = null
        /**
         * Set to epoch milliseconds at the start of each fetchSplashAD call.
         */
        var fetchSplashADTime: Long = 0

        /**
         * Shared by loadBanner and loadNativi, so loading either format replaces the listener the
         * other was reporting to. destroyNative also clears it.
         */
        var mIAdGDTBannerListener: IAdGDTBannerListener? = null
        /**
         * Only one banner exists across all containers; loadBanner destroys the old one before
         * building the next.
         */
        var bannerView: UnifiedBannerView? = null

        var mIAdGDTInsterListener: IAdGDTInsterListener? = null
        var interstitialAD: UnifiedInterstitialAD? = null

        var mIAdGDTRewardListener: IAdGDTRewardListener? = null
        var rewardVideoAD: RewardVideoAD? = null

        /**
         * Set by the native onADLoaded callback and cleared by destroyNative.
         */
        var nativeExpressADView: NativeExpressADView? = null
        /**
         * Must be set by loadNativi before the native onADLoaded runs, because that callback
         * dereferences it with !!.
         */
        var nativeContainer: FrameLayout? = null


        /**
         * Declared as var because getInstance rewrites most of these on every call.
         */
        var GDTAPPID = "YOUR_GDT_APP_ID"
        var GDTSPLASHADID = "YOUR_GDT_SPLASH_AD_ID"
        var GDTREWARDADID_HOME = "YOUR_GDT_REWARD_HOME_AD_ID"
        var GDTREWARDVIDEOADTWOID_STRATEGY = "YOUR_GDT_REWARD_STRATEGY_AD_ID"
        var GDTREWARDVIDEOADTWOID_FREE = "YOUR_GDT_REWARD_FREE_AD_ID"
        var GDTREWARDVIDEOADTWOID_CARD = "YOUR_GDT_REWARD_CARD_AD_ID"
        var GDTREWARDVIDEOADTWOID_QUESTION = "YOUR_GDT_REWARD_QUESTION_AD_ID"
        var GDTREWARDVIDEOADTWOID_LIPSTICK = "YOUR_GDT_REWARD_LIPSTICK_AD_ID"
        var GDTREWARDVIDEOADTWOID_SING = "YOUR_GDT_REWARD_SING_AD_ID"
        var GDTREWARDVIDEOADTWOID_TASK_VIDEO = "YOUR_GDT_REWARD_TASK_VIDEO_AD_ID"
        var GDTREWARDVIDEOADTWOID_EXIT_COIN = "YOUR_GDT_REWARD_EXIT_COIN_AD_ID"
        var GDTINSTERADID_STRATEGY_INFO = "YOUR_GDT_INSTER_STRATEGY_INFO_AD_ID"
        var GDTBANNERADID_HOME_COIN = "YOUR_GDT_BANNER_HOME_COIN_AD_ID"
        var GDTBANNERADID_HOME_CONVER = "YOUR_GDT_BANNER_HOME_CONVER_AD_ID"
        var GDTBANNERADID_BOTTOM = "YOUR_GDT_BANNER_BOTTOM_AD_ID"
        var GDTBANNERADID_STRATEGY = "YOUR_GDT_BANNER_STRATEGY_AD_ID"
        var GDTBANNERADID_FREE_CONVER = "YOUR_GDT_BANNER_FREE_CONVER_AD_ID"
        var GDTBANNERADID_QUESTION = "YOUR_GDT_BANNER_QUESTION_AD_ID"
        var GDTBANNERADID_TASK = "YOUR_GDT_BANNER_TASK_AD_ID"
        var GDTBANNERADID_STRATEGY_INFO = "YOUR_GDT_BANNER_STRATEGY_INFO_AD_ID"
        var GDTBANNERADID_HOME_EXIT = "YOUR_GDT_BANNER_HOME_EXIT_AD_ID"
        var GDTBANNERADID_GIFT_CONVER = "YOUR_GDT_BANNER_GIFT_CONVER_AD_ID"


        private var holder = GDTADController()

        /**
         * Writes the listed slot ID fields back to their initial values, then returns a newly
         * constructed controller rather than holder. Because all ad state sits in the companion,
         * separate instances still share listeners and ads.
         */
        fun getInstance(): GDTADController {
            GDTAPPID = "YOUR_GDT_APP_ID"
            GDTSPLASHADID = "YOUR_GDT_SPLASH_AD_ID" //开屏
            GDTREWARDADID_HOME = "YOUR_GDT_REWARD_HOME_AD_ID" //首页弹窗激励
            GDTREWARDVIDEOADTWOID_STRATEGY = "YOUR_GDT_REWARD_STRATEGY_AD_ID" //攻略信息流激励
            GDTREWARDVIDEOADTWOID_FREE = "YOUR_GDT_REWARD_FREE_AD_ID" //自由币激励
            GDTREWARDVIDEOADTWOID_CARD = "YOUR_GDT_REWARD_CARD_AD_ID" //翻卡激励
            GDTREWARDVIDEOADTWOID_QUESTION = "YOUR_GDT_REWARD_QUESTION_AD_ID" //答题激励
            GDTREWARDVIDEOADTWOID_LIPSTICK = "YOUR_GDT_REWARD_LIPSTICK_AD_ID" //唇膏激励
            GDTREWARDVIDEOADTWOID_SING = "YOUR_GDT_REWARD_SING_AD_ID" //签到激励
            GDTREWARDVIDEOADTWOID_TASK_VIDEO = "YOUR_GDT_REWARD_TASK_VIDEO_AD_ID" //激励视频
            GDTREWARDVIDEOADTWOID_EXIT_COIN = "YOUR_GDT_REWARD_EXIT_COIN_AD_ID" //首页挽留奖励激励
            GDTINSTERADID_STRATEGY_INFO = "YOUR_GDT_INSTER_STRATEGY_INFO_AD_ID" //攻略信息流插页
            GDTBANNERADID_HOME_COIN = "YOUR_GDT_BANNER_HOME_COIN_AD_ID" //首页金币模板
            GDTBANNERADID_HOME_CONVER = "YOUR_GDT_BANNER_HOME_CONVER_AD_ID" //首页兑换模板
            GDTBANNERADID_BOTTOM = "YOUR_GDT_BANNER_BOTTOM_AD_ID" //底部图标模板
            GDTBANNERADID_STRATEGY = "YOUR_GDT_BANNER_STRATEGY_AD_ID" //攻略
            GDTBANNERADID_FREE_CONVER = "YOUR_GDT_BANNER_FREE_CONVER_AD_ID" //自由币兑换
            GDTBANNERADID_QUESTION = "YOUR_GDT_BANNER_QUESTION_AD_ID" //答题
            GDTBANNERADID_TASK = "YOUR_GDT_BANNER_TASK_AD_ID" //任务
            GDTBANNERADID_STRATEGY_INFO = "YOUR_GDT_BANNER_STRATEGY_INFO_AD_ID" //攻略信息流
            GDTBANNERADID_HOME_EXIT = "YOUR_GDT_BANNER_HOME_EXIT_AD_ID"

            return GDTADController()
        }
    }

    //曝光后关闭才回调 onGDTRewardClose
    private var videoRewardFlag = false

    ///开屏广告
    fun fetchSplashAD(activity: Activity, adContainer: ViewGroup,
                      skipContainer: View, iAdGDTSplashListener: IAdGDTSplashListener, fetchDelay: Int) {
        // Stored before the SplashAD is built, so callbacks fired during the fetch already find
        // this caller.
        mIAdGDTSplashListener = iAdGDTSplashListener
        fetchSplashADTime = System.currentTimeMillis()
        // The slot ID comes from the app config entry 10000, not from GDTSPLASHADID. The !! throws
        // if the config has not been loaded yet. adSplashListener tells the splash listener stored
        // above when the ad is dismissed or there is none.
        SplashAD(activity, skipContainer, CommonInfo.getAppConfig()!!.getSingleAdCode(10000).ylhCode, adSplashListener, fetchDelay).fetchAndShowIn(adContainer)
    }

    ///feed信息流广告
    fun loadFeedAD(activity: Activity, bannerId: String, iAdGDTBannerListener: IAdGDTBannerListener) {
        // Delegates to a fresh GDTFeedDefinedManager. Nothing is written to the companion here, so
        // mIAdGDTBannerListener and bannerView are left as they were.
        GDTFeedDefinedManager().loadFeedAD(bannerId, activity, iAdGDTBannerListener)
    }

    ///banner横幅广告
    private var bannerListener = object : UnifiedBannerADListener {
        // A failed banner load is reported through onNoGDTBanner. The same callback is used for
        // native express failures.
        override fun onNoAD(p0: AdError?) {
            Log.i("GDTDDDDD", "DDDDD:Banner-onNoAD:")
            if (mIAdGDTBannerListener != null) {
                mIAdGDTBannerListener!!.onNoGDTBanner()
            }
        }

        // Receiving the banner counts as loaded for the caller. Nothing in this listener reacts to
        // exposure or close.
        override fun onADReceive() {
            Log.i("GDTDDDDD", "DDDDD:Banner-onADReceive:")
            if (mIAdGDTBannerListener != null) {
                mIAdGDTBannerListener!!.onADLoaded()
            }
        }

        override fun onADExposure() {

        }

        override fun onADClosed() {

        }

        override fun onADClicked() {
            Log.i("GDTDDDDD", "DDDDD:Banner-onADClicked:")
            if (mIAdGDTBannerListener != null) {
                mIAdGDTBannerListener!!.onGDTBannerClicked()
            }
        }

        override fun onADLeftApplication() {

        }

        override fun onADOpenOverlay() {

        }

        // Overlay closing is forwarded, but overlay opening is not.
        override fun onADCloseOverlay() {
            if (mIAdGDTBannerListener != null) {
                mIAdGDTBannerListener!!.onGDTBannerCloseOverlay()
            }
        }
    }

    /**
     * Replaces any current banner, registers the caller's listener, attaches a new full-width view
     * to bannerContainer and starts loading it. The result arrives later through bannerListener.
     */
    fun loadBanner(
        context: Activity, bannerId: String,
        bannerContainer: FrameLayout, width: Int, height: Int, iAdGDTBannerListener: IAdGDTBannerListener, getBanner: ((UnifiedBannerView) -> Unit)
    ) {

        // removeView acts on the container passed in now. The old view is then destroyed and
        // dropped before the new one is created.
        if (bannerView != null) {
            bannerContainer.removeView(bannerView)
            bannerView!!.destroy()
            bannerView = null
            mIAdGDTBannerListener = null
        }
        // Assigned before the view is constructed, so every callback for the new banner reaches
        // this caller.
        mIAdGDTBannerListener = iAdGDTBannerListener
        bannerView = UnifiedBannerView(context, bannerId, bannerListener)
        val layoutParams = getUnifiedBannerLayoutParams(context)
        bannerContainer.addView(bannerView, layoutParams)
        bannerView!!.setRefresh(0) //不自动刷新
        bannerView!!.loadAD()

        // Invoked synchronously right after loadAD, before onADReceive, so the caller gets the
        // view while the ad is still loading.
        getBanner(bannerView!!)
    }

    /**
     * 广告尺寸为16:2.5,

     */
    private fun getUnifiedBannerLayoutParams(context: Activity): FrameLayout.LayoutParams {
        val screenSize = Point()
        context.windowManager.defaultDisplay.getSize(screenSize)
        // Height is width divided by 6.4, the 16:2.5 ratio. For example, a 1080 px wide screen
        // gives 1080 / 6.4 = 168.75, rounded to 169 px.
        return FrameLayout.LayoutParams(
            screenSize.x,
            Math.round(screenSize.x / 6.4f)
        )
    }

    ///插屏广告
    private var interstitialListener = (object : UnifiedInterstitialADListener {
        // The ad is shown as soon as it is received, so callers never issue a separate show call.
        // The media listener is attached before showing so video events are logged from the start.
        override fun onADReceive() {
            if (interstitialAD != null) {
                //视频广告
                if (interstitialAD!!.adPatternType == 2) {
                    interstitialAD!!.setMediaListener(unifiedInterstitialMediaListener)
                }
                interstitialAD!!.showAsPopupWindow()
            }
            Log.i("DDDDD", "DDD:插页:onADReceive::")
        }

        override fun onVideoCached() {

        }

        override fun onNoAD(p0: com.qq.e.comm.util.AdError?) {
            Log.i("DDDDD", "DDD:插页:p0::" + p0!!.errorCode + "  DDD::p0errorMsg::" + p0.errorMsg)
            // The no-ad case goes to onNoGDTInster. The error code and message are only logged.
            if (mIAdGDTInsterListener != null) {
                mIAdGDTInsterListener!!.onNoGDTInster()
            }

        }

        override fun onADOpened() {

        }

        override fun onADExposure() {

        }

        override fun onADClicked() {
            if (mIAdGDTInsterListener != null) {
                mIAdGDTInsterListener!!.onGDTInsterClicked()
            }
        }

        override fun onADLeftApplication() {

        }

        // Closing and clicking are the only interstitial events, besides no-ad, that reach the app
        // listener.
        override fun onADClosed() {
            if (mIAdGDTInsterListener != null) {
                mIAdGDTInsterListener!!.onGDTInsterClose()
            }

        }
    })

    /**
     * Tears down any previous interstitial, registers the caller's listener, creates the new ad
     * and starts loading it. Display then happens automatically in
     * interstitialListener.onADReceive.
     */
    fun loadInster(
        context: Activity, interstitialId: String,
        iAdGDTInsterListener: IAdGDTInsterListener, getInster: ((UnifiedInterstitialAD) -> Unit)
    ) {
        if (interstitialAD != null) {
            // close() is tried first. If it throws, destroy() still runs in the catch, so the old
            // object is always destroyed before being dropped.
            try {
                interstitialAD!!.close()
                interstitialAD!!.destroy()
            } catch (e: Exception) {
                interstitialAD!!.destroy()
            }
            interstitialAD = null
            mIAdGDTInsterListener = null
        }
        mIAdGDTInsterListener = iAdGDTInsterListener
        interstitialAD = UnifiedInterstitialAD(context, interstitialId, interstitialListener)
        // This overload of setVideoOption also calls loadAD, so loading begins here.
        setVideoOption(interstitialAD!!)

        // Runs before the ad is received or shown.
        getInster(interstitialAD!!)
    }


    ///激励视频广告
    private var rewardVideoListener = (object : RewardVideoADListener {
        override fun onVideoCached() {
            Log.i("GDTDDDDD", "DDDDD:RRRonVideoCached:")
        }

        override fun onADShow() {
            Log.i("GDTDDDDD", "DDDDD:onADShow:")
        }

        // Exposure is forwarded and also sets videoRewardFlag, which onADClose checks before
        // reporting a close.
        override fun onADExpose() {
            Log.i("GDTDDDDD", "DDDDD:onADExpose:")
            if (mIAdGDTRewardListener != null) {
                mIAdGDTRewardListener!!.onADExpose()
            }
            videoRewardFlag = true
        }

        // The reward map from the SDK is not passed on; the listener only learns that a reward
        // happened.
        override fun onReward(p0: MutableMap<String, Any>?) {
            Log.i("GDTDDDDD", "DDDDD:onReward:")
            if (mIAdGDTRewardListener != null) {
                mIAdGDTRewardListener!!.onGDTReward()
            }
        }

        override fun onADClick() {
            Log.i("GDTDDDDD", "DDDDD:onADClick:")
            if (mIAdGDTRewardListener != null) {
                mIAdGDTRewardListener!!.onGDTRewardClicked()
            }
        }

        override fun onVideoComplete() {
            Log.i("GDTDDDDD", "DDDDD:onVideoComplete:")
        }

        // Example: onADLoad sets the flag to false, onADExpose sets it to true, and then close
        // fires onGDTRewardClose. A close with no exposure since the last load skips that call.
        // The flag is reset either way.
        override fun onADClose() {
            Log.i("GDTDDDDD", "DDDDD:onADClose:")
            if (videoRewardFlag && mIAdGDTRewardListener != null) {
                mIAdGDTRewardListener!!.onGDTRewardClose()
            }
            videoRewardFlag = false
        }

        // Hands over the companion's current rewardVideoAD, i.e. the object from the latest
        // loadRewardVideo. Showing it is left to the listener.
        override fun onADLoad() {
            Log.i("GDTDDDDD", "DDDDD:onADLoad:")
            if (mIAdGDTRewardListener != null) {
                mIAdGDTRewardListener!!.onGDTRewardLoad(true, rewardVideoAD)
            }
            videoRewardFlag = false
        }

        // A load or play error is reported as a failed load with a null ad.
        override fun onError(p0: com.qq.e.comm.util.AdError?) {

            Log.i("GDTDDDDD", "DDD:Reward:p0::" + p0!!.errorCode + "  DDD::p0errorMsg::" + p0.errorMsg)
            if (mIAdGDTRewardListener != null) {
                mIAdGDTRewardListener!!.onGDTRewardLoad(false, null)
            }

        }
    })

    /**
     * Unlike the interstitial, this only loads. The ad is not shown here; onADLoad hands it to the
     * listener, which decides when to show it.
     */
    fun loadRewardVideo(
        context: Activity, rewardID: String, iAdGDTRewardListener: IAdGDTRewardListener,
        getReward: ((RewardVideoAD) -> Unit)
    ) {
        Log.i("YOUYATAG", "DDDD::=======loadRewardVideo========::")
        if (rewardVideoAD != null) {
            rewardVideoAD = null
            mIAdGDTRewardListener = null
        }
        // Registered before the ad is created, so onADLoad and onError reach this caller.
        mIAdGDTRewardListener = iAdGDTRewardListener
        rewardVideoAD = RewardVideoAD(context, rewardID, rewardVideoListener)
        rewardVideoAD!!.loadAD()
        // Called immediately after loadAD, before onADLoad fires.
        getReward(rewardVideoAD!!)


    }

    ///模板广告
    private var iAdGDTNativeListener = object : NativeExpressAD.NativeExpressADListener {
        override fun onNoAD(p0: com.qq.e.comm.util.AdError?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onNoAD:" + p0!!.errorMsg + p0.errorCode)
            if (mIAdGDTBannerListener != null) {
                mIAdGDTBannerListener!!.onNoGDTBanner()
            }
        }

        override fun onADExposure(p0: NativeExpressADView?) {

        }

        override fun onADClicked(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onADClicked:")
            if (mIAdGDTBannerListener != null) {
                mIAdGDTBannerListener!!.onGDTBannerClicked()
            }

        }

        override fun onADCloseOverlay(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onADCloseOverlay:")
            if (mIAdGDTBannerListener != null) {
                mIAdGDTBannerListener!!.onGDTBannerCloseOverlay()
            }

        }

        override fun onADOpenOverlay(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onADOpenOverlay:")
        }

        override fun onRenderFail(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onRenderFail:")
        }

        override fun onADClosed(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onADClosed:")
        }

        // Only index 0 is used, matching the loadAD(1) request. The view is rendered and then
        // added to nativeContainer. The app is told the ad loaded only later, in onRenderSuccess.
        override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onADLoaded:")

            nativeExpressADView = p0!![0]
            //视频广告
            if (nativeExpressADView!!.boundData.adPatternType == 2) {
                nativeExpressADView!!.setMediaListener(mediaListener)
            }
            nativeExpressADView!!.render()
            nativeContainer!!.addView(nativeExpressADView)


        }

        override fun onADLeftApplication(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onADLeftApplication:")
        }

        // This is where a native express ad is reported as loaded, after rendering rather than on
        // onADLoaded.
        override fun onRenderSuccess(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onRenderSuccess:")
            if (mIAdGDTBannerListener != null) {
                mIAdGDTBannerListener!!.onADLoaded()
            }
        }


    }

    /**
     * Records the target container and listener in the companion, then builds the NativeExpressAD.
     * setVideoOption starts the load, and results arrive in iAdGDTNativeListener.
     */
    fun loadNativi(
        context: Activity, nativeId: String, container: FrameLayout, width: Int,
        height: Int, iAdGDTBannerListener: IAdGDTBannerListener, onNativeView: ((NativeExpressADView) -> Unit)
    ) {
        nativeContainer = container
        // Fixed width of 280 with ADSize.AUTO_HEIGHT, leaving the height to the SDK.
        val ADSize = ADSize(280, ADSize.AUTO_HEIGHT)
        mIAdGDTBannerListener = iAdGDTBannerListener
        val iad = NativeExpressAD(context, ADSize, nativeId, iAdGDTNativeListener)
        // This overload of setVideoOption ends with loadAD(1), so the load starts here.
        setVideoOption(iad)
    }

    /**
     * Empties the native container and destroys the current native view. It also clears the shared
     * mIAdGDTBannerListener, which banner callbacks read as well.
     */
    fun destroyNative() {
        if (nativeContainer != null) {
            if (nativeContainer!!.childCount > 0) {
                nativeContainer!!.removeAllViews()
            }
        }

        if (nativeExpressADView != null) {

            nativeExpressADView!!.destroy()
            nativeExpressADView = null
            mIAdGDTBannerListener = null
        }
    }

    /**
     * Uses the same close-then-destroy teardown as loadInster, with destroy() repeated if close()
     * throws.
     */
    fun destroyInterstitial() {
        if (interstitialAD != null) {
            try {
                interstitialAD!!.close()
                interstitialAD!!.destroy()
            } catch (e: Exception) {
                interstitialAD!!.destroy()
            }

            interstitialAD = null
            mIAdGDTInsterListener = null
        }
    }


    ///封装视频参数
    private fun setVideoOption(iad: NativeExpressAD) {
        // Video autoplays muted under every network policy, and the detail page plays with sound.
        iad.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)
                .build()
        )
        // Caps the duration of video creatives requested for this native ad at 60 seconds.
        iad.setMaxVideoDuration(60)
        iad.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO)
        // Requests exactly one ad, which is why onADLoaded reads only the first list entry.
        iad.loadAD(1)
    }

    ///封装视频插屏参数
    private fun setVideoOption(iad: UnifiedInterstitialAD) {
        // Same video settings as the native express overload, but without a duration cap.
        iad.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)
                .build()
        )
        iad.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO)
        // Starts the load. On success, interstitialListener.onADReceive shows the ad.
        iad.loadAD()
    }

    ///插屏视频播放监听
    private val unifiedInterstitialMediaListener: UnifiedInterstitialMediaListener = object : UnifiedInterstitialMediaListener {
        // Attached only for interstitials of the video pattern type. Every callback here only
        // logs.
        override fun onVideoInit() {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoInit:")
        }

        override fun onVideoLoading() {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoLoading:")
        }

        override fun onVideoReady(p0: Long) {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoReady:")
        }

        override fun onVideoStart() {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoStart:")
        }

        override fun onVideoPause() {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoPause:")
        }

        override fun onVideoComplete() {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoComplete:")
        }

        override fun onVideoError(p0: AdError?) {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoError:")
        }

        override fun onVideoPageOpen() {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoPageOpen:")
        }

        override fun onVideoPageClose() {
            Log.i("GDTDDDDD", "DDDDD:Inster-onVideoPageClose:")
        }
    }

    ///模板视频播放监听
    private val mediaListener: NativeExpressMediaListener = object : NativeExpressMediaListener {
        // Attached in the native onADLoaded for video creatives. Every callback here only logs.
        override fun onVideoInit(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoInit:")
        }

        override fun onVideoLoading(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoLoading:")
        }

        override fun onVideoCached(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoCached:")
        }

        override fun onVideoReady(p0: NativeExpressADView?, p1: Long) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoReady:")
        }

        override fun onVideoStart(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoStart:")
        }

        override fun onVideoPause(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoPause:")
        }

        override fun onVideoComplete(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoComplete:")
        }

        override fun onVideoError(p0: NativeExpressADView?, p1: AdError?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoError:")
        }

        override fun onVideoPageOpen(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoPageOpen:")
        }

        override fun onVideoPageClose(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD", "DDDDD:Native-onVideoPageClose:")
        }
    }
}
