/*
 * Lets pages ask for splash, reward video, native feed and interstitial ads through one object.
 * The object records the event and ad codes of the current request and hands the ad managers relay
 * callbacks. The relays, and the page callbacks and codes they read, live in the companion object,
 * so the most recent request on any instance decides which page gets events and which codes
 * reports carry. For reward video, a load or show stores the page callback and onActivityResume
 * plays. The onRewardAd* methods then update the shared flags, and a close pays the page only
 * after onRewardVerified reported true.
 */
package com.yw.benefit.adlib

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.adlib.callback.GroMoreAdManager
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.adlib.callback.SplashCallback
import com.yw.benefit.adlib.d.BaiduAdManager
import com.yw.benefit.adlib.kuaishou.KsAdManager
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import org.greenrobot.eventbus.EventBus

/**
 * 页面与广告管理类之间的中转：开屏、激励视频、信息流、插屏由 GroMore 加载（二次开屏用百度），
 * 管理类的展示/点击/关闭在这里上报，并转成页面的回调。激励视频、开屏、插屏的回调对象是共用的，
 * 因为管理类只向 App.getAdManager() 汇报。
 */
class AdPresenter {

    /**
     * Receives an AdPlot after every reward video show; the one onRewardAdShow passes is freshly
     * built, so its fields hold their defaults.
     */
    interface AdPlotListener {
        fun onAdPlotLoaded(adPlot: AdPlot)
    }

    @JvmField
    var infoFeedAdId: String = ""
    /**
     * Codes of the latest showFeedAd, read later by reportLoadSuccess; unlike the reward, splash
     * and interstitial codes, these belong to each instance.
     */
    private var feedEventCode = 0
    private var feedAdCode = 0
    /**
     * Interstitial id, size and container stored by setInteractionContainer and read by
     * showFullInterstitialAd, so they must be set on the same instance first; unset they are an
     * empty id, 0 by 0 and no container.
     */
    private var interactionId = ""
    private var interactionWidth = 0
    private var interactionHeight = 0
    private var interactionContainer: FrameLayout? = null

    companion object {
        /** 分享成功后插屏的广告位 */
        const val CONTINUEADTYPE = 10020
        private const val TAG = "AdPresenter"
        private val apiPresenter by lazy { BenefitApiPresenter() }
        /**
         * The relays read these at event time, so a later load or show on any instance redirects
         * the events of a video already in flight.
         */
        private var rewardCallback: RewardAdCallback? = null
        private var rewardEventCode = 0
        private var rewardAdCode = 0
        /**
         * Set by onRewardVerified, cleared when a video starts and when a close pays out; it alone
         * decides whether onRewardAdClose rewards the page.
         */
        private var rewardVerified = false
        /** 预加载的视频已缓存、尚未播放 */
        private var rewardReady = false
        private var adPlotListener: AdPlotListener? = null
        private var splashCallback: SplashCallback? = null
        private var splashEventCode = 0
        private var splashAdCode = 0
        private var interstitialCallback: AdEventCallback? = null
        private var interstitialEventCode = 0
        private var interstitialAdCode = 0

        /** 插屏广告位 */
        @JvmStatic
        fun getAdCode(): Int = CommonUtil.interactionAdIdCode

        /**
         * Resolves an in-app ad position number to the merged unit id of its AppConfig entry;
         * getAppConfig must already return a config, or the !! throws.
         */
        private fun codeOf(adCode: Int): String = CommonInfo.getAppConfig()!!.getSingleAdCode(adCode).csjMergeCode

        /** eventAction: 1 加载, 3 关闭, 4 点击, 5 展示 */
        private fun report(ecpm: Int, adPlatCode: String, adCode: Int, adPlat: Int, eventCode: Int, eventAction: Int) {
            // adPlatCode fills both id slots and the other fields go as empty strings and zeros;
            // the listener drops the reply, so a failed report never reaches the caller.
            apiPresenter.reportAdEvent(ecpm, adPlatCode, adCode, adPlatCode, adPlat, eventCode, "", eventAction, 0L, "", 0L,
                object : ApiCallbacks.ObjectListener {
                    override fun onObject(obj: Any) {}
                })
        }

        /**
         * Forwards to whichever rewardCallback is current when the event arrives; when it is null
         * the event is dropped.
         */
        private val rewardRelay = object : RewardAdCallback {
            override fun onAdExposed() {
                rewardCallback?.onAdExposed()
            }

            override fun onAdClick() {
                rewardCallback?.onAdClick()
            }

            override fun onRewardVerified(rewardVerify: Boolean, rewardAmount: Float, rewardName: String) {
                // Stored before forwarding, so onRewardAdClose can decide on the reward even if
                // the page ignores this call.
                rewardVerified = rewardVerify
                rewardCallback?.onRewardVerified(rewardVerify, rewardAmount, rewardName)
            }

            override fun onLoadFail(type: Int) {
                rewardCallback?.onLoadFail(type)
            }
        }

        /**
         * Show reports action 5 only; click reports action 4 and calls onSplashTimeout; skip calls
         * onSplashStart; close reports action 3 then onSplashEnd; either failure ends in
         * onSplashDestroy.
         */
        private val splashRelay = object : SplashCallback {
            override fun onSplashEnd() {
                splashCallback?.onSplashEnd()
            }

            override fun onSplashDestroy() {
                splashCallback?.onSplashDestroy()
            }

            override fun onSplashReady(ad: GMSplashAd?) {
                splashCallback?.onSplashReady(ad)
            }

            override fun onSplashShow(type: Int, source: Int, adPlatCode: String) {
                report(type, adPlatCode, splashAdCode, source, splashEventCode, 5)
            }

            override fun onSplashClick(type: Int, source: Int, adPlatCode: String) {
                report(type, adPlatCode, splashAdCode, source, splashEventCode, 4)
                splashCallback?.onSplashTimeout(source)
            }

            override fun onSplashSkip(type: Int, source: Int, adPlatCode: String) {
                splashCallback?.onSplashStart()
            }

            override fun onSplashClose(type: Int, source: Int, adPlatCode: String) {
                report(type, adPlatCode, splashAdCode, source, splashEventCode, 3)
                splashCallback?.onSplashEnd()
            }

            override fun onSplashFail(type: Int, source: Int, adPlatCode: String) {
                splashCallback?.onSplashDestroy()
            }

            override fun onLoadFail(type: Int) {
                splashCallback?.onSplashDestroy()
            }

            override fun onSplashSkipToNext() {
                // splashCallback is not called here; pages learn of the move to the next splash
                // only through the EventBus event with value 1.
                EventBus.getDefault().post(CommonEvent.ADSplashDoubleEvent(1))
            }
        }

        /** 插屏关闭或加载失败时回调 onAdResume，让承载插屏的页面/弹窗关闭 */
        private val interstitialRelay = object : AdEventCallback {
            // Reports action 5 at load time, with the interstitial codes saved by
            // showFullInterstitialAd.
            override fun onInterstitialLoaded(type: Int, source: Int, count: Int, lowestEcpmPreload: Int, adPlatCode: String, ad: GMInterstitialAd?) {
                report(type, adPlatCode, interstitialAdCode, source, interstitialEventCode, 5)
                interstitialCallback?.onInterstitialLoaded(type, source, count, lowestEcpmPreload, adPlatCode, ad)
            }

            override fun onInterstitialReady(type: Int, source: Int, adPlatCode: String, ad: GMInterstitialAd?) {
                interstitialCallback?.onInterstitialReady(type, source, adPlatCode, ad)
            }

            override fun onAdClick(type: Int, source: Int, count: Int, lowestEcpmPreload: Int, adPlatCode: String) {
                report(type, adPlatCode, interstitialAdCode, source, interstitialEventCode, 4)
                interstitialCallback?.onAdClick(type, source, count, lowestEcpmPreload, adPlatCode)
            }

            override fun onAdClose(type: Int, source: Int, count: Int, lowestEcpmPreload: Int, adPlatCode: String) {
                report(type, adPlatCode, interstitialAdCode, source, interstitialEventCode, 3)
                // Reports first, then forwards the close, then calls onAdResume, so the page's
                // close handler runs before onAdResume.
                interstitialCallback?.onAdClose(type, source, count, lowestEcpmPreload, adPlatCode)
                interstitialCallback?.onAdResume()
            }

            override fun onLoadFail(type: Int) {
                // A failed load sends no report; the page gets onLoadFail followed by onAdResume.
                interstitialCallback?.onLoadFail(type)
                interstitialCallback?.onAdResume()
            }
        }
    }

    fun initGMAdSdk(context: Context, appId: String) {
        GroMoreAdManager.getInstance().init(context, appId)
    }

    fun setAdPlotListener(listener: AdPlotListener) {
        // Stored in the companion, so the last listener set on any instance gets the plot after
        // each reward show until release clears it.
        adPlotListener = listener
    }

    fun setRewardAdIds(activity: Activity, csjMergeCode: String, ylhCode: String) {
        GroMoreAdManager.getInstance().setRewardAdId(csjMergeCode)
    }

    /**
     * 预加载激励视频；传入回调时表示页面在等这条视频，加载完成后直接播放。
     */
    fun loadRewardVideoAd(activity: Activity, eventCode: Int, adCode: Int, listener: RewardAdCallback?) {
        // Codes are replaced even when listener is null, so reports for this preload carry the new
        // eventCode and adCode.
        rewardEventCode = eventCode
        rewardAdCode = adCode
        // A null listener keeps the previous rewardCallback, so a silent preload does not detach a
        // page already waiting.
        if (listener != null) rewardCallback = listener
        val manager = GroMoreAdManager.getInstance()
        manager.setListeners(rewardRelay, this)
        // true asks the manager to play as soon as loading ends; false only caches the video.
        manager.setShowRewardParams(listener != null, activity)
        manager.loadRewardAd(activity, codeOf(adCode), rewardRelay)
    }

    fun showRewardVideoAd(activity: Activity, reward: Int, coinType: Int) {
        // reward and coinType become the event code and ad code that showReward stores; an
        // activity that does not implement RewardAdCallback gives null, which clears the previous
        // callback.
        showReward(activity, activity as? RewardAdCallback, reward, coinType)
    }

    fun showRewardVideoAd(activity: Fragment, reward: Int, coinType: Int) {
        // The fragment is the callback while its host activity loads; requireActivity throws if
        // the fragment is not attached.
        showReward(activity.requireActivity(), activity as? RewardAdCallback, reward, coinType)
    }

    /**
     * 记下视频的广告位和回调，未缓存时预加载；播放在页面随后调用 onActivityResume 时（只预加载的页面不调用它）。
     */
    private fun showReward(activity: Activity, callback: RewardAdCallback?, eventCode: Int, adCode: Int) {
        rewardCallback = callback
        rewardEventCode = eventCode
        rewardAdCode = adCode
        val manager = GroMoreAdManager.getInstance()
        manager.setListeners(rewardRelay, this)
        // The unit id is set before any load, so the later showRewardAd plays the unit for this
        // adCode.
        manager.setRewardAdId(codeOf(adCode))
        // After a preload rewardReady is true and no second request goes out; after a show or
        // destroyRewardLoader it is false and a fresh load starts.
        if (!rewardReady) manager.loadRewardAd(activity, codeOf(adCode), rewardRelay)
    }

    /** 紧跟 showRewardVideoAd：播放已缓存的视频，未缓存时加载完成后播放 */
    fun onActivityResume(activity: Activity) {
        GroMoreAdManager.getInstance().showRewardAd(activity)
    }

    fun onRewardAdCached(ad: GMRewardAd?, isShow: Boolean) {
        // Lets the next showReward skip loading; onRewardAdShow, destroyRewardLoader and release
        // reset it.
        rewardReady = true
        rewardCallback?.onAdLoaded(ad, isShow)
    }

    fun onRewardAdShow(adId: String, ecpm: Int, platform: Int) {
        // Both flags reset when playback starts, so a reward verified for an earlier video cannot
        // pay this one and the next show loads again.
        rewardVerified = false
        rewardReady = false
        // Posts the same loading-end event as onNetWeak, once the video has actually started.
        EventBus.getDefault().post(CommonEvent.ADLoadingEvent(1))
        CommonUtil.videoAdShowFlag = true
        CommonUtil.videoAdShowNum = CommonUtil.videoAdShowNum + 1
        report(ecpm, adId, rewardAdCode, platform, rewardEventCode, 5)
        adPlotListener?.onAdPlotLoaded(AdPlot())
    }

    fun onRewardAdClick(adId: String, ecpm: Int, platform: Int) {
        report(ecpm, adId, rewardAdCode, platform, rewardEventCode, 4)
    }

    /**
     * 视频关闭：已发奖励时通知页面发放（各页面按自己的回调处理）。
     */
    fun onRewardAdClose(adId: String, ecpm: Int, platform: Int) {
        // The flag is cleared and the close reported before the reward checks, so a close without
        // reward is still logged.
        CommonUtil.videoAdShowFlag = false
        report(ecpm, adId, rewardAdCode, platform, rewardEventCode, 3)
        val callback = rewardCallback ?: return
        if (!rewardVerified) return
        // Reset before calling the page, so a repeated close does not pay twice: verified true,
        // first close makes the four calls, a second close returns above.
        rewardVerified = false
        callback.onAdVideoCached()
        callback.onVideoComplete()
        callback.onVideoStepChanged()
        callback.onRewardVerify()
    }

    /** 视频播放过短（网络差）：结束页面的加载提示 */
    fun onNetWeak() {
        EventBus.getDefault().post(CommonEvent.ADLoadingEvent(1))
    }

    /**
     * Exact, case-sensitive match: "pangle" gives 1, while "Pangle" or any unlisted name gives -1.
     */
    fun getPlatformCode(platformName: String): Int = when (platformName) {
        "pangle" -> 1
        "admob" -> 2
        "gdt" -> 3
        "mintegral" -> 4
        "unity" -> 5
        "baidu" -> 6
        "ks" -> 7
        "sigmob" -> 8
        "klevin" -> 9
        else -> -1
    }

    fun updateInteractionState(state: Int) {
        CommonUtil.adInterFlag = state
    }

    fun showSplashAd(activity: Activity, eventCode: Int, adCode: Int, container: FrameLayout, skip: View, fetchDelay: Int, cb: SplashCallback) {
        // Callback and codes are stored before loading, so the relay's show, click and close
        // reports carry this request's codes.
        splashCallback = cb
        splashEventCode = eventCode
        splashAdCode = adCode
        GroMoreAdManager.getInstance().loadSplashAd(activity, container, codeOf(adCode), splashRelay)
    }

    fun showBdSplashAd(activity: Activity, eventCode: Int, adCode: Int, container: FrameLayout, skip: View, fetchDelay: Int, cb: SplashCallback) {
        splashCallback = cb
        splashEventCode = eventCode
        splashAdCode = adCode
        BaiduAdManager.getInstance().loadSplashAd(container, codeOf(adCode), activity, splashRelay)
    }

    fun logSplashDoubleEvent() {
        Log.i(TAG, "splash double event: $splashEventCode/$splashAdCode")
    }

    fun setInfoFeedAdId(id: String) {
        infoFeedAdId = id
    }

    /**
     * The unit comes from infoFeedAdId, not adCode; adCode and eventCode are kept only for
     * reportLoadSuccess.
     */
    fun showFeedAd(activity: Activity, eventCode: Int, container: FrameLayout?, adCode: Int, width: Int, height: Int, callback: AdEventCallback?) {
        feedEventCode = eventCode
        feedAdCode = adCode
        // 无回调的预加载也要有监听，管理类才会把渲染好的广告留给下一个信息流位
        GroMoreAdManager.getInstance().loadNativeAd(container, width, height, activity, infoFeedAdId, callback ?: object : AdEventCallback {})
    }

    /** 信息流在弹窗关闭时上报：参数为 onAdShow 收到的前两个值和广告位 id */
    fun reportLoadSuccess(ecpm: Int, platform: Int, adPlatCode: String) {
        // Reports action 1 with the codes of the most recent showFeedAd on this instance.
        report(ecpm, adPlatCode, feedAdCode, platform, feedEventCode, 1)
    }

    fun setInteractionContainer(csjMergeCode: String, width: Int, container: FrameLayout?, height: Int) {
        interactionId = csjMergeCode
        interactionWidth = width
        interactionContainer = container
        interactionHeight = height
    }

    fun showFullInterstitialAd(activity: Activity, eventCode: Int, adCode: Int, cb: AdEventCallback?) {
        // The identity check keeps the relay from becoming its own target, which would make it
        // forward to itself endlessly; a null cb clears the previous callback.
        if (cb !== interstitialRelay) interstitialCallback = cb
        interstitialEventCode = eventCode
        interstitialAdCode = adCode
        val manager = GroMoreAdManager.getInstance()
        manager.setInteractionListener(0, interstitialRelay)
        manager.loadInteractionAd(interactionContainer, interactionId, interactionWidth, interactionHeight, activity, interstitialRelay)
    }

    fun loadAdWithListener(showFlag: Int, cb: AdEventCallback) {
        // Registers cb with all three managers directly, bypassing interstitialRelay, so these
        // events reach the page without the presenter reporting them.
        GroMoreAdManager.getInstance().setInteractionListener(showFlag, cb)
        KsAdManager.getInstance().setInterstitialParams(showFlag, cb)
        BaiduAdManager.getInstance().setInterstitialListener(showFlag, cb)
    }

    fun loadWindow(activity: Activity, adCodeId: String) {
        // Full screen width in pixels, no container, height 0 and codes 0; the activity gets
        // events only if it implements AdEventCallback.
        setInteractionContainer(adCodeId, activity.resources.displayMetrics.widthPixels, null, 0)
        showFullInterstitialAd(activity, 0, 0, activity as? AdEventCallback)
    }

    fun destroyRewardLoader() {
        // Clears the cached flag so the next show loads again rather than waiting on a destroyed
        // video.
        rewardReady = false
        GroMoreAdManager.getInstance().destroyRewardAds()
    }

    fun destroyAll() {
        // Frees ads in all three managers but keeps the shared callbacks; release is what drops
        // those.
        GroMoreAdManager.getInstance().destroyAds()
        KsAdManager.getInstance().resetFeedState()
        BaiduAdManager.getInstance().resetNativeState()
    }

    fun release() {
        // The companion outlives every page, so clearing these drops its references to page
        // callbacks; later events are dropped by the relays.
        rewardReady = false
        GroMoreAdManager.getInstance().destroyRewardAds()
        rewardCallback = null
        splashCallback = null
        interstitialCallback = null
        adPlotListener = null
    }
}
