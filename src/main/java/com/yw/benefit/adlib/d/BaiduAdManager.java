/*
 * Wraps the ad SDK in a process-wide singleton that loads and shows four kinds of ad: rewarded
 * video, express feed, splash and express interstitial. It forwards each SDK event to the app's
 * callbacks and to App.Companion.getAdManager(). Every load method first copies its activity, ad
 * id, container and callback into fields, because the SDK listeners created there read those
 * fields later rather than the arguments. The reward and interstitial paths share one
 * Timer/DelayedShowTask pair, which posts an ADVideoLoadEvent on the UI thread a few seconds after
 * it is re-armed. Load and exposure outcomes are also recorded as status flags on
 * CommonUtil.Companion.
 */
package com.yw.benefit.adlib.d;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.yw.benefit.App;
import com.yw.benefit.R;
import com.yw.benefit.adlib.callback.AdEventCallback;
import com.yw.benefit.adlib.callback.RewardAdCallback;
import com.yw.benefit.adlib.callback.SplashCallback;
import com.yw.benefit.entity.event.CommonEvent;
import com.yw.benefit.ui.activity.ADOverTimeDActivity;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.CommonUtil;
import com.yw.benefit.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 百度广告管理类.
 */
public class BaiduAdManager {
    /**
     * Holder idiom: the JVM initialises this nested class, and with it the single instance, on the
     * first getInstance call. Class initialisation is thread-safe, so no locking is needed.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak") private static final BaiduAdManager instance = new BaiduAdManager();

        public static BaiduAdManager getInstance() {
            return instance;
        }
    }

    /**
     * Returns the shared instance. Because it lives for the whole process and keeps Activity and
     * FrameLayout references in its fields, the lint warning for static leaks is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    public static BaiduAdManager getInstance() {
        return BaiduAdManager.InstanceHolder.getInstance();
    }

    /**
     * Set to loadedAd when a feed ad is exposed. The click and dislike handlers read this one
     * rather than loadedAd, so they report the ECPM of the ad actually on screen.
     */
    ExpressResponse shownAd;
    /**
     * First response of the latest feed load. bindExpressAd replaces it on every successful load,
     * and showDrawNativeAd renders it.
     */
    ExpressResponse loadedAd;
    /**
     * Created by loadSplashAd and destroyed and nulled after dismissal, failure, cache failure or
     * landing-page close. onLpClosed tests it for null to tell whether the splash has already
     * ended.
     */
    SplashAd splashAd;

    private ExpressInterstitialAd interstitialAd;

    private SplashCallback splashCallback;
    private RewardAdCallback rewardCallback;
    private final String logTag = "DDDDDDAXIATAG-BDAd:";
    int expressFlag = 1;
    /**
     * Counts reward show requests that found no ready ad. DelayedShowTask resets it to 0, and
     * showRewardAd moves it from 0 back to 1 when it has to defer a stale ad.
     */
    int adLoadErrorNum = 1;
    int drawFlag = 1;
    int loadFlag = 1;
    private RewardVideoAd rewardVideoAd;
    private RewardVideoAd shownRewardVideoAd;
    /**
     * Ad id of the current reward load. The reward listener reports with this field rather than
     * the adId argument, so it follows whichever id was loaded last.
     */
    String rewardAdId = "";
    /**
     * Wall-clock time of the last showRewardAd call that found a ready ad. It is compared against
     * the saved preload time to decide whether the cached ad is too old.
     */
    long lastShowTime = 0;

    /**
     * Set in onAdShow. playCompletion and onAdSkip subtract it from videoEndTime to measure how
     * long the video really played.
     */
    long videoStartTime = 0;
    long videoEndTime = 0;
    /**
     * One activity is shared by all four ad paths and the delayed task, so the last load or show
     * call decides which activity later callbacks use.
     */
    Activity activity;
    /**
     * A cancelled java.util.Timer cannot schedule again, so every re-arm builds a new Timer and a
     * new DelayedShowTask after cancelling the old pair.
     */
    Timer timer;
    DelayedShowTask timerTask;
    /**
     * True while a reward show was requested but no usable ad was ready. onAdLoaded checks it to
     * show the freshly loaded ad at once, and onAdShow clears it.
     */
    boolean showPending;
    boolean interactionShown = false;
    FrameLayout interactionContainer;
    /**
     * Interstitial ad id saved by loadInterstitialAd. It is used both to create the
     * ExpressInterstitialAd and in every interstitial callback report.
     */
    String interactionAdId;
    int interactionWidth;
    int interactionHeight;
    private FrameLayout splashContainer;
    String splashAdId = "";

    /**
     * 初始化SDK.
     *
     * @param context 上下文
     */
    public void initSdk(Context context) {
        // Builds the download-dialog parameters, then the app config: name and channel come from
        // string resources, the app id from CommonUtil. It then initialises the SDK with that
        // config.
        BDDialogParams dialogParams = new BDDialogParams.Builder().setDlDialogType(0)
                .setDlDialogAnimStyle(0).build();
        BDAdConfig config =
                new BDAdConfig.Builder().setAppName(context.getString(R.string.app_name)).setChannelId(context.getString(R.string.app_channel_ua))
                        .setAppsid(CommonUtil.Companion.getBDADAppId()).setDialogParams(dialogParams).setHttps(false).build(context);
        config.init();
        // Device-ID and installed-app-list access are switched off outright, while location and
        // storage access follow the app's own permission flags.
        MobadsPermissionSettings.setPermissionReadDeviceID(false);
        MobadsPermissionSettings.setPermissionAppList(false);
        MobadsPermissionSettings.setPermissionLocation(CommonUtil.Companion.isOpenLocationFlagQX());
        MobadsPermissionSettings.setPermissionStorage(CommonUtil.Companion.isOpenStorageFlagQX());
    }

    /**
     * 设置奖励视频回调.
     *
     * @param adRewardCallback 回调
     */
    public void setRewardListener(RewardAdCallback adRewardCallback) {
        // Stored in a single field, so every later reward callback goes to the most recently
        // supplied listener. loadReward overwrites it on each call.
        this.rewardCallback = adRewardCallback;
    }

    /**
     * 加载Reward广告.
     *
     * @param activity 关联Activity
     * @param adId  广告id
     */
    public void loadReward(Activity activity, String adId, RewardAdCallback adRewardCallback) {
        // Each call builds a new RewardVideoAd and replaces the previous one. The listener below
        // reads fields such as rewardAdId, activity and showPending, not this method's arguments.
        setRewardListener(adRewardCallback);
        Log.i(logTag, "Reward:" + "loadReward-onVideoPlayStart:adId:" + adId);
        rewardAdId = adId;
        this.activity = activity;
        rewardVideoAd = new RewardVideoAd(activity, rewardAdId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                // Exposure: records the success flags, pins the ad on screen in shownRewardVideoAd
                // and starts the play-time clock. Pinning lets later click and close events report
                // on the right ad even if a new load has already replaced rewardVideoAd.
                Log.i(logTag, "IReward:" + "loadReward-onVideoPlayStart");
                CommonUtil.Companion.setLoadAdPlatRType(4);
                CommonUtil.Companion.setLoadRAdErrorFlag(0);
                shownRewardVideoAd = rewardVideoAd;
                videoStartTime = System.currentTimeMillis();
                showPending = false;
                // The SDK returns the ECPM level as a string. An empty string becomes 0, otherwise
                // it is parsed, so "35" becomes 35. The same conversion is repeated in every
                // handler of this class.
                int shared_ecpm = rewardVideoAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(rewardVideoAd.getECPMLevel());
                App.Companion.getAdManager().onRewardAdShow(rewardAdId, shared_ecpm, 14);
                if (rewardCallback != null) {
                    rewardCallback.onAdExposed();
                }

                Log.i("InterADShowTag:DDDDD",
                        "IReward" + "-ProgressTimerTask:" + "isShowInteractionAdFlag=KS:" + interstitialState);
                int endTimeCount = CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo();
                Log.i("InterADShowTag:DDDDD", "IReward" + "-ProgressTimerTask:" + "endTimes=KS:" + endTimeCount);
                Log.i("InterADShowTag:DDDDD", "IReward" + "-getVideoAdShowNum:" + "endTimes=KS:" + CommonUtil.Companion.getVideoAdShowNum());
                Log.i("InterADShowTag:DDDDD", "IReward" + "-getIsShowCyAfterVideo:" + "endTimes=KS:" + CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo());
                // An interstitial follows the video only when the count of video shows has reached
                // the configured threshold and the feature switch is 1. For example, a threshold
                // of 3 with 3 shows and the switch at 1 gives true, while 2 shows gives false.
                boolean isLoadInterFlag = CommonUtil.Companion.getVideoAdShowNum() >= endTimeCount && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1;
                Log.i("InterADShowTag:DDDDD", "IReward" + "-isLoadInterFlag:" + "endTimes=KS:" + isLoadInterFlag);

                if (isLoadInterFlag) {
                    // The interstitial is sized to the window width minus 60 dp, in a 2:3
                    // width-to-height ratio. For example, a 1080 px window at density 3 loses 180
                    // px, giving 900 × 1350 px.
                    int widthPixels = (Utils.getWindowWidth(BaiduAdManager.this.activity) - Utils.dip2px(BaiduAdManager.this.activity, 60.0F));
                    int heightPixels = widthPixels * 3 / 2;
                    CommonUtil.Companion.setAdInterFlag(-1);
                    // Hands the sizes to the app-level ad manager first, then asks it to show a
                    // full interstitial through interstitialListener. That listener is the one
                    // stored by setInterstitialListener or loadInterstitialAd.
                    App.Companion.getAdManager().setInteractionContainer(CommonInfo.INSTANCE.getAppConfig().getSingleAdCode(CommonUtil.Companion.getInteractionAdIdCode()).getCsjMergeCode(), widthPixels, null, heightPixels);
                    App.Companion.getAdManager().showFullInterstitialAd(BaiduAdManager.this.activity, 10061, CommonUtil.Companion.getInteractionAdIdCode(), interstitialListener);
                } else {
                    // Otherwise the shared timer is re-armed so DelayedShowTask fires 4 s later.
                    // Cancelling the old pair first keeps at most one delayed event pending.
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    timerTask = null;
                    timer = null;
                    timer = new Timer();
                    timerTask = new DelayedShowTask();
                    if (timer != null && timerTask != null) {
                        timer.schedule(timerTask, 4000);
                    }
                    CommonUtil.Companion.setAdInterFlag(13);
                }
            }

            @Override
            public void onAdClick() {
                Log.i(logTag, "IReward:" + "loadReward-onAdClicked::" + "adId:" + adId + "  :rewardVideoId:" + rewardAdId);
                // Reports the ECPM of shownRewardVideoAd, the ad set by onAdShow, not
                // rewardVideoAd, which may already point at a newer load.
                int shared_ecpm = shownRewardVideoAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(shownRewardVideoAd.getECPMLevel());
                App.Companion.getAdManager().onRewardAdClick(rewardAdId, shared_ecpm, 14);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void playCompletion() {
                Log.i(logTag, "IReward:" + "loadReward-playCompletion");
                // A play time between 0 and 15 s exclusive counts as a weak network. For example,
                // a start at 1,000 and an end at 13,000 gives 12,000 ms, which triggers onNetWeak.
                // Longer plays may open the over-time activity instead.
                videoEndTime = System.currentTimeMillis();
                long showTime = videoEndTime - videoStartTime;
                Log.i(logTag, "IReward:" + "onVideoA-playCompletion:" + "showTime:" + showTime);
                if (showTime < 15000 && showTime > 0) {
                    CommonUtil.Companion.setNetWeakFlag(true);
                    App.Companion.getAdManager().onNetWeak();
                } else {
                    Log.i(logTag, "IReward:" + "loadReward-playCompletion:getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                    // Same threshold and switch as in onAdShow. Resetting the show count to 0
                    // before opening ADOverTimeDActivity means the count must build up again
                    // before the next launch.
                    if (CommonUtil.Companion.getVideoAdShowNum() >= CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo() && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1) {
                        CommonUtil.Companion.setVideoAdShowNum(0);
                        Intent adOverTimeIntent = null;
                        adOverTimeIntent = new Intent(activity, ADOverTimeDActivity.class);
                        adOverTimeIntent.putExtra("adType", 0);
                        activity.startActivity(adOverTimeIntent);
                    }
                }
            }

            @Override
            public void onAdClose(float arg0) {
                Log.i(logTag, "IReward:" + "loadReward-onPageDismiss");
                Log.i(logTag, "IReward:" + "onVideoA-Complete" + "KS:" + "showTime:" + (videoEndTime - videoStartTime));
                Log.i(logTag, "IReward:" + "loadReward-" + "onPageDismiss::" + "adId:" + adId + "  :rewardVideoId:" + rewardAdId);
                // Close is reported with the pinned shownRewardVideoAd's ECPM and the current
                // rewardAdId.
                int shared_ecpm = shownRewardVideoAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(shownRewardVideoAd.getECPMLevel());
                App.Companion.getAdManager().onRewardAdClose(rewardAdId, shared_ecpm, 14);
            }

            @Override
            public void onAdFailed(String arg0) {
                // Load failure: records the failure flags and tells the reward callback, if any,
                // with the code 4.
                CommonUtil.Companion.setLoadAdPlatRType(1);
                CommonUtil.Companion.setLoadRAdErrorFlag(-1);
                if (rewardCallback != null) {
                    rewardCallback.onLoadFail(4);
                }
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onAdLoaded() {
                Log.i(logTag, "IReward:" + "onAdLoaded");
                // Stores the load time as the preload time. showRewardAd later compares it with
                // the show time to reject ads cached 10 minutes or more.
                CommonInfo.INSTANCE.savePreTime(System.currentTimeMillis());
                Log.i(logTag, "IReward:" + "loadReward-" + "onRewardVideoAdLoad&&&&&&&&&&&" + "success:" + "mIAdRewardVideoListener:" + rewardCallback);
                CommonUtil.Companion.setVideoAdLoadSuccessFlag(2);
                // If a show was requested before the ad was ready, this re-enters showRewardAd,
                // which now finds the ad ready and shows it. Otherwise the ad is reported as
                // cached to the app ad manager, but only when a reward callback is set.
                if (showPending && BaiduAdManager.this.activity != null) {
                    showRewardAd(BaiduAdManager.this.activity, rewardAdId);
                } else {
                    CommonUtil.Companion.setPreLoadRewardVideoFlag(false);
                    if (rewardCallback != null) {
                        App.Companion.getAdManager().onRewardAdCached((GMRewardAd) null, showPending);
                    }
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                Log.i(logTag, "IReward:" + "loadReward-onRewardVerify");
                // Reports verified as true with amount 0 and an empty name, whatever value the SDK
                // passes in b.
                if (rewardCallback != null) {
                    rewardCallback.onRewardVerified(true, 0.0F, "");
                }
            }

            @Override
            public void onAdSkip(float arg0) {
                // Skipping uses the same duration rule as playCompletion: under 15 s means a weak
                // network, otherwise the over-time activity may open.
                videoEndTime = System.currentTimeMillis();
                long showTime = videoEndTime - videoStartTime;
                Log.i(logTag, "IReward:" + "onAdSkip-playCompletion:" + "showTime:" + showTime);
                if (showTime < 15000 && showTime > 0) {
                    CommonUtil.Companion.setNetWeakFlag(true);
                    App.Companion.getAdManager().onNetWeak();
                } else {
                    Log.i(logTag, "IReward:" + "onAdSkip-playCompletion:getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                    if (CommonUtil.Companion.getVideoAdShowNum() >= CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo() && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1) {
                        CommonUtil.Companion.setVideoAdShowNum(0);
                        Intent adOverTimeIntent = null;
                        adOverTimeIntent = new Intent(activity, ADOverTimeDActivity.class);
                        adOverTimeIntent.putExtra("adType", 0);
                        activity.startActivity(adOverTimeIntent);
                    }
                }
            }
        }, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // Loading is asynchronous. The outcome arrives through onAdLoaded or onAdFailed above.
        rewardVideoAd.load();
    }

    /**
     * Lets a caller mark a show as pending before a load finishes, so onAdLoaded shows the ad on
     * arrival in this activity.
     */
    public void setShowPending(boolean showPending, Activity activity) {
        this.showPending = showPending;
        this.activity = activity;
    }

    public void showRewardAd(Activity activity, String adId) {
        this.activity = activity;
        // No ad, or one not ready: the request is remembered as pending and a fresh load is
        // started. When that load completes, onAdLoaded calls back into this method.
        if (rewardVideoAd == null || !rewardVideoAd.isReady()) {
            Log.i(logTag, "Splash:" + "loadReward-onRewardVideoAdLoad-" + "error:" + "adId:" + adId);
            Log.i(logTag, "Splash:" + "loadReward-" + "onError:" + "adLoadErrorNum:" + adLoadErrorNum + " KSADSSIZE:::" + CommonUtil.Companion.getKsAds().size());

            showPending = true;
            rewardAdId = adId;
            loadReward(this.activity, rewardAdId, rewardCallback);
            adLoadErrorNum++;
        } else {
            Log.i(logTag, "IReward-" + "showRewardAd:activity:" + activity);
            boolean wasPending = false;
            wasPending = showPending;
            lastShowTime = System.currentTimeMillis();
            // 预加载超过10分钟的广告不再直接展示
            boolean preloadStale = lastShowTime - CommonInfo.INSTANCE.getPreTime() >= 600000L;
            Log.i(logTag, "IReward-" + "showRewardAd:" + "TimeConstants:" + preloadStale);
            // In this branch the ad was non-null and ready at the outer check, so this condition
            // is in effect the staleness test. A stale ad is not shown: the preload time is
            // cleared and the timer posts an ADVideoLoadEvent after 6 s instead.
            if ((rewardVideoAd != null && !rewardVideoAd.isReady()) || (preloadStale && rewardVideoAd != null && rewardVideoAd.isReady()) || rewardVideoAd == null) {
                showPending = true;
                CommonInfo.INSTANCE.savePreTime(0);
                if (adLoadErrorNum == 0) {
                    adLoadErrorNum++;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                if (timer != null) {
                    timer.cancel();
                }
                timerTask = null;
                timer = null;
                timer = new Timer();
                timerTask = new DelayedShowTask();
                if (timer != null && timerTask != null) {
                    timer.schedule(timerTask, 6000);
                }
            } else {
                Log.i(logTag, "IReward-" + "showRewardAd:" + "isReady:" + rewardVideoAd.isReady() + "  :rewardVideoId:" + rewardAdId);
                showPending = false;
                Log.i(logTag, "IReward:" + "loadReward-" + "showRewardVideoAd================mRewardVideoAd:::" + rewardVideoAd);
                // Enables the skip confirmation dialog and the reward countdown on the ready ad
                // before showing it.
                rewardVideoAd.setShowDialogOnSkip(true);
                rewardVideoAd.setUseRewardCountdown(true);
                rewardVideoAd.show();
            }
        }
    }

    FrameLayout feedContainer;
    private AdEventCallback feedCallback;
    /**
     * Feed render state: set to 1 once an ad has been rendered out or exposed, and to 2 when a
     * render finished but delivery was held back. loadFeedAd hands out a held-back ad when the
     * state is 2, and resetNativeState sets it back to 0.
     */
    private int nativeState = 0;

    /**
     * Gives the rendered express view of loadedAd to feedCallback on the UI thread. Exceptions
     * thrown before the Runnable is posted are caught and dropped; those inside the Runnable are
     * not, since it runs later.
     */
    void showDrawNativeAd(Activity activity) {
        try {
            Log.i("InterADShowTag:DDDDD", "IReward" + "-showDrawNAd:" + "mNativeId=BD:" + feedAdId);
            Log.i("InterADShowTag:DDDDD", "IReward" + "-showDrawNAd:" + "mIAdNBannerListener=BD:" + feedCallback);
            Log.i("InterADShowTag:DDDDD", "IReward" + "-showDrawNAd:" + "getECPMLevel=BD:" + loadedAd.getECPMLevel());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View expressAdView = loadedAd.getExpressAdView();
                    int shared_ecpm = loadedAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(loadedAd.getECPMLevel());
                    if (expressAdView != null) {
                        // A view with no parent is not attached anywhere yet. Only then is it
                        // passed on, so the same view is never added to a second parent.
                        if (expressAdView.getParent() == null && feedCallback != null) {
                            feedCallback.onNativeAdRender(shared_ecpm, 14, feedAdId, expressAdView, null);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void bindExpressAd(List<ExpressResponse> data) {
        // Only the first response is used, even when the SDK returns several.
        loadedAd = data.get(0);

        loadedAd.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                Log.i(logTag, "onAdClick:" + "-getECPMLevel-P::" + shownAd.getECPMLevel());
                // Click and dislike read shownAd, the ad recorded at exposure, so they report the
                // ECPM of what the user actually saw.
                int shared_ecpm = !shownAd.getECPMLevel().isEmpty() ? Integer.parseInt(shownAd.getECPMLevel()) : 0;
                if (feedCallback != null) {
                    feedCallback.onAdClick(shared_ecpm, 14, CommonUtil.Companion.getNativeGAdIdCode(), 10051, feedAdId);
                }
            }

            @Override
            public void onAdExposed() {
                Log.i(logTag, "onADExposed");
                CommonUtil.Companion.setLoadAdPlatNType(4);
                CommonUtil.Companion.setLoadNAdErrorFlag(0);
                // Marking the state as 1 on exposure stops a later onAdRenderSuccess from handing
                // the same ad out again.
                nativeState = 1;
                shownAd = loadedAd;
                int shared_ecpm = loadedAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(loadedAd.getECPMLevel());
                if (feedCallback != null) {
                    feedCallback.onAdShow(shared_ecpm, 14, CommonUtil.Companion.getNativeGAdIdCode(), 10051, feedAdId);
                }
            }

            @Override
            public void onAdRenderFail(View view, String msg, int code) {
                Log.i(logTag, "onAdRenderFail: " + msg + code);
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                Log.i(logTag, "onAdRenderSuccess: " + width + ", " + height);
                Log.i(logTag, "N" + "-getAdDrawNAdFlag: " + CommonUtil.Companion.getAdDrawNAdFlag());
                // Delivers the view right after rendering unless an ad was already delivered or
                // exposed (state 1 or 3) or the app flag is -2. In those cases the ad is held back
                // as state 2 and the flag is set to 3, which lets the next loadFeedAd reuse it.
                if (nativeState != 1 && nativeState != 3 && CommonUtil.Companion.getAdDrawNAdFlag() != -2) {
                    showDrawNativeAd(activity);
                    nativeState = 1;
                } else {
                    nativeState = 2;
                    CommonUtil.Companion.setAdDrawNAdFlag(3);
                }
            }

            @Override
            public void onAdUnionClick() {
                Log.i(logTag, "onAdUnionClick");
            }
        });

        loadedAd.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
            @Override
            public void onADPrivacyClick() {
                Log.i(logTag, "onADPrivacyClick");
            }

            @Override
            public void onADPermissionShow() {
                Log.i(logTag, "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.i(logTag, "onADPermissionClose");
            }

            @Override
            public void adDownloadWindowShow() {
                Log.i(logTag, "AdDownloadWindowShow");
            }

            @Override
            public void adDownloadWindowClose() {
                Log.i(logTag, "adDownloadWindowClose");
            }
        });

        //(可选)：设置Dislike点击事件监听器
        loadedAd.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {
                Log.i(logTag, "onDislikeWindowShow");
            }

            @Override
            public void onDislikeItemClick() {
                Log.i(logTag, "onDislikeItemClick" + "-getECPMLevel-P:" + shownAd.getECPMLevel());
                int shared_ecpm = !shownAd.getECPMLevel().isEmpty() ? Integer.parseInt(shownAd.getECPMLevel()) : 0;
                if (feedCallback != null) {
                    feedCallback.onAdDislike(shared_ecpm, 14, feedAdId);
                }
            }

            @Override
            public void onDislikeWindowClose() {
                Log.i(logTag, "onDislikeWindowClose" + "-getECPMLevel-P:" + shownAd.getECPMLevel());
                int shared_ecpm = !shownAd.getECPMLevel().isEmpty() ? Integer.parseInt(shownAd.getECPMLevel()) : 0;
                if (feedCallback != null) {
                    feedCallback.onAdDislike(shared_ecpm, 14, feedAdId);
                }
            }
        });

        // 模板广告需要调用render()手动渲染和展示
        loadedAd.render();
    }

    String feedAdId;
    int feedStyle = 0;
    int feedCount = 0;


    /**
     * 加载BD广告.
     *
     * @param adId 广告id
     */
    public void loadFeedAd(FrameLayout container, String adId, int feedStyle, Activity activity, AdEventCallback adEventCallback) {
        Log.i(logTag, "Feed:loadKSFeedAd-" + "onVideoPlayStart:" + "adId:" + adId);
        this.feedCallback = adEventCallback;
        this.feedAdId = adId;
        this.feedStyle = feedStyle;
        // Stores this request's container, callback, id and activity first, because the SDK
        // listeners and showDrawNativeAd read these fields later.
        this.feedCount = 0;
        this.feedContainer = container;
        this.activity = activity;

        Log.i("FeedADShowTag:DDDDD", "IReward" + "-showDrawNAd:" + "isShowDrawNAdFlag=BD:" + nativeState);
        // A held-back ad from a previous render (state 2 with the app flag 3) is delivered at once
        // instead of starting a new request.
        if (nativeState == 2 && CommonUtil.Companion.getAdDrawNAdFlag() == 3) {
            CommonUtil.Companion.setAdNativeDelayedTime(200);
            showDrawNativeAd(this.activity);
        } else {
            // A fresh request resets the render state so that the coming onAdRenderSuccess
            // delivers its view.
            nativeState = 0;
            CommonUtil.Companion.setLoadSuccessFlag(7);
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .build();
            // A new manager is built for each request, bound to the current activity and feed ad
            // id.
            BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(activity, feedAdId);
            mBaiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    Log.i(logTag, "onNativeLoad:" + (list != null ? list.size() : null));
                    // A null or empty list is ignored: no callback fires and loadedAd keeps its
                    // previous value.
                    if (list != null && list.size() > 0) {
                        bindExpressAd(list);
                    }
                }

                @Override
                public void onNoAd(int code, String msg) {
                    Log.i(logTag, "onNoAd reason" + "-N:" + msg + "  " + "code" + ":" + code);
                    // Both "no ad" and a load failure record the same failure flags and report
                    // onLoadFail(1).
                    CommonUtil.Companion.setLoadAdPlatNType(1);
                    CommonUtil.Companion.setLoadNAdErrorFlag(-1);
                    if (feedCallback != null) {
                        feedCallback.onLoadFail(1);
                    }
                }

                @Override
                public void onNativeFail(int code, String msg) {
                    Log.w(logTag, "onLoadFail reason" + "-N:" + msg + "errorCode:" + code);
                    CommonUtil.Companion.setLoadAdPlatNType(1);
                    CommonUtil.Companion.setLoadNAdErrorFlag(-1);
                    if (feedCallback != null) {
                        feedCallback.onLoadFail(1);
                    }

                }
                @Override
                public void onLpClosed() {
                    Log.i(logTag, "onLpClosed.");
                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }
            });
        }
    }

    /**
     * Interstitial callback shared by three paths: setInterstitialListener, loadInterstitialAd and
     * the interstitial started from the reward onAdShow. Each of them overwrites it or passes it
     * on.
     */
    private AdEventCallback interstitialListener;

    /**
     * Runs on the Timer's background thread and hops to the activity's UI thread. There it clears
     * the error count and the preload time and posts ADVideoLoadEvent(3) with whichever activity
     * is stored when it fires.
     */
    public class DelayedShowTask extends TimerTask {
        @Override
        public void run() {
            //在UI线程中执行
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adLoadErrorNum = 0;
                    CommonInfo.INSTANCE.savePreTime(0);
                    EventBus.getDefault().post(new CommonEvent.ADVideoLoadEvent(3, activity));
                }
            });
        }
    }

    /**
     * Stores the callback, container, activity and id, then builds request extras: a 6,000 ms
     * timeout and the display options named below.
     */
    public void loadSplashAd(FrameLayout container, String adId, Activity activity, SplashCallback splashCallback) {
        Log.i(logTag, "Splash:" + "loadSplashAd-onVideoPlayStart:adId:" + adId);
        this.splashCallback = splashCallback;
        this.splashContainer = container;
        this.activity = activity;
        this.splashAdId = adId;
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // 超时时长设置，单位是毫秒
        builder.addExtra("timeout", "6000");
        // 设置开屏下载信息流是否展示
        builder.addExtra("displayDownloadInfo", "true");
        // 设置开屏logo是否加载后展示
        builder.addExtra("loadAfterCacheEnd", "true");
        // 设置开屏弹框动效皮肤
        builder.addExtra("use_dialog_frame", "true");
        RequestParameters parameters = builder.build();

        splashAd = new SplashAd(activity, splashAdId, parameters, new SplashInteractionListener() {
            @Override public void onLpClosed() {
                // After a dismissal has already destroyed the splash, a landing-page close still
                // reports a skip, with ECPM 0 because no ad object remains.
                if (splashAd == null) {
                    // Dismissed already: the page still hears that the user has left the ad.
                    if (BaiduAdManager.this.splashCallback != null) {
                        BaiduAdManager.this.splashCallback.onSplashSkip(0, 14, splashAdId);
                    }
                    return;
                }
                Log.i(logTag, "onLpClosed:" + "S:" + "onCSJSplashAdSkip" + ":getECPMLevel:" + splashAd.getECPMLevel());
                // Clears the container before destroying the ad. Nulling splashAd afterwards makes
                // later onLpClosed calls take the early branch above.
                splashContainer.removeAllViews();
                int shared_ecpm = splashAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(splashAd.getECPMLevel());
                if (BaiduAdManager.this.splashCallback != null) {
                    BaiduAdManager.this.splashCallback.onSplashSkip(shared_ecpm, 14, splashAdId);
                }
                splashAd.destroy();
                splashAd = null;
            }
            @Override public void onAdDismissed() {
                // Normal close: removes the views, reports onSplashClose with the ad's ECPM, then
                // destroys and forgets the ad.
                Log.i(logTag, "onAdDismissed:" + "getECPMLevel:" + splashAd.getECPMLevel());
                splashContainer.removeAllViews();
                int shared_ecpm = splashAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(splashAd.getECPMLevel());
                if (BaiduAdManager.this.splashCallback != null) {
                    BaiduAdManager.this.splashCallback.onSplashClose(shared_ecpm, 14, splashAdId);
                }
                splashAd.destroy();
                splashAd = null;
            }
            @Override public void onADLoaded() {
                Log.i(logTag, "onADLoaded");
            }
            @Override public void onAdFailed(String msg) {
                // Load failure: the ad is torn down the same way as on close, the failure flags
                // are recorded, and onLoadFail(2) is reported.
                Log.i(logTag, "onAdFailed:" + "S:" + msg + "  " + "onAdFailed:getECPMLevel:" + splashAd.getECPMLevel());
                splashContainer.removeAllViews();
                splashAd.destroy();
                splashAd = null;
                CommonUtil.Companion.setLoadAdPlatSType(1);
                CommonUtil.Companion.setLoadSAdErrorFlag(-1);
                if (BaiduAdManager.this.splashCallback != null) {
                    BaiduAdManager.this.splashCallback.onLoadFail(2);
                }
            }
            @Override public void onAdPresent() {
                Log.i(logTag, "onAdPresent" + "-S:" + "getECPMLevel:" + splashAd.getECPMLevel());
                // Presentation records the success flags before reporting the show with the parsed
                // ECPM.
                CommonUtil.Companion.setLoadAdPlatSType(4);
                CommonUtil.Companion.setLoadSAdErrorFlag(0);
                int shared_ecpm = splashAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(splashAd.getECPMLevel());
                BaiduAdManager.this.splashCallback.onSplashShow(shared_ecpm, 14, splashAdId);
            }

            @Override
            public void onAdClick() {
                Log.i(logTag, "onAdClick" + "-S:" + "getECPMLevel:" + splashAd.getECPMLevel());
                int shared_ecpm = splashAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(splashAd.getECPMLevel());
                BaiduAdManager.this.splashCallback.onSplashClick(shared_ecpm, 14, splashAdId);
            }

            @Override
            public void onAdCacheSuccess() {
                Log.i(logTag, "onAdCacheSuccess");
            }

            @Override public void onAdCacheFailed() {
                // A cache failure is handled exactly like a load failure.
                Log.i(logTag, "onAdCacheFailed" + "-S" + "-getECPMLevel:" + splashAd.getECPMLevel());
                splashContainer.removeAllViews();
                splashAd.destroy();
                splashAd = null;
                CommonUtil.Companion.setLoadAdPlatSType(1);
                CommonUtil.Companion.setLoadSAdErrorFlag(-1);
                if (BaiduAdManager.this.splashCallback != null) {
                    BaiduAdManager.this.splashCallback.onLoadFail(2);
                }
            }
        });
        // Loads the splash and shows it straight into the stored container. The outcome arrives
        // through the listener above.
        splashAd.loadAndShow(splashContainer);
    }

    int interstitialStyle;
    /**
     * Interstitial mode set by setInterstitialListener. With 1, a cached ad is deferred through
     * the timer. With 2 and an existing ad, the next loadInterstitialAd shows that ad instead of
     * loading. Any other value shows the ad as soon as it is cached.
     */
    private int interstitialState = 0;

    public void setInterstitialListener(int isShowInteractionAdFlag, AdEventCallback adInteractionAdCallback) {
        this.interstitialState = isShowInteractionAdFlag;
        interstitialListener = adInteractionAdCallback;
    }

    /**
     * Shows the current interstitialAd on the UI thread, resets the app manager's interaction
     * state to 0 and reports onInterstitialReady with the parsed ECPM.
     */
    public void showInterstitialAd(Activity activity) {
        try {
            Log.i("InterADShowTag:DDDDD", "IReward" + "-loadMInteractionAd:" + "mKsInterstitialAd=GDT:" + interstitialAd);
            Log.i("InterADShowTag:DDDDD", "IReward" + "-loadMInteractionAd:" + "mIAdBannerListener=GDT:" + interstitialListener);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show(activity);
                    Log.i("InterADShowTag:DDDDD", "IReward" + "-loadMInteractionAd:" + "getECPMLevel=GDT:" + interstitialAd.getECPMLevel());
                    int shared_ecpm = interstitialAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(interstitialAd.getECPMLevel());
                    App.Companion.getAdManager().updateInteractionState(0);
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialReady(shared_ecpm, 14, interactionAdId, null);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    public void loadInterstitialAd(int interstitialStyle, FrameLayout interactionContainer, int interactionWidth, int interactionHeight, String adId, Activity activity, AdEventCallback adInteractionAdCallback) {
        Log.i(logTag, "Interstitial:" + "I-loadInterstitialAd-onVideoPlayStart:adId:" + adId);
        Log.i(logTag, "Interstitial:" + "I-loadInterstitialAd-onVideoPlayStart:width:" + interactionWidth + "  :height:" + interactionHeight);
        // Every argument is copied into fields first, because the listeners below and
        // showInterstitialAd read the fields, not the arguments.
        interstitialListener = adInteractionAdCallback;
        this.interstitialStyle = interstitialStyle;
        this.activity = activity;
        this.interactionContainer = interactionContainer;
        this.interactionAdId = adId;
        this.interactionWidth = interactionWidth;
        this.interactionHeight = interactionHeight;
        Log.i("InterADShowTag:DDDDD", "I" + "-IReward-" + "setAdInterFlag:" + "isShowInteractionAdFlag=BD:" + interstitialState);
        // Reuses an already-loaded ad when mode 2 is set. The mode is reset to 0 first, so the
        // following call loads a fresh ad.
        if (interstitialState == 2 && interstitialAd != null) {
            interstitialState = 0;

            showInterstitialAd(activity);
        } else {
            // Built with the application context, while show() later receives the stored activity.
            interstitialAd = new ExpressInterstitialAd(activity.getApplicationContext(), interactionAdId);
            // A dislike is reported to the callback as a close.
            interstitialAd.setAdDislikeListener(new ExpressInterstitialAd.InterstitialAdDislikeListener() {
                @Override
                public void interstitialAdDislikeClick() {
                    Log.i(logTag, "I" + "-AdDislikeClick:" + "getECPMLevel=GDT:" + interstitialAd.getECPMLevel());
                    int shared_ecpm = interstitialAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(interstitialAd.getECPMLevel());
                    if (interstitialListener != null) {
                        interstitialListener.onAdClose(shared_ecpm, 14, CommonUtil.Companion.getInteractionAdIdCode(), 10061, interactionAdId);
                    }
                }
            });
            interstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onADLoaded() {
                    Log.i(logTag, "I-" + "onADLoaded");
                }

                @Override
                public void onAdClick() {
                    Log.i(logTag, "I-" + ":getECPMLevel=GDT:" + interstitialAd.getECPMLevel());
                    int shared_ecpm = interstitialAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(interstitialAd.getECPMLevel());
                    if (interstitialListener != null) {
                        interstitialListener.onAdClick(shared_ecpm, 14, CommonUtil.Companion.getInteractionAdIdCode(), 10061, interactionAdId);
                    }
                }

                @Override
                public void onAdClose() {
                    Log.i(logTag, "I-" + ":getECPMLevel=GDT:" + interstitialAd.getECPMLevel());
                    int shared_ecpm = interstitialAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(interstitialAd.getECPMLevel());
                    if (interstitialListener != null) {
                        interstitialListener.onAdClose(shared_ecpm, 14, CommonUtil.Companion.getInteractionAdIdCode(), 10061, interactionAdId);
                    }

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onAdFailed(int errCode, String errMsg) {
                    Log.i(logTag, "I" + "-onLoadFail reason" + ":" + errMsg + "errorCode" + ":" + errCode);
                    CommonUtil.Companion.setLoadAdPlatIType(1);
                    CommonUtil.Companion.setLoadIAdErrorFlag(-1);
                    // The failure code depends on the interstitial style: style 1 reports 8, any
                    // other style reports 3.
                    int errorC = BaiduAdManager.this.interstitialStyle == 1 ? 8 : 3;
                    if (interstitialListener != null) {
                        interstitialListener.onLoadFail(errorC);
                    }
                }

                @Override
                public void onNoAd(int code, String msg) {
                    Log.i(logTag, "I" + "-onNoAd reason" + ":" + msg + "errorCode" + ":" + code);
                    CommonUtil.Companion.setLoadAdPlatIType(1);
                    CommonUtil.Companion.setLoadIAdErrorFlag(-1);
                    int errorC = BaiduAdManager.this.interstitialStyle == 1 ? 8 : 3;
                    if (interstitialListener != null) {
                        interstitialListener.onLoadFail(errorC);
                    }
                }

                @Override
                public void onADExposed() {
                    Log.i(logTag, "I" + "-" + ":getECPMLevel=GDT:" + interstitialAd.getECPMLevel());
                    CommonUtil.Companion.setLoadAdPlatIType(4);
                    CommonUtil.Companion.setLoadIAdErrorFlag(0);
                    int shared_ecpm = interstitialAd.getECPMLevel().isEmpty() ? 0 : Integer.parseInt(interstitialAd.getECPMLevel());
                    if (interstitialListener != null) {
                        // Exposure is reported through onInterstitialLoaded, after the success
                        // flags are recorded.
                        interstitialListener.onInterstitialLoaded(shared_ecpm, 14, CommonUtil.Companion.getInteractionAdIdCode(), 10061, interactionAdId, null);
                    }

                }
                @Override
                public void onADExposureFailed() {
                    Log.i(logTag, "I" + "-onADExposureFailed");
                }
                @Override
                public void onAdCacheSuccess() {
                    Log.i(logTag, "I" + "-onAdCacheSuccess" + "-isShowInteractionAdFlag=::" + interstitialState);
                    // In mode 1 the cached ad is not shown here. The shared timer is re-armed to
                    // post ADVideoLoadEvent after 4 s, and the app flag is set to 3.
                    if (interstitialState == 1) {
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                        timerTask = null;
                        timer = null;
                        timer = new Timer();
                        timerTask = new DelayedShowTask();
                        if (timer != null && timerTask != null) {
                            timer.schedule(timerTask, 4000);
                        }
                        CommonUtil.Companion.setAdInterFlag(3);
                    } else {
                        showInterstitialAd(activity);
                    }
                }

                @Override
                public void onAdCacheFailed() {
                    Log.i(logTag, "I" + "-onAdCacheFailed");
                }

                @Override
                public void onLpClosed() {
                    Log.i(logTag, "onLpClosed");
                }

            });
            // Turns off the dialog frame, then starts the asynchronous load. onAdCacheSuccess
            // decides what happens next.
            interstitialAd.setDialogFrame(false);
            interstitialAd.load();
        }
    }

    /**
     * Forces the next loadFeedAd to request a new ad instead of reusing a held-back render.
     */
    public void resetNativeState() {
        nativeState = 0;
    }
}
