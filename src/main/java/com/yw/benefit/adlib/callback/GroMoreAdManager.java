/*
 * Loads and shows splash, rewarded-video, native express and full-screen interstitial ads through
 * the mediation SDK from one shared instance. It forwards each show, click, close or failure to
 * caller callbacks or to the app ad manager, along with an ECPM rounded to an int, a platform code
 * and a network slot id taken from getShowEcpm(). Each load runs at once if
 * GMMediationAdSdk.configLoadSuccess() is true; otherwise it runs from a registered config
 * callback, which the destroy methods unregister. Shared fields link the calls: showRequested
 * makes a newly cached reward ad show itself, draw and interaction flags hold a ready ad for the
 * next request, and one Timer posts a delayed EventBus event.
 */
package com.yw.benefit.adlib.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.base.TTBaseAd;
import com.yw.benefit.App;
import com.yw.benefit.R;
import com.yw.benefit.adlib.AdPresenter;
import com.yw.benefit.entity.event.CommonEvent;
import com.yw.benefit.ui.activity.ADOverTimeDActivity;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.CommonUtil;
import com.yw.benefit.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 穿山甲广告SDK管理类
 * 提供开屏广告、激励视频广告、原生广告和插屏广告的加载和展示功能
 */
public class GroMoreAdManager {

    /**
     * Stored by init; the load methods take their own Activity or Context argument instead of
     * reading this field.
     */
    private Context context;
    private String nativeId;
    private String interstitialId;
    private String rewardAdId;
    /**
     * Replaced by every loadSplashAd call. The splash callbacks read this field when they fire, so
     * they report against whichever splash ad is current at that moment.
     */
    private GMSplashAd splashAd;
    private GMUnifiedNativeAd unifiedNativeAd;
    /**
     * nativeAd is the most recently loaded native ad. lastNativeAd is the one most recently shown,
     * or the first ad held back after rendering. The dislike and click callbacks read their ECPM
     * from lastNativeAd, not from nativeAd.
     */
    private GMNativeAd nativeAd, lastNativeAd;
    /**
     * rewardAd is replaced on every load. lastRewardAd is set when a reward ad starts showing. The
     * click, close, complete and verify callbacks read lastRewardAd, so a reload started during
     * playback does not change what they report.
     */
    private GMRewardAd rewardAd, lastRewardAd;
    private GMInterstitialAd interstitialAd;
    /**
     * Built once in the constructor. It looks up interstitialAd and interactionListenerRef each
     * time an event arrives, so it always uses the current values of those fields.
     */
    private GMInterstitialAdListener interstitialListener;
    private GMInterstitialFullAd interstitialFullAd;
    /**
     * Attached to interstitialFullAd by showInteractionAd just before showAd. It reports through
     * interactionListenerRef exactly as the plain interstitial listener does.
     */
    private GMInterstitialFullAdListener interstitialFullListener;
    private GMInterstitialAd interstitialAd2;
    private GMBannerAd bannerAd;
    /**
     * Created eagerly when the class loads. getInstance hands out this object, so every caller
     * shares the fields below.
     */
    private static GroMoreAdManager instance = new GroMoreAdManager();
    private FrameLayout interstitialContainer,drawContainer, splashContainer;
    private Activity activity;
    private SplashCallback splashListener;
    /**
     * interactionListenerRef receives interstitial events and is cleared by destroyAds.
     * nativeListener receives native ad events; loadNativeAd replaces it and destroyAds leaves it
     * in place.
     */
    private AdEventCallback interactionListenerRef, nativeListener;
    private RewardAdCallback rewardListener;
    /**
     * configCallback is shared by the splash, native and interstitial loads. Each deferred load
     * overwrites it, so it holds only the callback registered last, and that is the one destroyAds
     * unregisters. rewardConfigCallback belongs to the reward load alone.
     */
    private GMSettingConfigCallback configCallback, rewardConfigCallback;
    private AdPresenter adLibHost;
    private final String logTag = "GM-CSJAd:";
    private boolean rewardLoadPending = false;
    /**
     * True from a reward ad being cached until it is shown or a load fails.
     */
    private boolean rewardCached = false;
    /**
     * Set when a reward video starts showing. Cleared when a new reward ad loads or a close is
     * reported.
     */
    private boolean rewardShowing = false;
    long rewardRequestTime = 0;
    int adState = 0;
    /**
     * showStartTime is stamped when a reward video starts. showEndTime is stamped by complete,
     * skip, error, or by close if still 0. Their difference is the watch time that the 11-second
     * and 15-second checks below test.
     */
    long showStartTime = 0;
    long showEndTime = 0;
    /**
     * One Timer and one ShowTimerTask are shared by the reward and interstitial paths. Every
     * scheduling cancels the pending pair first, so at most one delayed event is outstanding, and
     * destroyRewardAds cancels either kind.
     */
    Timer timer;
    ShowTimerTask timerTask;
    /**
     * When true, the next onRewardVideoCached shows the ad immediately, provided activity is set.
     * setShowRewardParams and the reload branch of showRewardAd set it; a show or a load failure
     * clears it.
     */
    boolean showRequested;
    boolean preloadedReward = false;
    /**
     * Native render state. 0 means a fresh load; 1 means the ad was shown or its view was handed
     * to the listener; 2 means a rendered ad is held for the next loadNativeAd; 3 means the last
     * render failed.
     */
    private int drawShowFlag = 0;
    int nativeWidth = 0, nativeHeight = 0;
    /**
     * Makes sure only the first ad held back in the render-success path becomes lastNativeAd.
     * destroyAds resets it.
     */
    boolean nativeReady = false;
    /**
     * interactionShowFlag comes from setInteractionListener. A value of 1 defers a cached
     * interstitial to the timer event; a value of 2 with an existing interstitialFullAd makes
     * loadInteractionAd show that ad instead of loading.
     */
    private int interactionShowFlag, interstitialFlag;
    int expressWidth, expressHeight;

    /**
     * Both interstitial listeners are created here once and reused across loads. Only the ad
     * objects they read change between shows.
     */
    public GroMoreAdManager() {
        interstitialListener = new GMInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                Log.i(logTag, "onInterstitialAdShow");
                if (interactionListenerRef != null) {
                    // With no ECPM info, the show is reported with ECPM 0, platform code 0, the
                    // interaction slot code turned into a string as the slot id, and a null ad.
                    if (interstitialAd.getShowEcpm() == null) {
                        interactionListenerRef.onInterstitialLoaded(0, 0, CommonUtil.Companion.getInteractionAdIdCode(), 10061, CommonUtil.Companion.getInteractionAdIdCode() + "", null);
                    } else {
                        // A null ECPM becomes "0", a null slot id becomes "0" and a null platform
                        // name becomes "". getPlatformCode on the app ad manager turns the name
                        // into the int code that the callbacks expect.
                        String ecpm = interstitialAd.getShowEcpm().getPreEcpm();
                        ecpm = ecpm == null ? "0" : ecpm;
                        String rit = interstitialAd.getShowEcpm().getAdNetworkRitId();
                        rit = rit == null ? "0" : rit;
                        String platform = interstitialAd.getShowEcpm().getAdNetworkPlatformName();
                        platform = platform == null ? "" : platform;
                        int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                        BigDecimal b = new BigDecimal(ecpm);
                        // The ECPM string is rounded half-up to a whole number, so "35.5" becomes
                        // 36 and "35.49" becomes 35. BigDecimal throws NumberFormatException if
                        // the string is not a decimal number.
                        int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        interactionListenerRef.onInterstitialLoaded(ecpmInt, platFormCode, CommonUtil.Companion.getInteractionAdIdCode(), 10061, rit, interstitialAd);
                    }
                }
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                Log.i(logTag, "onInterstitialShowFail:::" + adError.code + " eroor::::" + adError.message);
                // A failed show is reported as a close with ECPM 0 and platform code -1, so the
                // caller sees the interstitial end, unless destroyAds has cleared the listener.
                if (interactionListenerRef != null)
                    interactionListenerRef.onAdClose(0, -1, CommonUtil.Companion.getInteractionAdIdCode(), 10061, 0 + "");
            }

            @Override
            public void onAdOpened() {
                Log.i(logTag, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i(logTag, "onAdLeftApplication");
            }

            @Override
            public void onInterstitialAdClick() {
                Log.i(logTag, "onInterstitialClicked");
                if (interactionListenerRef != null) {
                    // Unlike the show callback above, a click with no ECPM info reports platform
                    // code -1 and slot id "0".
                    if (interstitialAd.getShowEcpm() == null) {
                        interactionListenerRef.onAdClick(0, -1, CommonUtil.Companion.getInteractionAdIdCode(), 10061, 0 + "");
                    } else {
                        String ecpm = interstitialAd.getShowEcpm().getPreEcpm();
                        ecpm = ecpm == null ? "0" : ecpm;
                        String rit = interstitialAd.getShowEcpm().getAdNetworkRitId();
                        rit = rit == null ? "0" : rit;
                        String platform = interstitialAd.getShowEcpm().getAdNetworkPlatformName();
                        platform = platform == null ? "" : platform;
                        int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                        BigDecimal b = new BigDecimal(ecpm);
                        int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        interactionListenerRef.onAdClick(ecpmInt, platFormCode, CommonUtil.Companion.getInteractionAdIdCode(), 10061, rit);
                    }
                }
            }

            @Override
            public void onInterstitialClosed() {
                Log.i(logTag, "onInteractionAdDismiss:mIAdBannerListener:" + interactionListenerRef);
                if (interactionListenerRef != null) {
                    // A close is reported the same way as a click: the rounded ECPM and platform
                    // code when ECPM info exists, otherwise 0, -1 and "0".
                    if (interstitialAd.getShowEcpm() == null) {
                        interactionListenerRef.onAdClose(0, -1, CommonUtil.Companion.getInteractionAdIdCode(), 10061, 0 + "");
                    } else {
                        String ecpm = interstitialAd.getShowEcpm().getPreEcpm();
                        ecpm = ecpm == null ? "0" : ecpm;
                        String rit = interstitialAd.getShowEcpm().getAdNetworkRitId();
                        rit = rit == null ? "0" : rit;
                        String platform = interstitialAd.getShowEcpm().getAdNetworkPlatformName();
                        platform = platform == null ? "" : platform;
                        int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                        BigDecimal b = new BigDecimal(ecpm);
                        int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        interactionListenerRef.onAdClose(ecpmInt, platFormCode, CommonUtil.Companion.getInteractionAdIdCode(), 10061, rit);
                    }
                }
            }
        };
        // Mirrors the plain interstitial listener but reads interstitialFullAd. On show it passes
        // a null ad object even when ECPM info is present.
        interstitialFullListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                if (interactionListenerRef != null) {
                    if (interstitialFullAd.getShowEcpm() == null) {
                        interactionListenerRef.onInterstitialLoaded(0, 0, CommonUtil.Companion.getInteractionAdIdCode(), 10061, CommonUtil.Companion.getInteractionAdIdCode() + "", null);
                    } else {
                        String ecpm = interstitialFullAd.getShowEcpm().getPreEcpm();
                        ecpm = ecpm == null ? "0" : ecpm;
                        String rit = interstitialFullAd.getShowEcpm().getAdNetworkRitId();
                        rit = rit == null ? "0" : rit;
                        String platform = interstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                        platform = platform == null ? "" : platform;
                        int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                        BigDecimal b = new BigDecimal(ecpm);
                        int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        interactionListenerRef.onInterstitialLoaded(ecpmInt, platFormCode, CommonUtil.Companion.getInteractionAdIdCode(), 10061, rit, null);
                    }
                }
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                // A failed full-screen show is reported as a close with ECPM 0 and platform code
                // -1, so the caller sees the interstitial end.
                if (interactionListenerRef != null)
                    interactionListenerRef.onAdClose(0, -1, CommonUtil.Companion.getInteractionAdIdCode(), 10061, "0");
            }

            @Override
            public void onInterstitialFullClick() {
                if (interactionListenerRef != null) {
                    if (interstitialFullAd.getShowEcpm() == null) {
                        interactionListenerRef.onAdClick(0, -1, CommonUtil.Companion.getInteractionAdIdCode(), 10061, 0 + "");
                    } else {
                        String ecpm = interstitialFullAd.getShowEcpm().getPreEcpm();
                        ecpm = ecpm == null ? "0" : ecpm;
                        String rit = interstitialFullAd.getShowEcpm().getAdNetworkRitId();
                        rit = rit == null ? "0" : rit;
                        String platform = interstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                        platform = platform == null ? "" : platform;
                        int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                        BigDecimal b = new BigDecimal(ecpm);
                        int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        interactionListenerRef.onAdClick(ecpmInt, platFormCode, CommonUtil.Companion.getInteractionAdIdCode(), 10061, rit);
                    }
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                if (interactionListenerRef != null) {
                    if (interstitialFullAd.getShowEcpm() == null) {
                        interactionListenerRef.onAdClose(0, -1, CommonUtil.Companion.getInteractionAdIdCode(), 10061, 0 + "");
                    } else {
                        String ecpm = interstitialFullAd.getShowEcpm().getPreEcpm();
                        ecpm = ecpm == null ? "0" : ecpm;
                        String rit = interstitialFullAd.getShowEcpm().getAdNetworkRitId();
                        rit = rit == null ? "0" : rit;
                        String platform = interstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                        platform = platform == null ? "" : platform;
                        int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                        BigDecimal b = new BigDecimal(ecpm);
                        int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        interactionListenerRef.onAdClose(ecpmInt, platFormCode, CommonUtil.Companion.getInteractionAdIdCode(), 10061, rit);
                    }
                }
            }

            @Override
            public void onAdOpened() {
                Log.i(logTag, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i(logTag, "onAdLeftApplication");
            }

            // Video progress, reward and skip events of the full-screen interstitial are received
            // but ignored.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

    /**
     * 获取单例实例
     */
    public static GroMoreAdManager getInstance() {
        // Returns the eagerly created shared object. The constructor is also public, so a separate
        // instance would have its own, unshared state.
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void init(Context context, String appId) {
        // Keeps the context and initializes the SDK. The load methods rely on
        // GMMediationAdSdk.initialize having run here first.
        this.context = context;
        initSdk(context, appId);
    }

    private void initSdk(Context context, String appId) {
        // The channel string is read from resources only so it can be logged.
        String channelUa = context.getString(R.string.app_channel_ua);
        try {
            Log.i("GDTDDDDD", "DDDDD:GMSHJInit:channerUa======:" + channelUa);
            GMAdConfig.Builder configBuilder = new GMAdConfig.Builder()
                    .setAppId(appId)
                    .setAppName(context.getString(R.string.app_name))
                    .setDebug(false);
            // Phone state and MAC address access are refused outright. Location access follows
            // CommonUtil's location flag, evaluated each time the SDK asks.
            configBuilder.setPrivacyConfig(new GMPrivacyConfig() {
                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                @Override
                public boolean isCanUseLocation() {
                    return CommonUtil.Companion.isOpenLocationFlagQX();
                }
                @Override
                public boolean isCanUseMacAddress() {
                    return false;
                }
            });
            //配置穿山甲参数
            GMPangleOption pangleOption = new GMPangleOption.Builder()
                    .setIsUseTextureView(true)
                    .setDirectDownloadNetworkType()
                    .setTitleBarTheme(1)
                    .build();
            configBuilder.setPangleOption(pangleOption);
            // Any exception while building the config or initializing is caught and dropped, so
            // init returns normally either way and nothing reports the failure.
            GMMediationAdSdk.initialize(context, configBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 销毁广告资源
     */
    public void destroyAds() {
        // Resets the native render state so the next loadNativeAd starts a fresh request rather
        // than reusing a held ad.
        nativeReady = false;
        drawShowFlag = 0;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (lastNativeAd != null) {
            lastNativeAd.destroy();
            nativeAd = null;
        }
        // Dropping the interaction listener makes every later interstitial callback skip its
        // report, since each one checks this reference for null.
        interactionListenerRef = null;
        // Unregistering both config callbacks stops a deferred load from starting after teardown.
        // The fields themselves keep their references.
        GMSettingConfigCallback currentCb = configCallback;
        if (currentCb != null) {
            GMMediationAdSdk.unregisterConfigCallback(currentCb);
        }
        GMSettingConfigCallback rewardCb = rewardConfigCallback;
        if (rewardCb != null) {
            GMMediationAdSdk.unregisterConfigCallback(rewardCb);
        }
        // The other ad objects are destroyed but left in their fields, so later calls that read
        // these fields still see the destroyed objects.
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (interstitialFullAd != null) {
            interstitialFullAd.destroy();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * Tears down reward state: it destroys the current and the last shown reward ad, and
     * unregisters a pending deferred reward load.
     */
    public void destroyRewardAds() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        if (lastRewardAd != null) {
            lastRewardAd.destroy();
        }
        GMSettingConfigCallback rewardCb = rewardConfigCallback;
        if (rewardCb != null)
            GMMediationAdSdk.unregisterConfigCallback(rewardCb);
        // The timer is shared, so this also cancels an interstitial ShowTimerTask scheduled by
        // loadInteractionAd. Nulling both fields lets the next scheduling build a new Timer.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }

        timerTask = null;
        timer = null;
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd(Activity activity, FrameLayout splashContainer,
                             String id, final SplashCallback listener) {
        // The listener and container go into fields because the load and show callbacks, including
        // the delayed show, read them later rather than capturing the arguments.
        this.splashListener = listener;
        this.splashContainer = splashContainer;
        Log.i("TimeDownService", "VVVV:getCsjCode==========:" + CommonInfo.INSTANCE.getAppConfig().getSingleAdCode(CommonUtil.Companion.getSplashAdIdCode()).getCsjCode());
        // The ad unit id comes from the app config entry for the splash slot, using
        // getCsjMergeCode. The logged getCsjCode value is not used for loading.
        splashAd = new GMSplashAd(activity, CommonInfo.INSTANCE.getAppConfig().getSingleAdCode(CommonUtil.Companion.getSplashAdIdCode()).getCsjMergeCode());
        // Splash slot: the SDK waits up to 6000 ms, requests 1080x1920 images, and uses download
        // type 1.
        final GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setDownloadType(1)
                .setTimeOut(6000)
                .setImageAdSize(1080, 1920)
                .build();
        // If the SDK config is already loaded the request starts now. Otherwise the same request
        // is queued in configCallback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            splashAd.loadAd(gmAdSlotSplash, new GMSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    Log.i(logTag, "SplashD:" + adError.message);
                    // The splash load-failure counter is incremented before the caller is notified
                    // with code 2.
                    CommonUtil.Companion.setLoadAdPlatSLoopN(CommonUtil.Companion.getLoadAdPlatSLoopN() + 1);
                    if (splashListener != null)
                        splashListener.onLoadFail(2);
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    Log.i(logTag, "Splash:onSplashAdLoadSuccess");
                    // The ad is shown 1000 ms after loading, through the container's handler. The
                    // container is re-read when the Runnable runs, so a newer loadSplashAd call in
                    // that second redirects the show to its own container.
                    GroMoreAdManager.this.splashContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            splashAd.showAd(GroMoreAdManager.this.splashContainer);
                        }
                    }, 1000);


                }

                @Override
                public void onAdLoadTimeout() {
                    Log.i(logTag, "Splash:onSplashAdTimeOver");
                    // A load timeout is reported to the caller as onSplashFail, with 0, -1 and "0"
                    // when no ECPM info exists.
                    if (splashAd.getShowEcpm() == null) {
                        if (splashListener != null) {
                            splashListener.onSplashFail(0, -1, "0");
                        }
                        return;
                    }
                    String ecpm = splashAd.getShowEcpm().getPreEcpm();
                    ecpm = ecpm == null ? "0" : ecpm;
                    String rit = splashAd.getShowEcpm().getAdNetworkRitId();
                    rit = rit == null ? "0" : rit;
                    String platform = splashAd.getShowEcpm().getAdNetworkPlatformName();
                    platform = platform == null ? "" : platform;
                    int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                    BigDecimal b = new BigDecimal(ecpm);
                    int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    if (splashListener != null)
                        splashListener.onSplashFail(ecpmInt, platFormCode, rit);
                }
            });
        } else {
            // Deferred path: the same load and callbacks, started from configLoad. It overwrites
            // configCallback, which the native and interstitial loads share.
            configCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(logTag, "Splash:load ad 在config 回调中加载广告");
                    splashAd.loadAd(gmAdSlotSplash, new GMSplashAdLoadCallback() {
                        @Override
                        public void onSplashAdLoadFail(AdError adError) {
                            Log.i(logTag, "SplashI:" + adError.message);
                            CommonUtil.Companion.setLoadAdPlatSLoopN(CommonUtil.Companion.getLoadAdPlatSLoopN() + 1);
                            if (splashListener != null)
                                splashListener.onLoadFail(2);
                        }

                        @Override
                        public void onSplashAdLoadSuccess() {
                            GroMoreAdManager.this.splashContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    splashAd.showAd(GroMoreAdManager.this.splashContainer);
                                }
                            }, 1000);
                        }


                        @Override
                        public void onAdLoadTimeout() {
                            Log.i(logTag, "Splash:onSplashAdTimeOver");
                            if (splashAd.getShowEcpm() == null) {
                                if (splashListener != null) {
                                    splashListener.onSplashFail(0, -1, "0");
                                }
                                return;
                            }
                            String ecpm = splashAd.getShowEcpm().getPreEcpm();
                            ecpm = ecpm == null ? "0" : ecpm;
                            String rit = splashAd.getShowEcpm().getAdNetworkRitId();
                            rit = rit == null ? "0" : rit;
                            String platform = splashAd.getShowEcpm().getAdNetworkPlatformName();
                            platform = platform == null ? "" : platform;
                            int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                            BigDecimal b = new BigDecimal(ecpm);
                            int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                            if (splashListener != null)
                                splashListener.onSplashFail(ecpmInt, platFormCode, rit);
                        }
                    });
                }
            };
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
        if (null == splashAd) {
            return;
        }
        // The show listener is attached to the current splashAd on both paths. Every handler reads
        // the splashAd field when it fires.
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Log.i(logTag, "Splash:onAdClicked");
                // A click reports onSplashClick with the rounded ECPM, platform code and slot id,
                // or with 0, -1 and "0" when no ECPM info exists.
                if (splashAd.getShowEcpm() == null) {
                    if (splashListener != null) {
                        splashListener.onSplashClick(0, -1, "0");
                    }
                    return;
                }
                String ecpm = splashAd.getShowEcpm().getPreEcpm();
                ecpm = ecpm == null ? "0" : ecpm;
                String rit = splashAd.getShowEcpm().getAdNetworkRitId();
                rit = rit == null ? "0" : rit;
                String platform = splashAd.getShowEcpm().getAdNetworkPlatformName();
                platform = platform == null ? "" : platform;
                int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                BigDecimal b = new BigDecimal(ecpm);
                int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                splashListener.onSplashClick(ecpmInt, platFormCode, rit);
            }

            @Override
            public void onAdShow() {
                Log.i(logTag, "Splash:onSplashAdShow");
                if (splashAd.getShowEcpm() == null) {
                    if (splashListener != null) {
                        splashListener.onSplashShow(0, -1, "0");
                    }
                    return;
                }
                String ecpm = splashAd.getShowEcpm().getPreEcpm();
                ecpm = ecpm == null ? "0" : ecpm;
                String rit = splashAd.getShowEcpm().getAdNetworkRitId();
                rit = rit == null ? "0" : rit;
                String platform = splashAd.getShowEcpm().getAdNetworkPlatformName();
                platform = platform == null ? "" : platform;
                int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                BigDecimal b = new BigDecimal(ecpm);
                int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                splashListener.onSplashShow(ecpmInt, platFormCode, rit);
            }

            // A failed splash show is reported as onSplashSkip, so the caller handles it the same
            // way as a user skip.
            @Override
            public void onAdShowFail(AdError adError) {
                if (splashListener != null) {
                    if (splashAd.getShowEcpm() == null) {
                        if (splashListener != null) {
                            splashListener.onSplashSkip(0, -1, "0");
                        }
                        return;
                    }
                    String ecpm = splashAd.getShowEcpm().getPreEcpm();
                    ecpm = ecpm == null ? "0" : ecpm;
                    String rit = splashAd.getShowEcpm().getAdNetworkRitId();
                    rit = rit == null ? "0" : rit;
                    String platform = splashAd.getShowEcpm().getAdNetworkPlatformName();
                    platform = platform == null ? "" : platform;
                    int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                    BigDecimal b = new BigDecimal(ecpm);
                    int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    splashListener.onSplashSkip(ecpmInt, platFormCode, rit);
                }
            }

            @Override
            public void onAdSkip() {
                Log.i(logTag, "Splash:onSplashAdSkip");
                if (splashListener != null) {
                    if (splashAd.getShowEcpm() == null) {
                        if (splashListener != null) {
                            splashListener.onSplashSkip(0, -1, "0");
                        }
                        return;
                    }
                    String ecpm = splashAd.getShowEcpm().getPreEcpm();
                    ecpm = ecpm == null ? "0" : ecpm;
                    String rit = splashAd.getShowEcpm().getAdNetworkRitId();
                    rit = rit == null ? "0" : rit;
                    String platform = splashAd.getShowEcpm().getAdNetworkPlatformName();
                    platform = platform == null ? "" : platform;
                    int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                    BigDecimal b = new BigDecimal(ecpm);
                    int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    splashListener.onSplashSkip(ecpmInt, platFormCode, rit);
                }
            }

            // Dismissal is reported as onSplashClose, which ends the splash flow for the caller.
            @Override
            public void onAdDismiss() {
                Log.i(logTag, "Splash:onAdDismiss");
                if (splashListener != null) {
                    if (splashAd.getShowEcpm() == null) {
                        if (splashListener != null) {
                            splashListener.onSplashClose(0, -1, "0");
                        }
                        return;
                    }
                    String ecpm = splashAd.getShowEcpm().getPreEcpm();
                    ecpm = ecpm == null ? "0" : ecpm;
                    String rit = splashAd.getShowEcpm().getAdNetworkRitId();
                    rit = rit == null ? "0" : rit;
                    String platform = splashAd.getShowEcpm().getAdNetworkPlatformName();
                    platform = platform == null ? "" : platform;
                    int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                    BigDecimal b = new BigDecimal(ecpm);
                    int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    splashListener.onSplashClose(ecpmInt, platFormCode, rit);
                }
            }
        });
    }

    /**
     * 设置激励视频回调
     */
    public void setListeners(RewardAdCallback listener, AdPresenter host) {
        // Replaces the reward listener used by all later reward callbacks. The host is only
        // stored.
        this.rewardListener = listener;
        this.adLibHost = host;
    }

    /**
     * 加载激励视频
     */
    public void loadRewardAd(Activity activity, String adUnitId, final RewardAdCallback listener) {
        // The unit id and listener are stored so that showRewardAd can reload with the same values
        // when the cached ad is stale.
        rewardAdId = adUnitId;
        rewardListener = listener;
        String deviceId = Utils.getDeviceId(activity);
        // The SDK user id is the MD5 of the device id, so the same device sends the same id on
        // every load.
        String userId = CommonUtil.Companion.string2MD5(deviceId);
        // A new reward ad object replaces the field on each load. The previous one is not
        // destroyed here; showRewardAd destroys it before it reloads.
        rewardAd = new GMRewardAd(activity, adUnitId);
        Log.i(logTag, "IReward:loadMRewardVideoAd==adId==:::" + adUnitId);
        // Reward slot: one unit of a reward named "数量", the device-derived user id, orientation 1
        // and download type 1.
        final GMAdSlotRewardVideo gmAdSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setRewardName("数量") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID(userId)//用户id
                .setOrientation(1)//视频播放方向
                .setDownloadType(1)
                .build();
        if (GMMediationAdSdk.configLoadSuccess()) {
            rewardAd.loadAd(gmAdSlotRewardVideo, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    Log.i(logTag, "IReward-onRewardVideoAdLoad-D");
                    // Loading a new ad clears the showing flag left by the previous video.
                    rewardShowing = false;
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    Log.i(logTag, "IReward-onRewardError-D: " + adError.code + ", " + adError.message);
                    if (adError.code != 20001) {
                        if (!rewardLoadPending) {
                            rewardLoadPending = false;
                        }
                    }
                    // On a failed load the close flag is set, the reward failure counter is
                    // incremented and the listener gets code 4. The saved cache time is reset to 0
                    // so the next showRewardAd sees a huge gap and reloads.
                    CommonUtil.Companion.setVideoAdCloseFlag(true);
                    RewardAdCallback currentListener = rewardListener;
                    CommonUtil.Companion.setLoadAdPlatRLoopN(CommonUtil.Companion.getLoadAdPlatRLoopN() + 1);
                    if (rewardListener != null) {
                        rewardListener.onLoadFail(4);
                    }
                    CommonInfo.INSTANCE.savePreTime(0);
                    // Clearing showRequested keeps a later successful cache from showing on its
                    // own.
                    showRequested = false;
                    rewardCached = false;
                }

                @Override
                public void onRewardVideoCached() {
                    // The cache time is saved so that showRewardAd can tell how old the ad is.
                    CommonUtil.Companion.setVideoAdCloseFlag(false);
                    rewardCached = true;
                    long reqTime = System.currentTimeMillis();
                    CommonInfo.INSTANCE.savePreTime(reqTime);
                    Log.i(logTag, "IReward:onRewardVideoCached-D  IReward:isShowFlag:::" + showRequested);
                    Log.i(logTag, "IReward:onRewardVideoCached-D  IReward:mActivity:::" + GroMoreAdManager.this.activity);
                    // If a show is waiting and an activity is known, the ad plays now. Otherwise
                    // it is handed to the app ad manager as a preloaded ad, along with the current
                    // showRequested value, which can still be true when activity is null.
                    if (showRequested && GroMoreAdManager.this.activity != null) {
                        showRequested = false;
                        showRewardAd(GroMoreAdManager.this.activity);
                    } else {
                        CommonUtil.Companion.setPreLoadRewardVideoFlag(false);
                        App.Companion.getAdManager().onRewardAdCached(rewardAd, showRequested);
                        Log.i(logTag, "IReward:onRewardVideoCached-D  IReward:mIAdRewardVideoListener:::" + rewardListener);
                        preloadedReward = true;
                        CommonUtil.Companion.setVideoAdLoadSuccessFlag(1);
                    }
                    // Cleared on both branches so that one request triggers at most one automatic
                    // show.
                    showRequested = false;
                    Log.i(logTag, "IReward-showRewardAd:isReady=OO:" + rewardAd.isReady());
                }
            });
        } else {
            // Deferred reward load from configLoad. Unlike the direct path, this cache handler
            // does not clear showRequested itself; showRewardAd clears it when it takes the show
            // branch.
            rewardConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(logTag, "IReward:load ad 在config 回调中加载广告");
                    rewardAd.loadAd(gmAdSlotRewardVideo, new GMRewardedAdLoadCallback() {
                        @Override
                        public void onRewardVideoAdLoad() {
                            Log.i(logTag, "IReward:onRewardVideoAdLoad");
                            rewardShowing = false;
                        }

                        @Override
                        public void onRewardVideoLoadFail(AdError adError) {
                            Log.i(logTag, "IReward:onRewardError: " + adError.code + ", " + adError.message);
                            CommonUtil.Companion.setVideoAdCloseFlag(true);
                            if (!rewardLoadPending) {
                                rewardLoadPending = false;
                            }
                            RewardAdCallback currentListener = rewardListener;
                            CommonUtil.Companion.setLoadAdPlatRLoopN(CommonUtil.Companion.getLoadAdPlatRLoopN() + 1);
                            if (rewardListener != null) {
                                rewardListener.onLoadFail(4);
                            }
                            CommonInfo.INSTANCE.savePreTime(0);
                            showRequested = false;
                            rewardCached = false;
                        }

                        @Override
                        public void onRewardVideoCached() {
                            Log.i(logTag, "IReward:onRewardVideoCached  IReward:mIAdRewardVideoListener:::" + rewardListener);
                            CommonUtil.Companion.setVideoAdCloseFlag(false);
                            // Here the load-success flag is set before branching, so it is also
                            // set when the ad is shown right away.
                            CommonUtil.Companion.setVideoAdLoadSuccessFlag(1);
                            Log.i(logTag, "IReward-showRewardAd:isShowFlag=OO:" + showRequested);
                            Log.i(logTag, "IReward-showRewardAd:mActivity=OO:" + GroMoreAdManager.this.activity);
                            CommonInfo.INSTANCE.savePreTime(System.currentTimeMillis());
                            rewardCached = true;
                            if (showRequested && GroMoreAdManager.this.activity != null) {
                                showRewardAd(GroMoreAdManager.this.activity);
                            } else {
                                CommonUtil.Companion.setPreLoadRewardVideoFlag(false);
                                Log.i(logTag, "IReward:onRewardVideoCached-D 00 IReward:mIAdRewardVideoListener:::" + rewardListener);
                                Log.i(logTag, "IReward:onRewardVideoCached-D00  IReward:isShowFlag:::" + showRequested);
                                Log.i(logTag, "IReward:onRewardVideoCached-D00  IReward:mActivity:::" + GroMoreAdManager.this.activity);
                                preloadedReward = true;
                                App.Companion.getAdManager().onRewardAdCached(rewardAd, showRequested);
                            }
                            Log.i(logTag, "IReward-showRewardAdC:isReady=OO:" + rewardAd.isReady());


                        }
                    });
                }
            };
            GMMediationAdSdk.registerConfigCallback(rewardConfigCallback);

        }
    }

    /**
     * 设置激励视频广告位ID
     */
    public void setRewardAdId(String adUnitId) {
        // Only sets the id that a reload from showRewardAd will use.
        rewardAdId = adUnitId;
    }

    /**
     * 设置展示激励视频广告的参数
     */
    public void setShowRewardParams(boolean isShow, Activity activity) {
        // Arms the auto-show for the next cache event and records the activity that the cache
        // callback will show into.
        showRequested = isShow;
        this.activity = activity;
    }

    /**
     * 展示激励视频广告
     */
    public void showRewardAd(final Activity activity) {
        // Shows the cached reward ad if it is usable. Otherwise it destroys the ad, arms
        // showRequested and reloads, and the cache callback then calls back into this method.
        this.activity = activity;
        Log.i(logTag, "IReward-showRewardAdC:activity:" + activity);
        boolean isShow = showRequested;
        rewardRequestTime = System.currentTimeMillis();
        // The gap is measured from the saved cache time, which a failed load resets to 0.
        long timeGap = rewardRequestTime - CommonInfo.INSTANCE.getPreTime();
        Log.i(logTag, "IReward-showRewardAd:TimeConstants:" + (timeGap >= (10 * 60 * 1000)));
        // Worked cases for the check below. If the ad was cached at time T and is shown at T plus
        // 5 minutes, the gap is 300000 ms, under 600000, so it plays. At T plus 12 minutes the gap
        // is 720000 ms, so the ad is reloaded. An ad that is not ready, or a null rewardAd, always
        // reloads.
        boolean noneIsReady = false;
        if (rewardAd != null)
            if (!rewardAd.isReady())
                noneIsReady = true;

        Log.i(logTag, "IReward-showRewardAdC:mttRewardAd:" + rewardAd);
        Log.i(logTag, "IReward-showRewardAd:noneIsReady:" + noneIsReady);
        // 已缓存且未超过10分钟的广告直接展示，否则重新加载
        if (!noneIsReady && (timeGap < (10 * 60 * 1000) || rewardAd == null || !rewardAd.isReady()) && rewardAd != null) {
            Log.i(logTag, "IReward-showRewardAdC:isReady:" + rewardAd.isReady());
            showRequested = false;
            // A new listener is attached for each show. It reads rewardAd and lastRewardAd when
            // events arrive, not when the listener is created.
            rewardAd.setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    // Marks the start of playback for the watch-time checks and records this ad as
                    // lastRewardAd, so later events use the ad that is actually playing.
                    showStartTime = System.currentTimeMillis();
                    showRequested = false;
                    Log.i(logTag, "IReward:onRewardedAdShow==showRewardAdC  IReward:mIAdRewardVideoListener:::" + rewardListener);
                    rewardCached = false;
                    rewardShowing = true;
                    lastRewardAd = rewardAd;
                    // The show is reported to the app ad manager as slot id, ECPM and platform
                    // code, with "0", 0 and -1 when no ECPM info exists. The caller's listener is
                    // told separately through onAdExposed.
                    if (rewardAd.getShowEcpm() == null) {
                        App.Companion.getAdManager().onRewardAdShow("0", 0, -1);
                    } else {
                        Log.i(logTag, "IReward:onRewardedAdShow  IReward:getShowEcpm().getPreEcpm:::" + rewardAd.getShowEcpm().getPreEcpm());
                        String ecpm = rewardAd.getShowEcpm().getPreEcpm();
                        ecpm = ecpm == null ? "0" : ecpm;
                        String rit = rewardAd.getShowEcpm().getAdNetworkRitId();
                        rit = rit == null ? "0" : rit;
                        String platform = rewardAd.getShowEcpm().getAdNetworkPlatformName();
                        platform = platform == null ? "" : platform;
                        int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                        BigDecimal b = new BigDecimal(ecpm);
                        int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        App.Companion.getAdManager().onRewardAdShow(rit, ecpmInt, platFormCode);
                    }
                    if (rewardListener != null)
                        rewardListener.onAdExposed();
                    int limit = CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo();
                    Log.i("InterADShowTag:DDDDD", "IReward-ProgressTimerTask:endTimes=KS:" + limit);
                    Log.i("InterADShowTag:DDDDD", "IReward-getVideoAdShowNum:endTimes=KS:" + CommonUtil.Companion.getVideoAdShowNum());
                    Log.i("InterADShowTag:DDDDD", "IReward-getIsShowCyAfterVideo:endTimes=KS:" + CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo());
                    // Decides whether to chain an interstitial after the video. For example, with
                    // a configured limit of 3 and the show flag set to 1, a video count of 3
                    // chains one and a count of 2 does not.
                    boolean OnVideoOverShowInterAD = CommonUtil.Companion.getVideoAdShowNum() >= limit && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1;
                    Log.i("InterADShowTag:DDDDD", "IReward-isLoadInterFlag:endTimes=KS:" + OnVideoOverShowInterAD);
                    // When no interstitial is chained, any pending timer is replaced by a
                    // ShowTimerTask that fires 4000 ms later. The inter flag is set to 13 before
                    // returning.
                    if (!OnVideoOverShowInterAD) {
                        preloadedReward = false;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                        timerTask = null;
                        timer = null;
                        timer = new Timer();
                        timerTask = new ShowTimerTask();
                        if (timer != null && timerTask != null) {
                            timer.schedule(timerTask, 4000);
                        }
                        CommonUtil.Companion.setAdInterFlag(13);
                        return;
                    }
                    preloadedReward = false;
                    CommonUtil.Companion.setAdInterFlag(-1);
                    int interstitialWidth;
                    int interstitialHeight;
                    // The chained interstitial width is the window width minus 60 dp, and its
                    // height is 1.5 times that. For example, at 1080 px wide and density 3, 1080 -
                    // 180 = 900 px wide and 1350 px high.
                    interstitialWidth = Utils.getWindowWidth(GroMoreAdManager.this.activity) - Utils.dip2px(GroMoreAdManager.this.activity, 60.0f);
                    interstitialHeight = interstitialWidth * 3 / 2;
                    CommonUtil.Companion.setAdInterFlag(-1);
                    App.Companion.getAdManager().setInteractionContainer(CommonInfo.INSTANCE.getAppConfig().getSingleAdCode(CommonUtil.Companion.getInteractionAdIdCode()).getCsjCode(), interstitialWidth, null, interstitialHeight);
                    // The full-screen interstitial is shown through the app ad manager, using the
                    // interaction slot's CSJ code and the current interaction listener.
                    App.Companion.getAdManager().showFullInterstitialAd(GroMoreAdManager.this.activity, 10061, CommonUtil.Companion.getInteractionAdIdCode(), interactionListenerRef);
                }

                @Override
                public void onRewardedAdShowFail(AdError adError) {
                    // A failed show only clears the click and preload flags. No listener is told,
                    // and showRequested was already cleared before the show.
                    Log.i(logTag, "IReward-onRewardedAdShowFail:isReady:" + adError.message);
                    CommonUtil.Companion.setRewardVClickFlag(false);
                    CommonUtil.Companion.setPreLoadRewardVideoFlag(false);
                }

                @Override
                public void onRewardClick() {
                    Log.i(logTag, "IReward:onRewardAdVideoBarClick  IReward:mIAdRewardVideoListener:::" + rewardListener);
                    // The listener hears of the click first. Click stats then go to the app ad
                    // manager, using lastRewardAd's ECPM info.
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                    if (lastRewardAd.getShowEcpm() == null) {
                        App.Companion.getAdManager().onRewardAdClick("0", 0, -1);
                    } else {
                        Log.i(logTag, "IReward:onRewardedAdShow  IReward:getShowEcpm():::" + lastRewardAd.getShowEcpm());
                        String ecpm = lastRewardAd.getShowEcpm().getPreEcpm();
                        ecpm = ecpm == null ? "0" : ecpm;
                        String rit = lastRewardAd.getShowEcpm().getAdNetworkRitId();
                        rit = rit == null ? "0" : rit;
                        String platform = lastRewardAd.getShowEcpm().getAdNetworkPlatformName();
                        platform = platform == null ? "" : platform;
                        int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                        BigDecimal b = new BigDecimal(ecpm);
                        int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        App.Companion.getAdManager().onRewardAdClick("" + rit, ecpmInt, platFormCode);
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    // Close keeps the end time that complete, skip or error already stamped, and
                    // stamps it only if none did.
                    if (showEndTime == 0) {
                        showEndTime = System.currentTimeMillis();
                    }
                    Log.i(logTag, "IReward:onCSJRewardVAdClose  IReward:mActivity:::" + GroMoreAdManager.this.activity);
                    long timeGap = showEndTime - showStartTime;
                    Log.i(logTag, "IReward:onVideoA-onCSJRewardVAdClose:showTime:" + timeGap);
                    // A watch time of 1 to 10999 ms shows a toast saying the whole video must be
                    // watched, and returns without reporting the close. For example, a start at
                    // 1000 and an end at 9000 gives 8000 ms, so the toast shows. A gap of 0 or
                    // less skips the check.
                    if (timeGap < 11 * 1000 && timeGap > 0) {
                        CommonUtil.Companion.setRewardVClickFlag(false);
                        Toast toast = Utils.longToast("需要完整观看视频才能获得奖励哦");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }

                    Log.i(logTag, "IReward:onCSJRewardVAdClose  IReward:mActivity:::" + GroMoreAdManager.this.activity);
                    Log.i(logTag, "IReward:onCSJRewardVAdClose  IReward:mIAdRewardVideoListener:::" + rewardListener);
                    // The close is reported to the app ad manager and clears rewardShowing, with
                    // "0", 0 and -1 when no ECPM info exists.
                    if (lastRewardAd.getShowEcpm() == null) {
                        App.Companion.getAdManager().onRewardAdClose("0", 0, -1);
                        rewardShowing = false;
                        return;
                    }
                    Log.i(logTag, "IReward:onCSJRewardVAdClose  IReward:getShowEcpm:::" + lastRewardAd.getShowEcpm());
                    String ecpm = lastRewardAd.getShowEcpm().getPreEcpm();
                    ecpm = ecpm == null ? "0" : ecpm;
                    String rit = lastRewardAd.getShowEcpm().getAdNetworkRitId();
                    rit = rit == null ? "0" : rit;
                    String platform = lastRewardAd.getShowEcpm().getAdNetworkPlatformName();
                    platform = platform == null ? "" : platform;
                    int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                    BigDecimal b = new BigDecimal(ecpm);
                    int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    App.Companion.getAdManager().onRewardAdClose("" + rit, ecpmInt, platFormCode);
                    rewardShowing = false;
                }

                @Override
                public void onVideoComplete() {
                    showEndTime = System.currentTimeMillis();
                    long timeGap = showEndTime - showStartTime;
                    Log.i(logTag, "IReward:onVideoA-Complete:showTime:" + timeGap);
                    // A completion under 15000 ms of watch time is treated as a weak network. The
                    // flag is set, the app ad manager is notified, and nothing else runs.
                    if (timeGap < 15000) {
                        CommonUtil.Companion.setNetWeakFlag(true);
                        App.Companion.getAdManager().onNetWeak();
                        return;
                    }
                    if (lastRewardAd.getShowEcpm() == null) {
                        Log.i(logTag, "IReward:onVideoA-Complete:ShowEcpm-null-getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                        Log.i(logTag, "IReward:onVideoA-Complete:ShowEcpm-null-getShowChayeAfterVideo:" + CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo());
                        Log.i(logTag, "IReward:onVideoA-Complete:ShowEcpm-null-getIsShowCyAfterVideo:" + CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo());

                        // When the video count reaches the configured limit and the config flag is
                        // 1, the count is reset to 0 and ADOverTimeDActivity starts with adType 0.
                        // Because of the reset, a later check in the same show fails, provided the
                        // limit is positive.
                        if (CommonUtil.Companion.getVideoAdShowNum() >= CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo() && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1) {
                            CommonUtil.Companion.setVideoAdShowNum(0);
                            Intent intent = new Intent(activity, ADOverTimeDActivity.class);
                            intent.putExtra("adType", 0);
                            activity.startActivity(intent);
                        }
                        return;
                    }

                    Log.i(logTag, "IReward:onVideoComplete  IReward:getShowEcpm:::" + lastRewardAd.getShowEcpm());
                    String platform = lastRewardAd.getShowEcpm().getAdNetworkPlatformName();
                    int platFormCode = 0;
                    if (platform == null)
                        platform = "";
                    // getPlatformCode gives the code first, but a platform name that parses as an
                    // integer replaces it. For example, the name "3" gives code 3. A name that
                    // does not parse keeps the mapped code.
                    platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                    try {
                        platFormCode = Integer.parseInt(platform);
                    } catch (Exception e) {
                    }

                    Log.i(logTag, "IReward:onVideoComplete  platform:" + platFormCode);
                    // Completion launches the follow-up activity only for platform codes 1, 3 and
                    // 5. onRewardVerify covers every other code.
                    if (platFormCode == 1 || platFormCode == 3 || platFormCode == 5) {
                        Log.i(logTag, "IReward:onVideoA-Complete:getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                        Log.i(logTag, "IReward:onVideoA-Complete:getShowChayeAfterVideo:" + CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo());
                        Log.i(logTag, "IReward:onVideoA-Complete:getIsShowCyAfterVideo:" + CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo());
                        if (CommonUtil.Companion.getVideoAdShowNum() >= CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo() && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1) {
                            CommonUtil.Companion.setVideoAdShowNum(0);
                            Intent intent = new Intent(activity, ADOverTimeDActivity.class);
                            intent.putExtra("adType", 0);
                            activity.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onVideoError() {
                    Log.i(logTag, "IReward:onRewardVideoError");
                    showEndTime = System.currentTimeMillis();
                    Log.i(logTag, "IReward:onVideoA-onRewardVideoError:getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                    long timeGap = showEndTime - showStartTime;
                    Log.i(logTag, "IReward:onVideoA-onRewardVideoError:showTime:" + timeGap);
                    // A video error within 15000 ms of the start raises the weak-network flag and
                    // notifies the app ad manager, just as a short completion does.
                    if (timeGap < 15000) {
                        CommonUtil.Companion.setNetWeakFlag(true);
                        App.Companion.getAdManager().onNetWeak();
                    }
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    Log.i(logTag, "IReward:onRewardVerify:" + rewardItem.rewardVerify() + " amount:" + rewardItem.getAmount() + " name:" + rewardItem.getRewardName());
                    // The verification result, amount and reward name go to the listener before
                    // any ECPM check, so the caller hears about the reward even without ECPM info.
                    if (rewardListener != null) {
                        rewardListener.onRewardVerified(rewardItem.rewardVerify(), rewardItem.getAmount(), rewardItem.getRewardName());
                    }
                    Log.i(logTag, "IReward:onRewardVerify:getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                    if (lastRewardAd.getShowEcpm() == null) {
                        return;
                    }
                    Log.i(logTag, "IReward:onRewardVerify  IReward:getShowEcpm:::" + lastRewardAd.getShowEcpm());
                    String platform = lastRewardAd.getShowEcpm().getAdNetworkPlatformName();
                    int platFormCode = 0;
                    if (platform == null)
                        platform = "";
                    platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                    try {
                        platFormCode = Integer.parseInt(platform);
                    } catch (Exception e) {
                    }
                    Log.i(logTag, "IReward:onRewardVerify  platform:" + platFormCode);
                    // Only platform codes other than 1, 3 and 5 launch the follow-up activity
                    // here, under the same count and config test that completion uses.
                    if (platFormCode != 1 && platFormCode != 3 && platFormCode != 5)
                        if (CommonUtil.Companion.getVideoAdShowNum() >= CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo() && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1) {
                            CommonUtil.Companion.setVideoAdShowNum(0);
                            Intent intent = new Intent(activity, ADOverTimeDActivity.class);
                            intent.putExtra("adType", 0);
                            activity.startActivity(intent);
                        }
                }

                @Override
                public void onSkippedVideo() {
                    Log.i(logTag, "IReward:onSkippedVideo:getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                    Log.i(logTag, "IReward:onSkippedVideo:getIsShowCyAfterVideo:" + CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo());
                    showEndTime = System.currentTimeMillis();
                    Log.i(logTag, "IReward:onSkippedVideo:getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                    long timeGap = showEndTime - showStartTime;
                    Log.i(logTag, "IReward:onSkippedVideo:showTime:" + timeGap);
                    // A skip within 15000 ms of the start does nothing more. A later skip can
                    // launch the follow-up activity, whatever the platform.
                    if (timeGap < 15000) {
                        return;
                    }
                    if (CommonUtil.Companion.getVideoAdShowNum() >= CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo() && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1) {
                        CommonUtil.Companion.setVideoAdShowNum(0);
                        Intent intent = new Intent(activity, ADOverTimeDActivity.class);
                        intent.putExtra("adType", 0);
                        activity.startActivity(intent);
                    }
                }
            });
            // The show starts only after the listener above is attached, so the first show event
            // is not missed.
            rewardAd.showRewardAd(activity);
        } else {
            Log.i(logTag, "IReward-showRewardAd:toload:" + noneIsReady);
            // The stale or unready ad is destroyed and showRequested is armed, so the reload's
            // cache callback calls showRewardAd again with the stored activity.
            if (rewardAd != null) {
                rewardAd.destroy();
            }
            showRequested = true;
            loadRewardAd(activity, rewardAdId, rewardListener);
        }
    }

    /**
     * 加载原生广告
     */
    public void loadNativeAd(FrameLayout drawContainer, int width, int height, Activity activity,
                             String templateId, final AdEventCallback listener) {
        // The listener, size, container and activity are stored for the render callbacks and for
        // reuse through showDrawNativeAd.
        this.nativeListener = listener;
        this.nativeId = templateId;
        this.nativeWidth = width;
        this.nativeHeight = height;
        this.drawContainer = drawContainer;
        this.activity = activity;
        Log.i("InterADShowTag:DDDDD", "IReward-showDrawNAd:isShowDrawNAdFlag=init-load=CSJ:" + drawShowFlag);
        Log.i("InterADShowTag:DDDDD", "IReward-showDrawNAd:getAdDrawNAdFlag=init-load=CSJ:" + CommonUtil.Companion.getAdDrawNAdFlag());
        // If a rendered ad is being held (state 2) and the global draw flag is 1, no new request
        // is made. The held view is handed over after a 200 ms delay setting.
        if (drawShowFlag == 2 && CommonUtil.Companion.getAdDrawNAdFlag() == 1) {
            CommonUtil.Companion.setAdNativeDelayedTime(200L);
            showDrawNativeAd(this.activity);
            return;
        }
        // Starting a new request resets the render state, so the render-success handler below
        // decides afresh whether to deliver or hold.
        drawShowFlag = 0;
        unifiedNativeAd = new GMUnifiedNativeAd(activity, templateId);
        // Native slot: ad style 2, one ad, download type 1. The pixel width is converted to dp and
        // the height is passed as 0.
        final GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(2)
                .setAdCount(1)//请求广告数量
                .setDownloadType(1) //下载类型
                .setImageAdSize(Utils.px2dip(activity, width), 0)
                .build();

        // Without loaded config the request waits in configCallback. That callback reads the
        // unifiedNativeAd field when config arrives, so a newer loadNativeAd in between changes
        // which object loads.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadNativeSlot(activity, adSlot, unifiedNativeAd);
        } else {
            configCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(logTag, "load ad 在config 回调中加载广告");
                    loadNativeSlot(activity, adSlot, unifiedNativeAd);
                }
            };
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void loadNativeSlot(final Activity activity, GMAdSlotNative adSlot, GMUnifiedNativeAd unifiedNativeAd) {
        unifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                Log.i(logTag, "onDrawFeedAdLoad  load size : " + ads.size());
                // Only the first ad in the list is used, which matches the slot's request for one
                // ad.
                nativeAd = ads.get(0);
                // Selecting, cancelling or refusing in the dislike dialog all report onAdDislike,
                // with ECPM info from lastNativeAd, the native slot code and the fixed value
                // 10051.
                nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        if (nativeListener != null) {
                            if (lastNativeAd.getShowEcpm() == null) {
                                nativeListener.onAdDislike(0, -1, CommonUtil.Companion.getNativeGAdIdCode(), 10051, "0");
                            } else {
                                String ecpm = lastNativeAd.getShowEcpm().getPreEcpm();
                                ecpm = ecpm == null ? "0" : ecpm;
                                String rit = lastNativeAd.getShowEcpm().getAdNetworkRitId();
                                rit = rit == null ? "0" : rit;
                                String platform = lastNativeAd.getShowEcpm().getAdNetworkPlatformName();
                                platform = platform == null ? "" : platform;
                                int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                                BigDecimal b = new BigDecimal(ecpm);
                                int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                nativeListener.onAdDislike(ecpmInt, platFormCode, CommonUtil.Companion.getNativeGAdIdCode(), 10051, rit);
                            }

                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i(logTag, "onDrawonCancelload size : " + ads.size());
                        if (nativeListener != null) {
                            if (lastNativeAd.getShowEcpm() == null) {
                                nativeListener.onAdDislike(0, -1, CommonUtil.Companion.getNativeGAdIdCode(), 10051, "0");
                            } else {
                                String ecpm = lastNativeAd.getShowEcpm().getPreEcpm();
                                ecpm = ecpm == null ? "0" : ecpm;
                                String rit = lastNativeAd.getShowEcpm().getAdNetworkRitId();
                                rit = rit == null ? "0" : rit;
                                String platform = lastNativeAd.getShowEcpm().getAdNetworkPlatformName();
                                platform = platform == null ? "" : platform;
                                int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                                BigDecimal b = new BigDecimal(ecpm);
                                int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                nativeListener.onAdDislike(ecpmInt, platFormCode, CommonUtil.Companion.getNativeGAdIdCode(), 10051, rit);
                            }

                        }
                    }

                    @Override
                    public void onRefuse() {
                        if (nativeListener != null) {
                            if (lastNativeAd.getShowEcpm() == null) {
                                nativeListener.onAdDislike(0, -1, CommonUtil.Companion.getNativeGAdIdCode(), 10051, "0");
                            } else {
                                String ecpm = lastNativeAd.getShowEcpm().getPreEcpm();
                                ecpm = ecpm == null ? "0" : ecpm;
                                String rit = lastNativeAd.getShowEcpm().getAdNetworkRitId();
                                rit = rit == null ? "0" : rit;
                                String platform = lastNativeAd.getShowEcpm().getAdNetworkPlatformName();
                                platform = platform == null ? "" : platform;
                                int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                                BigDecimal b = new BigDecimal(ecpm);
                                int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                nativeListener.onAdDislike(ecpmInt, platFormCode, CommonUtil.Companion.getNativeGAdIdCode(), 10051, rit);
                            }

                        }
                    }

                    @Override
                    public void onShow() {

                    }
                });
                nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        Log.i(logTag, "onDrawoClickeload size : " + ads.size());
                        if (nativeListener != null) {
                            if (lastNativeAd.getShowEcpm() == null) {
                                nativeListener.onAdClick(0, -1, CommonUtil.Companion.getNativeGAdIdCode(), 10051, "0");
                            } else {
                                String ecpm = lastNativeAd.getShowEcpm().getPreEcpm();
                                ecpm = ecpm == null ? "0" : ecpm;
                                String rit = lastNativeAd.getShowEcpm().getAdNetworkRitId();
                                rit = rit == null ? "0" : rit;
                                String platform = lastNativeAd.getShowEcpm().getAdNetworkPlatformName();
                                platform = platform == null ? "" : platform;
                                Log.i(logTag, "onDrawoClicke  platformName : " + platform);
                                int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                                BigDecimal b = new BigDecimal(ecpm);
                                int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                nativeListener.onAdClick(ecpmInt, platFormCode, CommonUtil.Companion.getNativeGAdIdCode(), 10051, rit);
                            }

                        }
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(logTag, "onDrawodShowload size : " + ads.size());
                        // A shown ad becomes lastNativeAd and moves the state to 1, so a later
                        // render success holds its ad instead of delivering it.
                        lastNativeAd = nativeAd;
                        drawShowFlag = 1;
                        if (nativeAd.getShowEcpm() == null) {
                            nativeListener.onAdShow(0, -1, CommonUtil.Companion.getNativeGAdIdCode(), 10051, "0");
                        } else {
                            String ecpm = nativeAd.getShowEcpm().getPreEcpm();
                            ecpm = ecpm == null ? "0" : ecpm;
                            String rit = nativeAd.getShowEcpm().getAdNetworkRitId();
                            rit = rit == null ? "0" : rit;
                            String platform = nativeAd.getShowEcpm().getAdNetworkPlatformName();
                            platform = platform == null ? "" : platform;
                            int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                            BigDecimal b = new BigDecimal(ecpm);
                            int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                            nativeListener.onAdShow(ecpmInt, platFormCode, CommonUtil.Companion.getNativeGAdIdCode(), 10051, rit);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.i(logTag, "onDrawoderFailload size : " + ads.size());
                        AdEventCallback currentListener = nativeListener;
                        // A render failure sets state 3, increments the native failure counter and
                        // reports code 1. A later render success will then hold its ad.
                        drawShowFlag = 3;
                        CommonUtil.Companion.setLoadAdPlatNLoopN(CommonUtil.Companion.getLoadAdPlatNLoopN() + 1);
                        if (nativeListener != null)
                            nativeListener.onLoadFail(1);
                    }

                    @Override
                    public void onRenderSuccess(float v, float v1) {
                        Log.i(logTag, "onRenderSuccessDload size : " + ads.size());
                        Log.i(logTag, "onDrawFeedAdLoadload getExpressView : " + nativeAd.getExpressView());
                        Log.i(logTag, "onDrawFeedAdLoadload getSource : " + nativeAd.getSource());
                        Log.i(logTag, "onDrawFeedAdLoadload getAdImageMode : " + nativeAd.getAdImageMode());
                        Log.i(logTag, "onDrawFeedAdLoadload getInteractionType : " + nativeAd.getInteractionType());
                        Log.i(logTag, "onDrawFeedAdLoadload getTitle : " + nativeAd.getTitle());
                        Log.i(logTag, "onDrawFeedAdLoadload getPackageName : " + nativeAd.getPackageName());
                        Log.i(logTag, "onDrawFeedAdLoadload getId : " + nativeAd.getExpressView().getId());
                        Log.i(logTag, "onDrawFeedAdLoadload size : " + nativeAd.getSource());
                        Log.i(logTag, "onDrawFeedAdLoadload mIAdNBannerListener : " + nativeListener);
                        Log.i(logTag, "onDrawFeedAdLoadload isShowDrawNAdFlag : " + drawShowFlag);
                        Log.i(logTag, "onDrawFeedAdLoadload getAdDrawNAdFlag : " + CommonUtil.Companion.getAdDrawNAdFlag());
                        if (nativeListener != null) {
                            // In state 1 or 3, or when the global draw flag is -2, the rendered
                            // view is held rather than delivered: the state becomes 2 and the
                            // global flag 1. For example, state 3 leads to a hold, and the next
                            // loadNativeAd reuses the view through showDrawNativeAd.
                            if (drawShowFlag == 1 || drawShowFlag == 3 || CommonUtil.Companion.getAdDrawNAdFlag() == -2) {
                                if (!nativeReady) {
                                    nativeReady = true;
                                    lastNativeAd = nativeAd;
                                }
                                CommonUtil.Companion.getAdDrawNAdFlag();
                                drawShowFlag = 2;
                                CommonUtil.Companion.setAdDrawNAdFlag(1);
                                return;
                            } else {
                                // Otherwise the view goes to the listener at once, with the
                                // rounded ECPM, platform code and slot id, and the state becomes
                                // 1.
                                drawShowFlag = 1;
                                if (nativeAd.getShowEcpm() == null) {
                                    nativeListener.onNativeAdRender(0, -1, "0", nativeAd.getExpressView(), ads.get(0));
                                } else {
                                    String ecpm = nativeAd.getShowEcpm().getPreEcpm();
                                    ecpm = ecpm == null ? "0" : ecpm;
                                    String rit = nativeAd.getShowEcpm().getAdNetworkRitId();
                                    rit = rit == null ? "0" : rit;
                                    String platform = nativeAd.getShowEcpm().getAdNetworkPlatformName();
                                    platform = platform == null ? "" : platform;
                                    int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                                    BigDecimal b = new BigDecimal(ecpm);
                                    int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                    nativeListener.onNativeAdRender(ecpmInt, platFormCode, rit, nativeAd.getExpressView(), ads.get(0));
                                }
                            }
                        }

                    }
                });
                // render() starts rendering; its outcome arrives through onRenderSuccess or
                // onRenderFail above.
                nativeAd.render();
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                Log.i(logTag, "onErrorDrawFeed load error : " + adError.code + ", " + adError.message);
                AdEventCallback currentListener = nativeListener;
                // A failed native load increments the same failure counter and reports the same
                // code 1 as a failed render.
                CommonUtil.Companion.setLoadAdPlatNLoopN(CommonUtil.Companion.getLoadAdPlatNLoopN() + 1);
                if (nativeListener != null)
                    nativeListener.onLoadFail(1);
            }
        });

    }

    /**
     * 展示已缓存的原生广告
     */
    void showDrawNativeAd(Activity activity) {
        // Hands the held ad's view to the listener with 0, -1 and "0" as ECPM, platform and slot
        // id, whatever the ad's real ECPM. Any exception, such as from a null nativeAd, is caught
        // and dropped.
        try {
            Log.i("InterADShowTag:DDDDD", "IReward-showDrawNAd:mNativeId=CSJ:" + nativeId);
            Log.i("InterADShowTag:DDDDD", "IReward-showDrawNAd:mIAdNBannerListener=CSJ:" + nativeListener);
            if (nativeListener != null)
                nativeListener.onNativeAdRender(0, -1, "0", nativeAd.getExpressView(), nativeAd);
        } catch (Exception e) {
        }
    }

    public GMNativeAd getNativeAd() {
        // When no ad is loaded, a placeholder is stored in nativeAd and returned. Every method of
        // the placeholder does nothing or returns null, 0 or false, so callers get a non-null
        // object, and destroyAds later calls its empty destroy.
        if (nativeAd == null) {
            nativeAd = new GMNativeAd() {
                @Override
                public void render() {

                }

                @Override
                public boolean isReady() {
                    return false;
                }

                @Override
                public boolean isServerBidding() {
                    return false;
                }

                @Nullable
                @Override
                public GMAdEcpmInfo getShowEcpm() {
                    return null;
                }

                @Nullable
                @Override
                public GMAdEcpmInfo getBestEcpm() {
                    return null;
                }

                @Nullable
                @Override
                public String getAdNetworkRitId() {
                    return null;
                }

                @Override
                public int getAdNetworkPlatformId() {
                    return 0;
                }

                @Nullable
                @Override
                public String getPreEcpm() {
                    return null;
                }

                @Override
                public Map<String, Object> getMediaExtraInfo() {
                    return null;
                }

                @Override
                public void resume() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void destroy() {

                }

                @Override
                public void setDislikeCallback(Activity activity, GMDislikeCallback gmDislikeCallback) {

                }

                @Override
                public void registerView(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @NonNull List<View> list, @Nullable List<View> list1, GMViewBinder gmViewBinder) {

                }

                @Override
                public void registerView(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @NonNull List<View> list, @Nullable List<View> list1, @Nullable List<View> list2, GMViewBinder gmViewBinder) {

                }

                @Override
                public void registerView(@NonNull ViewGroup viewGroup, @NonNull List<View> list, @Nullable List<View> list1, GMViewBinder gmViewBinder) {

                }

                @Override
                public void unregisterView() {

                }

                @Override
                public void setNativeAdListener(GMNativeAdListener gmNativeAdListener) {

                }

                @Override
                public void setVideoListener(GMVideoListener gmVideoListener) {

                }

                @Nullable
                @Override
                public View getAdLogoView() {
                    return null;
                }

                @Override
                public int getSdkNumType() {
                    return 0;
                }

                @Override
                public boolean isExpressAd() {
                    return false;
                }

                @Override
                public int getInteractionType() {
                    return 0;
                }

                @Override
                public boolean isHasShown() {
                    return false;
                }

                @Nullable
                @Override
                public String getIconUrl() {
                    return null;
                }

                @Nullable
                @Override
                public String getDescription() {
                    return null;
                }

                @Nullable
                @Override
                public String getTitle() {
                    return null;
                }

                @Nullable
                @Override
                public String getImageUrl() {
                    return null;
                }

                @Override
                public int getImageHeight() {
                    return 0;
                }

                @Override
                public int getImageWidth() {
                    return 0;
                }

                @Override
                public int getVideoHeight() {
                    return 0;
                }

                @Override
                public int getVideoWidth() {
                    return 0;
                }

                @Nullable
                @Override
                public List<String> getImageList() {
                    return null;
                }

                @Override
                public boolean hasDislike() {
                    return false;
                }

                @Nullable
                @Override
                public GMAdDislike getDislikeDialog(Activity activity) {
                    return null;
                }

                @Nullable
                @Override
                public String getActionText() {
                    return null;
                }

                @Override
                public double getStarRating() {
                    return 0;
                }

                @Nullable
                @Override
                public String getSource() {
                    return null;
                }

                @Nullable
                @Override
                public View getExpressView() {
                    return null;
                }

                @Override
                public int getAdImageMode() {
                    return 0;
                }

                @Override
                public boolean canAdReuse() {
                    return false;
                }

                @Nullable
                @Override
                public String getPackageName() {
                    return null;
                }

                @Override
                public GMNativeAdAppInfo getNativeAdAppInfo() {
                    return null;
                }

                @Override
                public TTBaseAd getTTBaseAd() {
                    return null;
                }
            };
        }
        return nativeAd;
    }

    /**
     * 设置插屏广告监听器
     */
    public void setInteractionListener(int showFlag,
                                       AdEventCallback listener) {
        // The show flag set here is read on the next interstitial load and cache.
        this.interactionShowFlag = showFlag;
        this.interactionListenerRef = listener;
    }

    /**
     * 展示插屏广告
     */
    public void showInteractionAd(final Activity activity) {
        try {
            Log.i("InterADShowTag:DDDDD", "IReward-loadMInteractionAd:mGMInterstitialFullAd=CSJ:" + interstitialFullAd);
            Log.i("InterADShowTag:DDDDD", "IReward-loadMInteractionAd:mIAdBannerListener=CSJ:" + interactionListenerRef);
            // The app ad manager is told interaction state 0 before the show is posted to the UI
            // thread.
            App.Companion.getAdManager().updateInteractionState(0);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is attached just before showAd. The ECPM is read right after
                    // showAd returns and sent as onInterstitialReady; if no ECPM info exists yet,
                    // it reports 0, -1 and "0".
                    interstitialFullAd.setAdInterstitialFullListener(interstitialFullListener);
                    interstitialFullAd.showAd(activity);
                    Log.i("InterADShowTag:DDDDD", "IReward-showAd:mIAdBannerListener=CSJ:" + interactionListenerRef);
                    if (interactionListenerRef != null) {
                        if (interstitialFullAd.getShowEcpm() == null) {
                            interactionListenerRef.onInterstitialReady(0, -1, "0", null);
                        } else {
                            String ecpm = interstitialFullAd.getShowEcpm().getPreEcpm();
                            ecpm = ecpm == null ? "0" : ecpm;
                            String rit = interstitialFullAd.getShowEcpm().getAdNetworkRitId();
                            rit = rit == null ? "0" : rit;
                            String platform = interstitialFullAd.getShowEcpm().getAdNetworkPlatformName();
                            platform = platform == null ? "" : platform;
                            int platFormCode = App.Companion.getAdManager().getPlatformCode(platform);
                            BigDecimal b = new BigDecimal(ecpm);
                            int ecpmInt = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                            interactionListenerRef.onInterstitialReady(ecpmInt, platFormCode, rit, null);
                        }
                    }
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * 加载插屏广告
     */
    public void loadInteractionAd(final FrameLayout interstitialContainer, String adUnitId, final int expressViewWidth, final int expressViewHeight,
                                  final Activity context, final AdEventCallback listener) {
        // The listener, activity, container, id and size are stored so that the cache callbacks
        // and showInteractionAd can use them.
        this.interactionListenerRef = listener;
        this.activity = context;
        this.interstitialContainer = interstitialContainer;
        this.interstitialId = adUnitId;
        this.expressWidth = expressViewWidth;
        this.expressHeight = expressViewHeight;
        Log.i("InterADShowTag:DDDDD", "IReward-loadMInteractionAd:isShowInteractionAdFlag=CSJ:" + interactionShowFlag);
        // With flag 2 and an ad already present, that ad is shown without loading, and the flag
        // resets to 0 so the next call loads normally.
        if (interactionShowFlag == 2 && interstitialFullAd != null) {
            interactionShowFlag = 0;
            showInteractionAd(context);
            return;
        } else {
            interstitialFullAd = new GMInterstitialFullAd(context, adUnitId);
        }

        Log.i(logTag, "loadMInteractionFAd   expressViewWidth : " + expressViewWidth + ", expressViewHeight  " + expressViewHeight);
        // Interstitial slot: network option builders from GMAdOptionUtil, the pixel width
        // converted to dp with height 0, volume 0.5, a reward of 3 named "金币", and orientation 1.
        final GMAdSlotInterstitialFull gmAdSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(Utils.px2dip(context, expressViewWidth), 0)
                .setVolume(0.5f)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(1)//视频播放方向
                .build();
        if (GMMediationAdSdk.configLoadSuccess()) {
            interstitialFullAd.loadAd(gmAdSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                    Log.i(logTag, "onInterstitialShowFail:FIAD-00:" + adError.code + " eroor::::" + adError.message);
                    // A failed interstitial load increments the interstitial failure counter and
                    // reports code 8 to the listener.
                    CommonUtil.Companion.setLoadAdPlatILoopN(CommonUtil.Companion.getLoadAdPlatILoopN() + 1);
                    if (interactionListenerRef != null) {
                        interactionListenerRef.onLoadFail(8);
                    }
                }

                @Override
                public void onInterstitialFullAdLoad() {

                }

                @Override
                public void onInterstitialFullCached() {
                    // With show flag 1, a cached interstitial is not shown now. Any pending timer
                    // is replaced by a ShowTimerTask that fires in 4000 ms, and the inter flag is
                    // set to 1. Any other flag shows the ad immediately.
                    if (interactionShowFlag == 1) {
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                        timerTask = null;
                        timer = null;
                        timer = new Timer();
                        timerTask = new ShowTimerTask();
                        if (timer != null && timerTask != null) {
                            timer.schedule(timerTask, 4000);
                        }
                        CommonUtil.Companion.setAdInterFlag(1);
                        return;
                    }
                    showInteractionAd(context);
                }
            });
        } else {
            // Deferred interstitial load, the same request and callbacks as above, run once the
            // SDK config loads. It overwrites the shared configCallback.
            configCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(logTag, "load Interaction ad 在config 回调中加载广告");
                    interstitialFullAd.loadAd(gmAdSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
                        @Override
                        public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                            Log.i(logTag, "onInterstitialShowFail:FIAD:" + adError.code + " eroor::::" + adError.message);
                            CommonUtil.Companion.setLoadAdPlatILoopN(CommonUtil.Companion.getLoadAdPlatILoopN() + 1);
                            if (interactionListenerRef != null) {
                                interactionListenerRef.onLoadFail(8);
                            }
                        }

                        @Override
                        public void onInterstitialFullAdLoad() {

                        }

                        @Override
                        public void onInterstitialFullCached() {
                            if (interactionShowFlag == 1) {
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timerTask = null;
                                timer = null;
                                timer = new Timer();
                                timerTask = new ShowTimerTask();
                                if (timer != null && timerTask != null) {
                                    timer.schedule(timerTask, 4000);
                                }
                                CommonUtil.Companion.setAdInterFlag(1);
                                return;
                            }
                            showInteractionAd(context);
                        }
                    });
                }
            };
            //调用registerConfigCallback()方法注册适配层config加载回调。
            GMMediationAdSdk.registerConfigCallback(configCallback);

        }
    }

    /**
     * Runs on the Timer's background thread and moves to the UI thread of the activity stored when
     * it fires. There it posts ADVideoLoadEvent with the value 3 and that activity on the default
     * EventBus.
     */
    public class ShowTimerTask extends TimerTask {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new CommonEvent.ADVideoLoadEvent(3, activity));
                }
            });
        }
    }

}
