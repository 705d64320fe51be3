/*
 * Wraps the ad SDK's splash, rewarded video, banner, interstitial and native template ads behind
 * load and show calls, and forwards SDK callbacks to the app's own listener interfaces. Nearly all
 * state lives in the companion object, so every controller shares the same current ads, activity
 * and listeners, and each SDK listener object reads those shared fields when it fires. Banner,
 * interstitial and native ads share one interaction listener, so loading or destroying one of them
 * replaces or clears the listener the others report to. Rewarded video depends on call order:
 * loadRewardVideo stores the activity, ID and listener that showVideoAD later reuses to reload.
 * When the video is cached, onVideoCached either reports the load or shows the ad at once if a
 * show was pending.
 */
package com.yw.benefit.adlib.adg

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.yw.benefit.App
import com.yw.benefit.adlib.ADConfig
import com.yw.benefit.adlib.adc.IAdInteractionListener
import com.yw.benefit.adlib.adc.IAdRewardVideoListener
import com.yw.benefit.adlib.adc.IAdSplashListener
import com.yw.benefit.ui.activity.ADOverTimeDActivity
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import java.util.Timer
import java.util.TimerTask

/**
 * Only the pending splash ad and its container are per-instance fields; everything else is shared
 * through the companion.
 */
class GDTADController {
    var mSplashAD: SplashAD? = null
    var mAdContainer: ViewGroup? = null

    companion object {
        /**
         * Set when a splash fetch starts; onADLoaded logs how many milliseconds passed since this
         * moment.
         */
        var fetchSplashADTime: Long = 0
        private var holder: GDTADController = GDTADController()
        /**
         * Returns a new controller on each call, so showSplashAd must be called on the same
         * instance that ran fetchSplashAD, because mSplashAD and mAdContainer are instance fields.
         */
        fun getInstance(): GDTADController = GDTADController()
        var bannerView: UnifiedBannerView? = null
        var interstitialAD: UnifiedInterstitialAD? = null
        var nativeExpressADView: NativeExpressADView? = null
        var nativeContainer: FrameLayout? = null

        var rewardVideoAD: RewardVideoAD? = null

        /**
         * Last activity passed to rewarded video or interstitial loading. It is used to launch the
         * follow-up screen, to show a reloaded video and to check that the interstitial host is
         * still alive.
         */
        var mActivity: Activity? = null
        /**
         * Compared against CommonUtil.preTime, the cache time, to decide whether the video is too
         * old to show.
         */
        var currentTime: Long = 0 //展示视频广告时的时间

        /**
         * True while a show was requested but the video had to be reloaded first; onVideoCached
         * then shows instead of reporting the load, and onADShow and showVideoAD clear it.
         */
        var isShowFlag = false

        /**
         * Recreated on every showVideoAD call; onADShow schedules progressTimerTask on it.
         */
        var timer: Timer? = null
        var progressTimerTask: ProgressTimerTask? = null

        /**
         * One listener for banner, interstitial and native ads; the latest load call wins.
         */
        private var mIAdBannerListener: IAdInteractionListener? = null
        private var mIAdRewardVideoListener: IAdRewardVideoListener? = null
        private var mIAdSplashListener: IAdSplashListener? = null
        private var mADConfig: ADConfig? = null

        /**
         * Placement ID from the last loadRewardVideo, reused for reloads and for reporting events
         * to the app's ad config.
         */
        private var mRewardID = ""
    }

    /**
     * context 传入Activity
     */
    fun init(context: Context) {
        // Must run before any ad is built, because the SDK is initialised here with the app's ID.
        GDTADManager.getInstance().initWith(context, ADConfig.ywGDTADID)
        GlobalSetting.setChannel(3)
    }

    /**
     * fetchSplashAD 加载开屏广告
     */
    fun fetchSplashAD(
        activity: Activity,
        adContainer: ViewGroup,
        skipContainer: View,
        idSplashListener: IAdSplashListener,
        fetchDelay: Int
    ) {
        mIAdSplashListener = idSplashListener //加载 splash广告的监听器
        fetchSplashADTime = System.currentTimeMillis()
        // The splash placement code is looked up in the app config under key 10000;
        // CommonInfo.appConfig must already be non-null here.
        mSplashAD = SplashAD(
            activity,
            skipContainer,
            CommonInfo.appConfig!!.getSingleAdCode(10000).ylhCode,
            adSplashListener,
            fetchDelay
        )
        mAdContainer = adContainer
        //增加一个标识：如果是开启双开屏广告 并且 当前是第一次打开时 不加载广告
        if (!CommonUtil.doubleSplashAdFalg || CommonUtil.splashADNum != 1) {
            CommonUtil.splashADNum = 1
            // Posting on the container runs the fetch on its UI thread once 2500 ms have passed.
            mAdContainer!!.postDelayed({
                Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=init -GDT -fetchAndShowIn=:")
                mSplashAD!!.fetchAndShowIn(mAdContainer)
            }, 2500)
        }
    }

    /**
     * 展示闪屏广告
     */
    fun showSplashAd() {
        try {
            Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=mSplashAD=:$mSplashAD")
            // A splash that was never fetched, or was already shown, is reported as a dismissal so
            // the caller can move on.
            if (mSplashAD == null) {
                mIAdSplashListener?.onCSJSplashAdDismiss()
                return
            }

            // Under the double-splash flag, 1 becomes 0 and any other value becomes 2. Neither
            // result equals 1, so the next fetchSplashAD will auto-show.
            if (CommonUtil.doubleSplashAdFalg) {
                //如果当前次数是1则重置为0，否则设置为2
                if (CommonUtil.splashADNum == 1) {
                    CommonUtil.splashADNum = 0
                } else {
                    CommonUtil.splashADNum = 2
                }
            }
            mSplashAD!!.fetchAndShowIn(mAdContainer)
            // Cleared so that a second showSplashAd call reports a dismissal instead of showing
            // the same ad again.
            mSplashAD = null
            Log.i(
                "DAXIATAG",
                "DDD:::=ADSplashDoubleEvent=fetchAndShowIn=:" + CommonUtil.splashADNum
            )

        } catch (e: Exception) {
            Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=GDT-onCSJSplashAdDismiss=:")
            if (mIAdSplashListener != null) {
                mIAdSplashListener!!.onCSJSplashAdDismiss()
            }
        }
    }

    /**
     * 激励视频监听
     */
    private var rewardVideoListener: RewardVideoADListener = object : RewardVideoADListener {
        override fun onVideoComplete() {//当视频播放结束回调
            Log.i("GDTDDDDD", "DDDDD:onVideoComplete:getVideoAdShowNum:${CommonUtil.videoAdShowNum}")
            // When the shared count reaches the configured threshold, the count resets to 0 and
            // ADOverTimeDActivity starts with adType 0. Example: with threshold 3, a count of 3
            // launches it and a count of 2 does not.
            if (CommonUtil.videoAdShowNum >= CommonInfo.appConfig!!.showChayeAfterVideo) {
                CommonUtil.videoAdShowNum = 0
                val intent = Intent(mActivity as Context, ADOverTimeDActivity::class.java)
                intent.putExtra("adType", 0)
                mActivity!!.startActivity(intent)
            }
        }

        override fun onADShow() {//广告展现
            // The pending-show request is satisfied once the ad appears.
            isShowFlag = false
            Log.i("GDTDDDDD", "DDDDD:onADShow:")
            App.getADConfigInstance()!!.rewardedAdShow(mRewardID, 2)
            // Timer.schedule throws IllegalStateException if the timer was cancelled or the task
            // was already scheduled. The empty catch drops that, so a second onADShow for the same
            // show does nothing.
            try {
                //5秒后执行定时任务
                if (timer != null && progressTimerTask != null) {
                    timer!!.schedule(progressTimerTask, 5000)
                }
            } catch (e: Exception) {
            }
        }

        override fun onADClick() {//广告点击
            Log.i("GDTDDDDD", "DDDDD:onADClick:")
            if (mIAdRewardVideoListener != null) {
                mIAdRewardVideoListener!!.onAdVideoBarClick()
            }
            App.getADConfigInstance()!!.adVideoBarClick(mRewardID, 2)
        }

        override fun onADExpose() {//广告曝光
            Log.i("GDTDDDDD", "DDDDD:onADExpose:")
            videoRewardFlag = true
        }

        override fun onReward(map: MutableMap<String, Any>?) {//激励生效回调
            Log.i("GDTDDDDD", "DDDDD:onReward:getVideoAdShowNum:${CommonUtil.videoAdShowNum}")
            if (mIAdRewardVideoListener != null) {
                // Reports the reward as verified, passing no amount.
                mIAdRewardVideoListener!!.onCSJRewardVerify(true, 0f, "")
            }
        }

        override fun onError(error: AdError?) {//广告错误
            // Resetting preTime makes the next showVideoAD see an elapsed time of at least 600000
            // ms, so it reloads instead of showing the failed ad.
            CommonUtil.preTime = 0L
            Log.i("GDTDDDDD", "DDD:Reward:p0::" + error!!.getErrorCode() + "  DDD::p0errorMsg::" + error!!.getErrorMsg())
            if (mIAdRewardVideoListener != null) {
                mIAdRewardVideoListener?.onKSADLoadError(0);
            }
        }

        override fun onVideoCached() {//广告直视频素材缓冲完成
            Log.i("GDTDDDDD", "DDDDD:RRRonVideoCached:mIAdRewardVideoListener:${mIAdRewardVideoListener}")
            Log.i("GDTDDDDD", "DDDDD:RRRonVideoCached:isShowFlag:${isShowFlag}")
            Log.i("GDTDDDDD", "DDDDD:RRRonVideoCached:mRewardID:${mRewardID}")
            App.getADConfigInstance()!!.rewardVAdLoad(mRewardID + "", 2)
            // The cache time starts the 10-minute freshness window that showVideoAD checks.
            CommonUtil.preTime = System.currentTimeMillis()
            // If showVideoAD triggered this load, the ad is shown immediately; otherwise the
            // caller is told the video is ready.
            if (isShowFlag && mActivity != null) {
                showVideoAD(mActivity!!)
            } else {
                if (mIAdRewardVideoListener != null) {
                    mIAdRewardVideoListener!!.onCSJRewardVideoAdLoad(null, true)
                }
            }
        }

        override fun onADLoad() {//广告加载
            Log.i("GDTDDDDD", "DDDDD:onADLoad:")
            App.getADConfigInstance()!!.rewardVAdLoad(mRewardID, 2)
            videoRewardFlag = false
        }

        override fun onADClose() {//广告被关闭
            Log.i("GDTDDDDD", "DDDDD:onADClose:")
            // The close is reported to the app config only; the caller's reward listener is not
            // notified here.
            App.getADConfigInstance()!!.cSJRewardVAdClose(mRewardID + "", 2)
        }
    }

    /**
     * 设置激励视频监听
     */
    fun setIAdRewardVideoListener(
        iAdRewardVideoListener: IAdRewardVideoListener,
        adConfig: ADConfig
    ) {
        // Swaps the listener used by the shared callbacks and by showVideoAD reloads, without
        // loading a new ad.
        mIAdRewardVideoListener = iAdRewardVideoListener
        mADConfig = adConfig
    }

    //-------激励视频--------------
    fun loadRewardVideo(
        context: Activity,
        rewardID: String,
        iAdRewardVideoListener: IAdRewardVideoListener,
        adConfig: ADConfig?
    ) {
        Log.i("YOUYATAG", "DDDD::=======loadRewardVideo========::")
        // The old ad reference is dropped, not destroyed; a fresh RewardVideoAD is built on each
        // call.
        if (rewardVideoAD != null) {
            rewardVideoAD = null
        }

        mADConfig = adConfig
        mActivity = context
        mRewardID = rewardID
        mIAdRewardVideoListener = iAdRewardVideoListener

        // loadAD is asynchronous; results arrive on rewardVideoListener through onADLoad,
        // onVideoCached or onError.
        rewardVideoAD = RewardVideoAD(context, rewardID, rewardVideoListener)
        rewardVideoAD!!.loadAD()

    }

    /**
     * 显示视频广告
     */
    fun showVideoAD(activity: Activity) {
        mActivity = activity
        if (rewardVideoAD != null) {
            // Any earlier timer and task are cancelled and replaced, so only the latest show can
            // fire the delayed task.
            if (progressTimerTask != null) {
                progressTimerTask!!.cancel()
            }
            if (timer != null) {
                timer!!.cancel()
            }
            progressTimerTask = null
            timer = null
            timer = Timer()
            progressTimerTask = ProgressTimerTask()
            Log.i("GDTDDDDD", "IReward-showRewardAd:activity:$activity")
            val lastShowFlag = isShowFlag
            currentTime = System.currentTimeMillis()
            Log.i("GDTDDDDD", "IReward-showRewardAd:TimeConstants:${currentTime - CommonUtil.preTime >= 600000}")
            //如果下载广告与显示广告之间超过10分钟 -  就重新下载
            if (currentTime - CommonUtil.preTime >= 600000
                || rewardVideoAD == null || rewardVideoAD!!.hasShown()
            ) {
                if (rewardVideoAD != null) {
                    rewardVideoAD = null
                }
                isShowFlag = true
                CommonUtil.preTime = 0L
                // Needs an earlier loadRewardVideo or setIAdRewardVideoListener, because the
                // stored listener is force-unwrapped; the stored ID is reused.
                loadRewardVideo(mActivity!!, mRewardID, mIAdRewardVideoListener!!, null)
                return
            }
            val isReady = rewardVideoAD!!.hasShown()
            Log.i("GDTDDDDD", "IReward-showRewardAd:isReady:${isReady}")
            // Cleared before showAD so that onVideoCached does not show the ad a second time.
            isShowFlag = false
            rewardVideoAD!!.showAD(activity)
        } else {

            // No ad yet: request one and mark the show as pending, so onVideoCached shows it when
            // it arrives.
            isShowFlag = true
            CommonUtil.preTime = 0L
            loadRewardVideo(mActivity!!, mRewardID, mIAdRewardVideoListener!!, null)
        }
    }

    /**
     * 定时器任务
     */
    inner class ProgressTimerTask : TimerTask() {
        override fun run() {
            mActivity!!.runOnUiThread {
                Log.i("GDTDDDDD", "DDDDD:ProgressTimerTask-run:")
            }
        }
    }

    private var videoRewardFlag = false

    /**
     * 插屏广告监听
     */
    private var interstitialListener = object : UnifiedInterstitialADListener {
        override fun onNoAD(p0: AdError) {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onNoAD:${p0.errorMsg + p0.errorCode}")
        }

        override fun onVideoCached(p0: UnifiedInterstitialAD?) {
            Log.i("GDTDDDDD", "DDDDD:Interstitial-onVideoCached:")
        }

        override fun onADExposure(p0: UnifiedInterstitialAD?) {
            Log.i("GDTDDDDD", "DDDDD:Interstitial-onADExposure:")
        }

        override fun onADClicked(p0: UnifiedInterstitialAD?) {
            Log.i("GDTDDDDD", "DDDDD:Interstitial-onADClicked:")
            if (mIAdBannerListener != null) {
                mIAdBannerListener!!.onCSJInteractionClick()
            }
        }

        override fun onADReceive() {
            Log.i("GDTDDDDD", "DDDDD:Interstitial-onADReceive:")
            val activity = mActivity
            // A show on a missing or finishing activity is skipped; the loaded ad then stays
            // unshown until loadInster or destroyInterstitial replaces it.
            if (activity != null && !activity.isFinishing) {
                if (interstitialAD != null) {
                    // The media listener is attached just before showing, so the video-stage
                    // callbacks only log.
                    interstitialAD!!.setMediaListener(unifiedInterstitialMediaListener)
                    interstitialAD!!.showAsPopupWindow()
                }
            }
        }

        override fun onADLeftApplication() {
            Log.i("GDTDDDDD", "DDDDD:Interstitial-onADLeftApplication:")
        }

        override fun onADClosed() {
            Log.i("GDTDDDDD", "DDDDD:Interstitial-onADClosed:")
            if (mIAdBannerListener != null) {
                mIAdBannerListener!!.onCSJInteractionDismiss()
            }
        }

        override fun onADOpened() {
            Log.i("GDTDDDDD", "DDDDD:Interstitial-onADOpened:")
        }
    }


    /**
      * 横幅的listener
     */
    private var bannerListener = object : UnifiedBannerADListener {
        override fun onNoAD(p0: AdError?) {
            Log.i("GDTDDDDD","DDDDD:Banner-onNoAD:${p0!!.errorMsg + p0.errorCode}")
        }

        override fun onADReceive() {
            Log.i("GDTDDDDD","DDDDD:Banner-onADReceive::")
            // bannerView is force-unwrapped, so this relies on loadBanner still holding the view
            // when the ad arrives.
            mIAdBannerListener?.onNativeAdRenderSuccess(bannerView!!,"")
        }

        override fun onADExposure() {
            Log.i("GDTDDDDD","DDDDD:Banner-onADExposure::")
        }

        override fun onADClosed() {
            Log.i("GDTDDDDD","DDDDD:Banner-onADClosed::")
        }

        override fun onADClicked() {
            Log.i("GDTDDDDD","DDDDD:Banner-onADClicked::")

        }

        override fun onADLeftApplication() {
            Log.i("GDTDDDDD","DDDDD:Banner-onADLeftApplication::")
        }

    }

    /**
     * 开屏的监听器
     */
    private var adSplashListener = object : SplashADListener {
        override fun onADLoaded(p0: Long) {//广告加载成功
            Log.i("GDTDDDDD", "DDDDD:onADLoaded:${System.currentTimeMillis() - fetchSplashADTime}")
        }

        override fun onADClicked() {//广告被点击
            Log.i("GDTDDDDD", "DDDDD:onADClicked:")
            if (mIAdSplashListener != null) {
                mIAdSplashListener!!.onCSJSplashAdClick()
            }
        }

        override fun onNoAD(p0: AdError?) {
            Log.i("GDTDDDDD", "DDDDD:onNoAD::" + p0!!.getErrorMsg() + "MMMMMMM::" + p0!!.getErrorCode())

            if (mIAdSplashListener != null) {
                mIAdSplashListener!!.ksAdLoadError(-2)
            }
        }

        override fun onADTick(p0: Long) {//广告倒计时
            Log.i("GDTDDDDD", "DDDDD:onADTick:$p0")
        }

        override fun onADExposure() {//广告曝光
            Log.i("GDTDDDDD", "DDDDD:onADExposure:")
            if (mIAdSplashListener != null) {
                mIAdSplashListener!!.onSplashAdImpression()
            }
        }

        override fun onADPresent() {
            Log.i("GDTDDDDD", "DDDDD:onADPresent:")
            if (mIAdSplashListener != null) {
                mIAdSplashListener!!.onSplashAdLoad()
            }
        }

        override fun onADDismissed() {//倒计时结束时回调，已包含点击跳过的逻辑
            Log.i("GDTDDDDD", "DDDDD:onADDismiss:")
            if (mIAdSplashListener != null) {
                mIAdSplashListener!!.onCSJSplashAdDismiss()
            }
        }
    }

    /**
     * A new feed manager is created on each call and this controller keeps no reference to it, so
     * results reach only iAdGDTBannerListener.
     */
    fun loadFeedAD(activity: Activity, bannerId: String, iAdGDTBannerListener: IAdGDTBannerListener) {
        val gdtFeed = GDTFeedDefinedManager()
        gdtFeed.loadFeedAD(bannerId, activity, iAdGDTBannerListener)
    }

    fun loadBanner(context: Activity,
                   bannerId: String,
                   bannerContainer: FrameLayout,
                   width: Int,
                   height: Int,
                   iAdInteractionListener: IAdInteractionListener,
                   getBanner: (banner: UnifiedBannerView) -> Unit) {
        // The previous banner is detached from this container and destroyed before a new one is
        // built. If it sat in another container, removeView on this one has no effect.
        if (bannerView != null) {
            bannerContainer.removeView(bannerView)
            bannerView!!.destroy()
            bannerView = null
            mIAdBannerListener = null
        }
        mIAdBannerListener = iAdInteractionListener

        // bannerListener receives the callbacks, and the view is added to the container with its
        // size before loadAD runs.
        bannerView = UnifiedBannerView(context, bannerId, bannerListener)
        val unifiedBannerLayoutParams= getUnifiedBannerLayoutParams(context)
        bannerContainer.addView(bannerView, unifiedBannerLayoutParams)
        // 关闭自动轮播
        bannerView!!.setRefresh(0)
        bannerView!!.loadAD()
        // getBanner receives the view as soon as the request starts, before onADReceive.
        getBanner(bannerView!!)
    }

    /**
     * Gives full usable display width by width divided by 6.4, rounded. Example: 1080 px wide
     * gives round(168.75) = 169 px high.
     */
    private fun getUnifiedBannerLayoutParams(context: Activity): FrameLayout.LayoutParams {
        val outMetrics = Point()
        context.windowManager.defaultDisplay.getSize(outMetrics)
        return FrameLayout.LayoutParams(
                outMetrics.x,
                Math.round(outMetrics.x / 6.4f)
        )
    }

    fun loadInster(context: Activity,
                   interstitialId: String,
                   iAdBannerListener: IAdInteractionListener,
                   getInster: (banner: UnifiedInterstitialAD) -> Unit) {
        // If close throws, destroy still runs in the catch, so the old ad is released either way
        // before the reference and shared listener are cleared.
        if (interstitialAD != null) {

            try {
                interstitialAD!!.close()
                interstitialAD!!.destroy()
            } catch (e: Exception) {
                interstitialAD!!.destroy()
            }
            interstitialAD = null
            mIAdBannerListener = null
        }
        mIAdBannerListener = iAdBannerListener
        mActivity = context
        interstitialAD = UnifiedInterstitialAD(
            context,
            interstitialId,
            interstitialListener
        )
        // setVideoOption also starts the load; interstitialListener.onADReceive then shows the ad.
        setVideoOption(interstitialAD!!)
        // getInster receives the ad before it has loaded.
        getInster(interstitialAD!!)
    }

    // --------原生模板----------
    private val iAdGDTNativeListener = object : NativeExpressAD.NativeExpressADListener {
        override fun onNoAD(error: AdError?) {
            Log.i("GDTDDDDD","DDDDD:Native-onNoAD:" + error!!.errorMsg + error!!.errorCode)
            if (mIAdBannerListener != null) {
                mIAdBannerListener!!.onKSADLoadError(7)
            }
        }

        override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
            Log.i("GDTDDDDD","DDDDD:Native-onADLoaded:")
            // Only the first view in the list is used, since setVideoOption requests one ad; it is
            // kept in the companion so destroyNative can release it.
            nativeExpressADView = adList!![0]
            // 视频类型的广告设置媒体监听
            if (nativeExpressADView!!.getBoundData().getAdPatternType() == 2) {
                nativeExpressADView!!.setMediaListener(mediaListener)
            }

            // render is asynchronous; onRenderSuccess or onRenderFail follows.
            nativeExpressADView!!.render()
        }

        override fun onRenderFail(view: NativeExpressADView?) {
            Log.i("GDTDDDDD","DDDDD:Native-onRenderFail:")
        }

        override fun onADExposure(view: NativeExpressADView?) {
        }

        override fun onADClicked(view: NativeExpressADView?) {
            Log.i("GDTDDDDD","DDDDD:Native-onADClicked:")
            if (mIAdBannerListener != null) {
                mIAdBannerListener!!.onCSJInteractionClick()
            }
        }

        override fun onADClosed(view: NativeExpressADView?) {
            Log.i("GDTDDDDD","DDDDD:Native-onADClosed:")
            if (mIAdBannerListener != null) {
                mIAdBannerListener!!.onCSJInteractionDismiss()
            }
        }

        override fun onADLeftApplication(view: NativeExpressADView?) {
            Log.i("GDTDDDDD","DDDDD:Native-onADLeftApplication:")
        }

        override fun onRenderSuccess(view: NativeExpressADView?) {
            Log.i("GDTDDDDD","DDDDD:Native-onRenderSuccess:")
            // Reports the stored companion view rather than the callback's argument.
            if (mIAdBannerListener != null && nativeExpressADView != null) {
                mIAdBannerListener!!.onNativeAdRenderSuccess(nativeExpressADView!!, null)
            }
        }

        // Closing the overlay is reported as a dismissal, the same as onADClosed.
        override fun onADCloseOverlay(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD","DDDDD:Native-onADCloseOverlay:")
            if (mIAdBannerListener != null) {
                mIAdBannerListener!!.onCSJInteractionDismiss()
            }
        }

        override fun onADOpenOverlay(p0: NativeExpressADView?) {
            Log.i("GDTDDDDD","DDDDD:Native-onADOpenOverlay:")

        }
    }

    /**
     * Sets muted autoplay with sound on the detail page, then requests one ad with loadAD(1);
     * loadNativi relies on this call to start the load.
     */
    private fun setVideoOption(iad: NativeExpressAD) {
        val builder: VideoOption.Builder = VideoOption.Builder()
        iad.setVideoOption(
            builder.setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build()
        )
        iad.setMaxVideoDuration(60)
        iad.setVideoPlayPolicy(1)
        iad.loadAD(1)
    }

    /**
     * Same video settings for interstitials, then loadAD starts the request; loadInster relies on
     * this.
     */
    private fun setVideoOption(iad: UnifiedInterstitialAD) {
        val builder: VideoOption.Builder = VideoOption.Builder()
        iad.setVideoOption(
            builder.setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build()
        )
        iad.setVideoPlayPolicy(1)
        iad.loadAD()
    }

    /**
     * 插屏媒体监听器
     */
    private val unifiedInterstitialMediaListener: UnifiedInterstitialMediaListener = object : UnifiedInterstitialMediaListener {
        override fun onVideoInit() {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoInit:")
        }

        override fun onVideoLoading() {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoLoading:")
        }

        override fun onVideoReady(videoDuration: Long) {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoReady:videoDuration:${videoDuration}")
        }

        override fun onVideoStart() {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoStart:")
        }

        override fun onVideoPause() {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoPause:")
        }

        override fun onVideoComplete() {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoComplete:")
        }

        override fun onVideoError(adError: AdError?) {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoError:code:${adError?.errorCode}=msg:${adError?.errorMsg}")
        }

        override fun onVideoPageOpen() {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoPageOpen:")
        }

        override fun onVideoPageClose() {
            Log.i("GDTDDDDD","DDDDD:Interstitial-onVideoPageClose:")
        }
    }

    /**
     * 媒体监听器
     */
    private val mediaListener: NativeExpressMediaListener = object : NativeExpressMediaListener {
        override fun onVideoInit(nativeExpressADView: NativeExpressADView) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoInit:")
        }

        override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoLoading:")
        }

        override fun onVideoCached(nativeExpressADView: NativeExpressADView) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoCached:")
        }

        override fun onVideoReady(
            nativeExpressADView: NativeExpressADView,
            videoDuration: Long
        ) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoReady:videoDuration:${videoDuration}")
        }

        override fun onVideoStart(nativeExpressADView: NativeExpressADView) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoStart:")
        }

        override fun onVideoPause(nativeExpressADView: NativeExpressADView) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoPause:")
        }

        override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoComplete:")
        }

        override fun onVideoError(nativeExpressADView: NativeExpressADView, adError: AdError) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoError:code:${adError.errorCode}=msg:${adError.errorMsg}")
        }

        override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoPageOpen:")
        }

        override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {
            Log.i("GDTDDDDD","DDDDD:Native-onVideoPageClose:")
        }
    }

    /**
     * 原生模板
     */
    fun loadNativi(
        context: Activity,
        nativeId: String, container: FrameLayout, width: Int, height: Int,
        iAdGDTBannerListener: IAdInteractionListener,
        onNativeView: (banner: NativeExpressADView) -> Unit
    ) {
        // The container is stored only so destroyNative can empty it; the ad view reaches the
        // caller through onRenderSuccess and is not added to the container here.
        nativeContainer = container
        val adSize = ADSize(width, -1)
        mIAdBannerListener = iAdGDTBannerListener
        setVideoOption(
            NativeExpressAD(
                context,
                adSize,
                nativeId,
                iAdGDTNativeListener
            ))

    }

    /**
     * 原生模板销毁
     */
    fun destroyNative(){
        // Empties the container first, then destroys the view and clears the shared interaction
        // listener, which also silences banner and interstitial callbacks until the next load.
        if (nativeContainer != null) {
            if (nativeContainer!!.childCount > 0) {
                nativeContainer!!.removeAllViews()
            }
        }
        if (nativeExpressADView != null) {
            nativeExpressADView!!.destroy()
            nativeExpressADView = null
            mIAdBannerListener = null
        }
    }

    /**
     * Uses the same close-then-destroy sequence as loadInster; clearing the shared listener also
     * affects banner and native callbacks.
     */
    fun destroyInterstitial() {
        if (interstitialAD != null) {
            try{
                interstitialAD!!.close()
                interstitialAD!!.destroy()
            }catch (e:Exception){
                interstitialAD!!.destroy()

            }
            interstitialAD = null
            mIAdBannerListener = null
        }

    }

}
