/*
 * Wraps the Kuaishou ad SDK's load manager for four ad formats (reward video, feed, splash and
 * interstitial) behind one process-wide instance that the app's ad manager drives. Each load
 * method builds a KsScene from a numeric slot id string and requests an ad. The result goes into a
 * field and is either shown at once or parked under a state code for a later call to pick up.
 * Fields are shared across formats: activity is overwritten by most load and show entry points,
 * and retryTimer/retryTask form a single slot, so scheduling a retry for one format cancels a
 * pending retry from another. Failed feed and interstitial loads walk the slot list from
 * CommonUtil.getKsAds() by an error counter, and results reach the caller's callbacks and App's ad
 * manager with the literal 5 passed beside each ECPM.
 */
package com.yw.benefit.adlib.kuaishou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.yw.benefit.App;
import com.yw.benefit.adlib.callback.AdEventCallback;
import com.yw.benefit.adlib.callback.RewardAdCallback;
import com.yw.benefit.adlib.callback.SplashCallback;
import com.yw.benefit.entity.event.CommonEvent;
import com.yw.benefit.ui.activity.ADOverTimeDActivity;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.CommonUtil;
import com.yw.benefit.utils.Utils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KsAdManager {
    /**
     * Tag for most log lines in this class; some calls log under other literal tags instead.
     */
    private final String logTag = "DDDDDDAXIATAG-KSAd:";
    /**
     * Last activity handed to any load or show entry point. Reward display, RetryTask and the
     * full-screen interstitial run against whatever is stored here when they execute, so a later
     * call for another format changes where they run.
     */
    Activity activity;
    private KsSplashScreenAd splashAd;
    private KsRewardVideoAd rewardVideoAd;
    //成功展示需缓存的广告资源
    private KsRewardVideoAd shownRewardVideoAd;
    private FrameLayout splashContainer;
    private RewardAdCallback rewardListener;
    private SplashCallback splashListener;
    //广告错误调用广告条数
    int splashErrorCount = 1, rewardErrorCount = 1, feedErrorCount = 1, interstitialErrorCount = 1;
    String rewardAdId = "";
    /**
     * showStartTime feeds the ten-minute staleness check; videoStartTime and videoEndTime measure
     * play length for the 15-second check.
     */
    long showStartTime = 0, videoStartTime = 0, videoEndTime = 0;
    /**
     * showPending means a reward ad should be shown as soon as one finishes loading;
     * onRewardVideoResult reads it to choose between showing and reporting a cached ad.
     */
    boolean showPending = false, pendingFlag = false;
    FrameLayout nativeContainer;
    private AdEventCallback nativeListener;
    /**
     * Feed state: 0 means idle or requesting, 1 means shown or a show has been issued, 2 means
     * loaded and held for the next loadFeedAd, and 3 means every fallback slot failed.
     */
    private int feedState = 0;
    int feedWidth = 0, feedIndex = 0;
    String nativeId;
    Timer retryTimer;
    RetryTask retryTask;
    KsFeedAd feedAd;
    int nativeState = 0;
    String splashId = "";
    /**
     * Interstitial mode set through setInterstitialParams. 1 holds a freshly loaded ad and
     * schedules a retry, 2 together with a cached ad makes the next load show that ad, and other
     * values show as soon as the ad loads.
     */
    private int interstitialState = 0;

    /**
     * Returns the single instance held in SingletonHolder; the JVM creates it once, when the
     * holder class is first initialised by this call.
     */
    @SuppressLint("StaticFieldLeak")
    public static KsAdManager getInstance() {
        return SingletonHolder.get();
    }

    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static KsAdManager instance = new KsAdManager();

        private SingletonHolder() {
        }

        public static KsAdManager get() {
            return instance;
        }
    }

    /**
     * Replaces the listener used by later reward callbacks without starting a load.
     */
    public void setRewardListener(RewardAdCallback iListener) {
        rewardListener = iListener;
    }

    /**
     * 请求奖励视频广告接口
     * 设置广告数据回调监听
     */
    public void loadRewardAd(String rewardVideoId, RewardAdCallback iListener) {
        // Stores the listener and id, then requests ads asynchronously. On success the first ad is
        // cached in rewardVideoAd and either shown (when showPending is set and an activity is
        // known) or reported as cached. A non-numeric id makes Long.parseLong throw before any
        // request is made.
        rewardListener = iListener;
        final String preVideoId = rewardVideoId;
        Log.i(logTag, "Splash:loadReward-onVideoPlayStart:adId:" + rewardVideoId);

        // showRewardAd and the reload paths reuse this stored id rather than their own argument.
        rewardAdId = preVideoId;
        KsScene scene = new KsScene.Builder(Long.parseLong(rewardVideoId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(logTag, "Splash:loadReward-onError:code:" + i + " ::msg::" + s);
                // A load error is not passed to the listener. Instead any pending retry is
                // cancelled and a new RetryTask is scheduled after 6 s. Cancelling first keeps a
                // single retry pending, and Timer.cancel also discards that timer's background
                // thread.
                if (retryTask != null) {
                    retryTask.cancel();
                }
                if (retryTimer != null) {
                    retryTimer.cancel();
                }
                retryTask = null;
                retryTimer = null;
                retryTimer = new Timer();
                retryTask = new RetryTask();
                if (retryTimer != null && retryTask != null) {
                    retryTimer.schedule(retryTask, 6000);
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                Log.i(logTag, "IReward:loadReward-onRewardVideoResult================success" + (list != null ? list.size() : 0));
                // Cleared on every result, including an empty list, before the list is checked.
                CommonUtil.Companion.setVideoAdCloseFlag(false);
                if (list != null && list.size() > 0) {
                    Log.i(logTag, "Splash:loadReward-onRewardVideoAdLoad-success" + list.size() + "  isShowFlag:" + showPending);

                    Log.i(logTag, "IReward:loadReward-onRewardVideoAdLoad================mActivity::" + activity);
                    Log.i(logTag, "IReward:loadReward-onRewardVideoAdLoad================adLoadVideoErrorNum:::" + rewardErrorCount);
                    // Only the first returned ad is kept; any others are dropped.
                    rewardVideoAd = list.get(0);
                    Log.i(logTag, "IReward:loadReward-onRewardVideoAdLoad================mRewardVideoAd:::" + rewardVideoAd);
                    // Stamps the load time that showRewardAd compares against to decide whether
                    // the ad is older than ten minutes.
                    CommonInfo.INSTANCE.savePreTime(System.currentTimeMillis());
                    Log.i(logTag, "IReward:loadReward-onRewardVideoAdLoad&&&&&&&&&&&success:mIAdRewardVideoListener:" + rewardListener);

                    // Clamps the reward counter into 1..size-1. For example, with three slots a
                    // counter of 0 becomes 1 and a counter of 5 becomes 2. With an empty slot list
                    // the cap works out to -1.
                    if (rewardErrorCount == 0) {
                        rewardErrorCount++;
                    }
                    if (rewardErrorCount >= CommonUtil.Companion.getKsAds().size()) {
                        rewardErrorCount = CommonUtil.Companion.getKsAds().size() - 1;
                    }
                    CommonUtil.Companion.setVideoAdLoadSuccessFlag(5);
                    // A show requested earlier, by showRewardAd finding no usable ad or through
                    // setShowParams, is carried out now with the stored id. Otherwise the load is
                    // only announced.
                    if (showPending && activity != null) {
                        showRewardAd(activity, rewardAdId);
                    } else {
                        if (rewardListener != null) {
                            // In this branch showPending can be true only when activity is null,
                            // so the flag passed here is usually false. Nothing is reported when
                            // no listener is set.
                            App.Companion.getAdManager().onRewardAdCached((GMRewardAd) null, showPending);
                        }
                    }
                    Log.i(logTag, "IReward:loadReward-onRewardVideoAdLoad================mActivity====::" + activity);
                    Log.i(logTag, "IReward:loadReward-onRewardVideoAdLoad&&&&&&&&&&&success====:mIAdRewardVideoListener:" + rewardListener);
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                Log.i(logTag, "IReward:loadReward-onRewardVideoAdLoad================success" + (list != null ? list.size() : 0));
            }
        });
    }

    /**
     * Lets the caller ask for an automatic show on the next successful load and set the activity
     * it will use.
     */
    public void setShowParams(boolean showPending, Activity activity) {
        this.showPending = showPending;
        this.activity = activity;
    }

    //视频广告显示
    public void showRewardAd(Activity activity, String rewardVideoId) {

        // Shows the cached reward ad, or arranges for one to be shown later. A missing or disabled
        // ad triggers a reload with auto-show. An ad loaded ten or more minutes ago is not shown;
        // instead a delayed RetryTask is scheduled. Only a fresh, enabled ad gets its interaction
        // listener and is shown.
        this.activity = activity;
        // The reload uses rewardAdId and rewardListener from the previous load, not the
        // rewardVideoId argument. The counter increments once per missed show.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
            Log.i(logTag, "Splash:loadReward-onRewardVideoAdLoad-error");

            Log.i(logTag, "Splash:loadReward-onError:adLoadErrorNum:" + rewardErrorCount + " KSADSSIZE:::" + CommonUtil.Companion.getKsAds().size());
            this.showPending = true;
            loadRewardAd(rewardAdId, rewardListener);
            rewardErrorCount = rewardErrorCount + 1;
            return;
        }
        Log.i(logTag, "IReward-showRewardAd:activity:" + activity);
        boolean isLoadFlag = this.showPending;
        showStartTime = System.currentTimeMillis();
        //间隔是10分钟
        boolean preloadStale = (showStartTime - CommonInfo.INSTANCE.getPreTime()) >= 10 * 60 * 1000;
        Log.i(logTag, "IReward-showRewardAd:TimeConstants:" + preloadStale);
        // Past the guard above, the ad is non-null and enabled, so only preloadStale can make this
        // condition true.
        if ((rewardVideoAd != null && !rewardVideoAd.isAdEnable()) || (preloadStale && (rewardVideoAd != null && rewardVideoAd.isAdEnable())) ||
                rewardVideoAd == null) {
            this.showPending = true;
            // Zeroing the saved time before scheduling the retry discards the stale load stamp,
            // and the stale ad is left unshown.
            CommonInfo.INSTANCE.savePreTime(0L);
            if (rewardErrorCount == 0) {
                rewardErrorCount++;
            }

            if (retryTask != null) {
                retryTask.cancel();
            }
            if (retryTimer != null) {
                retryTimer.cancel();
            }
            retryTask = null;
            retryTimer = null;
            retryTimer = new Timer();
            retryTask = new RetryTask();
            if (retryTimer != null && retryTask != null) {
                retryTimer.schedule(retryTask, 6000);
            }
            return;
        }
        Log.i(logTag, "IReward-showRewardAd:isReady:" + rewardVideoAd.isAdEnable() + "  :rewardVideoId:" + rewardAdId);
        // Cleared before showing so the next successful load does not auto-show a second ad.
        this.showPending = false;
        Log.i(logTag, "IReward:loadReward-showRewardVideoAd================mRewardVideoAd:::" + rewardVideoAd);
        // The listener is attached before showRewardVideoAd so the first playback callbacks are
        // received.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            /**
             * 广告页面关闭回调
             */
            @Override
            public void onPageDismiss() {
                Log.i(logTag, "IReward:loadReward-onPageDismiss");
                Log.i(logTag, "IReward:onVideoA-CompleteKS:showTime:" + (videoEndTime - videoStartTime));
                Log.i(logTag, "IReward:loadReward-onPageDismiss::adId:" + rewardVideoId + "  :rewardVideoId:" + rewardAdId);
                // Reports the ad that actually played when known, falling back to the current
                // cached ad.
                App.Companion.getAdManager().onRewardAdClose(rewardAdId, (shownRewardVideoAd != null ? shownRewardVideoAd : rewardVideoAd).getECPM(), 5);
            }

            /**
             * 广告视频开始播放
             */
            @Override
            public void onVideoPlayStart() {
                Log.i(logTag, "IReward:loadReward-onVideoPlayStart");
                // Remembers the playing ad so close and click reports keep its ECPM even if
                // rewardVideoAd is replaced during playback.
                shownRewardVideoAd = rewardVideoAd;
                videoStartTime = System.currentTimeMillis();
                showPending = false;
                App.Companion.getAdManager().onRewardAdShow(rewardAdId, rewardVideoAd.getECPM(), 5);
                if (rewardListener != null) {
                    rewardListener.onAdExposed();
                }
                Log.i("InterADShowTag:DDDDD", "IReward-ProgressTimerTask:isShowInteractionAdFlag=KS:" + interstitialState);
                int endTimes = CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo();
                Log.i("InterADShowTag:DDDDD", "IReward-ProgressTimerTask:endTimes=KS:" + endTimes);
                Log.i("InterADShowTag:DDDDD", "IReward-getVideoAdShowNum:endTimes=KS:" + CommonUtil.Companion.getVideoAdShowNum());
                Log.i("InterADShowTag:DDDDD", "IReward-getIsShowCyAfterVideo:endTimes=KS:" + CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo());
                // True only when the reward show count has reached the configured threshold and
                // the switch equals 1. For example, with a threshold of 3, a count of 3 and the
                // switch at 1, an interstitial is requested. A count of 2 goes to the retry branch
                // instead.
                boolean isLoadInterFlag = (CommonUtil.Companion.getVideoAdShowNum() >= endTimes && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1);
                Log.i("InterADShowTag:DDDDD", "IReward-isLoadInterFlag:endTimes=KS:" + isLoadInterFlag);
                // Without an interstitial, a RetryTask is scheduled 4 s after playback starts, the
                // interstitial flag is set to 3, and the method returns.
                if (!isLoadInterFlag) {
                    if (retryTask != null) {
                        retryTask.cancel();
                    }
                    if (retryTimer != null) {
                        retryTimer.cancel();
                    }
                    retryTask = null;
                    retryTimer = null;
                    retryTimer = new Timer();
                    retryTask = new RetryTask();
                    if (retryTimer != null && retryTask != null) {
                        retryTimer.schedule(retryTask, 3000 + 1000);
                    }
                    CommonUtil.Companion.setAdInterFlag(3);
                    return;
                }
                // The interstitial is the window width minus 60 dp, with a height of 1.5 times
                // that width in integer maths. For example, a 1080 px screen at density 3 gives
                // 1080 − 180 = 900 wide and 1350 high.
                int mExpressViewWidth = Utils.getWindowWidth(KsAdManager.this.activity) - Utils.dip2px(KsAdManager.this.activity, 60F);
                int mExpressViewHeight = (mExpressViewWidth * 3 / 2);

                CommonUtil.Companion.setAdInterFlag(-1);
                App.Companion.getAdManager().setInteractionContainer(CommonInfo.INSTANCE.getAppConfig().getSingleAdCode(CommonUtil.Companion.getInteractionAdIdCode()).getCsjCode(), mExpressViewWidth, null, mExpressViewHeight);
                // interstitialListener is whatever setInterstitialParams or loadInterstitialAd2
                // stored last.
                App.Companion.getAdManager().showFullInterstitialAd(KsAdManager.this.activity, 10061, CommonUtil.Companion.getInteractionAdIdCode(), interstitialListener);
            }

            /**
             * 广告播放发生错误回调
             */
            @Override
            public void onVideoPlayError(int i, int i1) {
                Log.i(logTag, "IReward:loadReward-onVideoPlayError");
                // The loading event is posted before timing, so it goes out even when the play
                // counts as long enough.
                org.greenrobot.eventbus.EventBus.getDefault().post(new CommonEvent.ADLoadingEvent(1));
                videoEndTime = System.currentTimeMillis();
                CommonUtil.Companion.setVideoAdCloseFlag(true);
                long showTime = videoEndTime - videoStartTime;

                Log.i(logTag, "IReward:onVideoA-CompleteKS:showTime:" + showTime);
                // A play shorter than 15 s from onVideoPlayStart is treated as a weak network and
                // reported to the app's ad manager.
                if (showTime < 15000L) {
                    CommonUtil.Companion.setNetWeakFlag(true);
                    App.Companion.getAdManager().onNetWeak();
                }
            }

            /**
             * 广告播放结束回调
             */
            @Override
            public void onVideoPlayEnd() {
                Log.i(logTag, "IReward:loadReward-onVideoPlayEnd");
                videoEndTime = System.currentTimeMillis();
                long showTime = videoEndTime - videoStartTime;
                Log.i(logTag, "IReward:onVideoA-onVideoPlayEndKS:showTime:" + showTime);
                // Only a play of at least 15 s can open ADOverTimeDActivity. Opening it resets the
                // show count to 0, so the threshold has to be reached again.
                if (showTime < 15000L) {
                    CommonUtil.Companion.setNetWeakFlag(true);
                    App.Companion.getAdManager().onNetWeak();
                } else {

                    Log.i(logTag, "IReward:loadReward-onVideoPlayEnd:getVideoAdShowNum:" + CommonUtil.Companion.getVideoAdShowNum());
                    if (CommonUtil.Companion.getVideoAdShowNum() >= CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo() && CommonInfo.INSTANCE.getAppConfig().getIsShowCyAfterVideo() == 1) {
                        CommonUtil.Companion.setVideoAdShowNum(0);
                        Intent intent = new Intent(activity, ADOverTimeDActivity.class);
                        intent.putExtra("adType", 0);
                        activity.startActivity(intent);
                    }

                }
            }

            /**
             * 视频跳过到结尾
             */
            @Override
            public void onVideoSkipToEnd(long playDuration) {
                // A skip only records the end time; the 15-second check runs only on play end or
                // error.
                videoEndTime = System.currentTimeMillis();
            }

            /**
             * 广告奖励发放
             */
            @Override
            public void onRewardVerify() {
                Log.i(logTag, "IReward:loadReward-onRewardVerify");
                if (rewardListener != null) {
                    // Every verification is reported as successful, with amount 0.0F and an empty
                    // name.
                    rewardListener.onRewardVerified(true, 0.0F, "");
                }
            }

            /**
             * 激励视频点击回调
             */
            @Override
            public void onAdClicked() {
                Log.i(logTag, "IReward:loadReward-onAdClicked::adId:" + rewardVideoId + "  :rewardVideoId:" + rewardAdId);
                App.Companion.getAdManager().onRewardAdClick(rewardAdId, (shownRewardVideoAd != null ? shownRewardVideoAd : rewardVideoAd).getECPM(), 5);

            }

            @Override
            public void onRewardStepVerify(int i1, int i2) {
            }
        });
        // Passing null uses the SDK's default play configuration.
        rewardVideoAd.showRewardVideoAd(activity, null);
    }

    /**
     * Fires on the Timer's background thread and moves its work to the UI thread of the activity
     * stored at run time, not at scheduling time. It resets the reward counter and load stamp,
     * then posts ADVideoLoadEvent(3, activity) for whichever subscriber handles reloading.
     */
    public class RetryTask extends TimerTask {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    rewardErrorCount = 0;
                    CommonInfo.INSTANCE.savePreTime(0L);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CommonEvent.ADVideoLoadEvent(3, activity));
                }
            });
        }
    }

    /**
     * Requires feedAd to be loaded. The view is built on the UI thread and handed to the listener
     * only if it has no parent yet, so a view already placed in a layout is not delivered twice.
     * The try catches only exceptions thrown while posting; anything thrown inside the Runnable
     * surfaces later on the UI thread.
     */
    void showNativeDrawAd(Activity activity) {
        try {
            Log.i("InterADShowTag:DDDDD", "IReward-showDrawNAd:mNativeId=KS:" + nativeId);
            Log.i("InterADShowTag:DDDDD", "IReward-showDrawNAd:mIAdNBannerListener=KS:" + nativeListener);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View view = feedAd.getFeedView(activity);
                    if (view != null && view.getParent() == null) {
                        if (nativeListener != null) {
                            nativeListener.onNativeAdRender(feedAd.getECPM(), 5, nativeId, view, null);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 原生模板广告
     * 请求模板广告接口
     * 设置广告数据回调监听
     */
    public void loadFeedAd(FrameLayout container, String nativeId, int nativeWidth, Activity activity, AdEventCallback iListener) {
        // Requests one feed ad at the given width. A held ad is reused when one exists, and on
        // failure the next fallback slot is tried. State, listener, container and activity are
        // stored first so callbacks and retries can read them.
        Log.i(logTag, "Splash:loadKSFeedAd-onVideoPlayStart:adId:" + nativeId);
        nativeListener = iListener;
        this.nativeId = nativeId;
        this.feedWidth = nativeWidth;
        this.feedIndex = 0;
        nativeContainer = container;
        this.activity = activity;
        Log.i("InterADShowTag:DDDDD", "IReward-showDrawNAd:isShowDrawNAdFlag=KS:" + feedState);
        // State 2 combined with draw flag 5 is exactly what onFeedAdLoad leaves when it parks an
        // ad. In that case the held ad is shown with an 1100 ms delay setting and no request is
        // made.
        if (feedState == 2) {
            if (CommonUtil.Companion.getAdDrawNAdFlag() == 5) {
                CommonUtil.Companion.setAdNativeDelayedTime(1100L);
                showNativeDrawAd(this.activity);
                return;
            }
        }
        // Any other state starts a fresh request, so a held ad whose flag has since changed is
        // replaced.
        feedState = 0;
        CommonUtil.Companion.setLoadSuccessFlag(7);
        KsScene scene = new KsScene.Builder(Long.parseLong(nativeId))
                .width(nativeWidth)
                .adNum(1)//只返回1条广告
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            /**
             * 广告请求失败
             */
            @Override
            public void onError(int i, String s) {
                Log.i(logTag, "Splash:loadKSFeedAd-onError-error:code:" + i + " ::msg::" + s);
                Log.i(logTag, "Splash:loadKSFeedAd-onError:adLoadErrorNum:" + feedErrorCount + " KSADSSIZE:::" + CommonUtil.Companion.getKsAds().size());

                // The counter indexes getKsAds() for the next slot, and BigDecimal.longValue turns
                // the number into plain decimal digits. For example, with three slots and a
                // counter of 1, slot 1 is tried and the counter becomes 2. Once the counter
                // reaches 3, it resets to 0, then becomes 1, state goes to 3 and onLoadFail(1) is
                // sent.
                if (feedErrorCount < CommonUtil.Companion.getKsAds().size()) {
                    BigDecimal bigDecimal = new BigDecimal(CommonUtil.Companion.getKsAds().get(feedErrorCount).doubleValue());
                    loadFeedAd(container, (bigDecimal.longValue() + ""), nativeWidth, activity, iListener);
                } else {
                    feedErrorCount = 0;
                    feedState = 3;
                    if (nativeListener != null) {
                        nativeListener.onLoadFail(1);
                    }
                }
                // The increment comes after the retry is issued, so the next failure reads the
                // following index.
                feedErrorCount = feedErrorCount + 1;
            }

            /**
             * 广告请求返回
             */
            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                if (list != null && list.size() > 0) {
                    Log.i(logTag, "Splash:loadKSFeedAd-success:::" + list.size());
                    // Only the first feed ad is kept.
                    feedAd = list.get(0);
                    Log.i("InterADShowTag:DDDDD", "IReward-showDrawNAd:Success:isShowDrawNAdFlag=KS:" + feedState);
                    CommonUtil.Companion.setLoadSuccessFlag(0);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            /**
                             * 广告点击时回调
                             */
                            @Override
                            public void onAdClicked() {
                                Log.i(logTag, "Splash:loadKSFeedAd-onAdClicked::");
                                if (nativeListener != null) {
                                    nativeListener.onAdClick(feedAd.getECPM(), 5, CommonUtil.Companion.getNativeGAdIdCode(), 10051, nativeId);
                                }
                            }

                            /**
                             * 广告曝光时回调
                             */
                            @Override
                            public void onAdShow() {
                                Log.i(logTag, "Splash:loadKSFeedAd-onAdShow::");
                                // Marks the ad as shown so a later load result does not show over
                                // it.
                                feedState = 1;
                                if (nativeListener != null) {
                                    nativeListener.onAdShow(feedAd.getECPM(), 5, CommonUtil.Companion.getNativeGAdIdCode(), 10051, nativeId);
                                }
                            }

                            /**
                             * 广告关闭时回调
                             */
                            @Override
                            public void onDislikeClicked() {
                                Log.i(logTag, "Splash:loadKSFeedAd-onDislikeClicked::");
                                if (nativeListener != null) {
                                    nativeListener.onAdDislike(feedAd.getECPM(), 5, nativeId);
                                }
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                                Log.i(logTag, "Splash:loadKSFeedAd-onDownloadTipsDialogShow::");
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                Log.i(logTag, "Splash:loadKSFeedAd-onDownloadTipsDialogShow::");
                            }
                    });
                    // The ad is shown at once unless one is already shown (1), the chain has
                    // failed (3) or the draw flag is -2. Otherwise it is parked as state 2 with
                    // draw flag 5 for the next loadFeedAd to reuse.
                    if (feedState != 1 && feedState != 3 && CommonUtil.Companion.getAdDrawNAdFlag() != -2) {
                        showNativeDrawAd(KsAdManager.this.activity);
                        feedState = 1;
                        return;
                    }
                    CommonUtil.Companion.getAdDrawNAdFlag();
                    feedState = 2;
                    CommonUtil.Companion.setAdDrawNAdFlag(5);
                } else {
                    // An empty result is handled like a request error: try the next slot, or
                    // report failure when none are left.
                    Log.i(logTag, "Splash:loadKSFeedAd-error");
                    Log.i(logTag, "Splash:loadKSFeedAd-onError:adLoadErrorNum:" + feedErrorCount + " KSADSSIZE:::" + CommonUtil.Companion.getKsAds().size());
                    if (feedErrorCount < CommonUtil.Companion.getKsAds().size()) {
                        BigDecimal bigDecimal = new BigDecimal(CommonUtil.Companion.getKsAds().get(feedErrorCount).doubleValue());
                        loadFeedAd(container, (bigDecimal.longValue() + ""), nativeWidth, activity, iListener);
                    } else {
                        feedErrorCount = 0;
                        feedState = 3;
                        if (nativeListener != null) {
                            nativeListener.onLoadFail(1);
                        }
                    }
                    feedErrorCount = feedErrorCount + 1;
                }
            }
        });
    }

    /*
       开屏广告请求广告接口
       开屏广告二次加载时延迟展示
     */
    public void loadSplashAd(FrameLayout container, String splashKSId, Activity activity, SplashCallback iListener) {
        // Unlike the other formats, splash has no fallback walk. A failed request closes the
        // splash through onSplashClose, using the previous splashAd's ECPM if one is still held,
        // otherwise 0.
        Log.i(logTag, "Splash:loadSplashAd-onVideoPlayStart:adId:" + splashKSId);
        splashListener = iListener;
        splashId = splashKSId;
        KsScene scene = new KsScene.Builder(Long.parseLong(splashKSId))
                .needShowMiniWindow(false).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            /**
             * 广告请求失败
             */
            @Override
            public void onError(int i, String s) {
                Log.i(logTag, "Splash:loadSplashAd-onError-error:code:" + i + " ::msg::" + s);
                Log.i(logTag, "Splash:loadSplashAd-onError:adLoadErrorNum:" + splashErrorCount + " KSADSSIZE:::" + CommonUtil.Companion.getKsAds().size());
                if (splashListener != null) {
                    splashListener.onSplashClose(splashAd != null ? splashAd.getECPM() : 0, 5, splashId);
                }
            }

            @Override
            public void onRequestResult(int i) {
                Log.i(logTag, "Splash:loadSplashAd-onRequestResult");
            }

            /**
             * 广告请求返回
             */
            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                Log.i(logTag, "Splash:loadSplashAd-AdLoad:isAdEnable==:" + ksSplashScreenAd.isAdEnable());
                // When the next-load flag is set, container, activity and ad are assigned only
                // after 2500 ms, so the whole display is postponed and not just the view.
                if (!CommonUtil.Companion.getAdNextLoadFlag()) {
                    splashContainer = container;
                    KsAdManager.this.activity = activity;
                    splashAd = ksSplashScreenAd;
                    showSplashAd();
                } else {
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            splashContainer = container;
                            KsAdManager.this.activity = activity;
                            splashAd = ksSplashScreenAd;
                            showSplashAd();
                        }
                    }, 2500L);
                }
            }
        });
    }

    /**
     * Shows the loaded splash ad. A missing ad is reported as closed, with ECPM 0 and id "0", so
     * the caller can move on.
     */
    public void showSplashAd() {
        if (splashAd == null) {
            if (splashListener != null) {
                splashListener.onSplashClose(0, 5, "0");
            }
            Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=KS-onCSJSplashAdDismiss=:");
            return;
        }

        Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=KS-showKSSplashAd=:");
        // 展示后字段会被置空，回调中使用本地引用
        final KsSplashScreenAd shownSplashAd = splashAd;
        // The view and its listener are created now, but the view is attached 200 ms later. The
        // click, show-end and skip callbacks call splashListener without a null check, so a
        // listener must be set before a splash is shown.
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            /**
             * 广告点击时回调
             */
            @Override
            public void onAdClicked() {
                Log.i(logTag, "Splash:loadSplashAd-onAdClicked");
                splashListener.onSplashClick(shownSplashAd.getECPM(), 5, splashId);
            }

            /**
             * 广告展示出错时回调
             * @param i 错误码
             * @param s 错误信息
             */
            @Override
            public void onAdShowError(int i, String s) {
                Log.i(logTag, "Splash:loadSplashAd-onError-error:code:" + i + " ::extra::" + s);
                if (splashListener != null) {
                    splashListener.onSplashFail(shownSplashAd.getECPM(), 5, splashId);
                }
            }

            /**
             * 广告展示结束时回调
             */
            @Override
            public void onAdShowEnd() {
                Log.i(logTag, "Splash:loadSplashAd-onAdShowEnd");
                splashListener.onSplashClose(shownSplashAd.getECPM(), 5, splashId);
            }

            /**
             * 广告展示开始时回调
             */
            @Override
            public void onAdShowStart() {
                Log.i(logTag, "Splash:loadSplashAd-onAdShowStart");
            }

            /**
             * 广告跳过时回调
             */
            @Override
            public void onSkippedAd() {
                Log.i(logTag, "Splash:loadSplashAd-onSkippedAd");
                // In double-splash mode, skipping the first splash asks the caller for the next
                // one instead of reporting a skip.
                if (CommonUtil.Companion.getDoubleSplashAdFalg() && CommonUtil.Companion.getSplashADNum() == 1) {
                    if (splashListener != null) {
                        splashListener.onSplashSkipToNext();
                    }
                    return;
                }
                splashListener.onSplashSkip(shownSplashAd.getECPM(), 5, splashId);
            }

            /**
             * 广告下载提示框显示
             */
            @Override
            public void onDownloadTipsDialogShow() {

            }

            /**
             * 广告下载提示框即将消失
             */
            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            /**
             * 广告下载提示框取消
             */
            @Override
            public void onDownloadTipsDialogCancel() {

            }

        });

        // After 200 ms the view is added only if the ad is still enabled; it then replaces the
        // container's children and the field is nulled. If the ad has expired, nothing is added,
        // no listener is called and splashAd stays set.
        splashContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(logTag, "Splash:loadSplashAd-AdLoad:isAdEnable:" + splashAd.isAdEnable());
                if (splashAd.isAdEnable()) {
                    splashContainer.removeAllViews();
                    view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    splashContainer.addView(view);
                    splashAd = null;
                    CommonUtil.Companion.setLoadSAdErrorFlag(-1);
                }
            }
        }, 200);
    }

    /**
     * Sets the interstitial mode and listener without loading; the mode decides what
     * loadInterstitialAd2 does with the next result.
     */
    public void setInterstitialParams(int isShowInteractionAdFlag, AdEventCallback iListener) {
        interstitialState = isShowInteractionAdFlag;
        interstitialListener = iListener;
    }

    private AdEventCallback interstitialListener;

    /**
     * Requires interstitialAd to be loaded. On the UI thread it shows the ad with a default play
     * configuration, resets the app's interaction state to 0 and reports readiness with the ad's
     * ECPM. The try does not cover exceptions thrown inside the Runnable.
     */
    public void showInterstitialAd(Activity activity) {
        try {
            Log.i("InterADShowTag:DDDDD", "IReward-loadMInteractionAd:mKsInterstitialAd=GDT:" + interstitialAd);
            Log.i("InterADShowTag:DDDDD", "IReward-loadMInteractionAd:mIAdBannerListener=GDT:" + interstitialListener);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().build();
                    interstitialAd.showInterstitialAd(activity, playConfig);
                    App.Companion.getAdManager().updateInteractionState(0);
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialReady(interstitialAd.getECPM(), 5, interstitialId, null);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Parameters of the latest interstitial request, kept so callbacks and fallbacks can read
     * them.
     */
    int interstitialWidth, interstitialHeight, interstitialScene;
    String interstitialId;

    private KsInterstitialAd interstitialAd;
    FrameLayout interstitialContainer;

    /**
     * Loads an interstitial for the given slot and width. A cached ad held in mode 2 is shown
     * without a request. Failures walk getKsAds() slots by interstitialErrorCount, and once the
     * slots run out onLoadFail receives 8 for scene 1 and 3 otherwise.
     */
    public void loadInterstitialAd2(int isPreScene, FrameLayout container, int nativeWidth, int nativeHeight, String interstitialKsId, Activity activity, AdEventCallback iListener) {
        Log.i(logTag, "Splash:loadInterstitialAd-onVideoPlayStart:adId:" + interstitialKsId);
        Log.i(logTag, "Splash:loadInterstitialAd-onVideoPlayStart:width:" + nativeWidth + "  :height:" + nativeHeight);
        interstitialListener = iListener;
        interstitialScene = isPreScene;
        this.activity = activity;
        interstitialContainer = container;
        interstitialId = interstitialKsId;
        interstitialWidth = nativeWidth;
        interstitialHeight = nativeHeight;
        Log.i("InterADShowTag:DDDDD", "IReward-setAdInterFlag:isShowInteractionAdFlag=KS:" + interstitialState);
        // Mode is reset to 0 before showing, so the next load requests a new ad.
        if (interstitialState == 2 && interstitialAd != null) {
            interstitialState = 0;
            showInterstitialAd(activity);
            return;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(interstitialKsId))
                .width(nativeWidth)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(logTag, "Splash:loadInterstitialAd-onError-error:code:" + i + " ::msg::" + s);
                Log.i(logTag, "Splash:loadInterstitialAd-onError:adLoadErrorNum:" + interstitialErrorCount + " KSADSSIZE:::" + CommonUtil.Companion.getKsAds().size());
                // Same fallback rule as the feed path. For example, with two slots and a counter
                // of 1, slot 1 is retried. A counter of 2 resets to 0, reports failure and ends at
                // 1.
                if (interstitialErrorCount < CommonUtil.Companion.getKsAds().size()) {
                    BigDecimal bigDecimal = new BigDecimal(CommonUtil.Companion.getKsAds().get(interstitialErrorCount).doubleValue());
                    loadInterstitialAd2(isPreScene, container, nativeWidth, nativeHeight, bigDecimal.longValue() + "", activity, iListener);
                } else {
                    interstitialErrorCount = 0;
                    int status = 3;
                    if (interstitialScene == 1) {
                        status = 8;
                    }

                    if (interstitialListener != null) {
                        interstitialListener.onLoadFail(status);
                    }
                }
                interstitialErrorCount = interstitialErrorCount + 1;
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.i(logTag, "Splash:loadInterstitialAd-onRequestResult:adNumber:" + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                if (list != null && list.size() > 0) {
                    // Only the first ad is kept; it replaces any ad cached earlier.
                    interstitialAd = list.get(0);
                    Log.i(logTag, "Splash:loadInterstitialAd-AdLoad-success:isShowInteractionAdFlag:" + interstitialState);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            CommonUtil.Companion.setLoadIAdErrorFlag(-1);
                            // In mode 1 the ad is held, a RetryTask fires 4 s later and the
                            // interstitial flag is set to 5. In every other mode the ad is shown
                            // at once.
                            if (interstitialState == 1) {
                                if (retryTask != null) {
                                    retryTask.cancel();
                                }
                                if (retryTimer != null) {
                                    retryTimer.cancel();
                                }
                                retryTask = null;
                                retryTimer = null;
                                retryTimer = new Timer();
                                retryTask = new RetryTask();
                                if (retryTimer != null && retryTask != null) {
                                    retryTimer.schedule(retryTask, 3000 + 1000);
                                }
                                CommonUtil.Companion.setAdInterFlag(5);
                            } else {
                                showInterstitialAd(activity);
                            }
                        }
                    });
                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            int adIntEntity = CommonUtil.Companion.getInteractionAdIdCode();
                            if (interstitialScene == 1) {
                                adIntEntity = CommonUtil.Companion.getInteractionAdIdCode();
                            }
                            Log.i(logTag, "Splash:loadInterstitialAd-onAdClicked:");
                            if (interstitialListener != null) {
                                interstitialListener.onAdClick(interstitialAd.getECPM(), 5, adIntEntity, 10061, interstitialKsId);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Log.i(logTag, "Splash:loadInterstitialAd-onAdShow:");
                            int adIntEntity = CommonUtil.Companion.getInteractionAdIdCode();
                            if (interstitialScene == 1) {
                                adIntEntity = CommonUtil.Companion.getInteractionAdIdCode();
                            }
                            if (interstitialListener != null) {
                                // The show event is reported through onInterstitialLoaded,
                                // together with the interaction id code and the stored slot id.
                                interstitialListener.onInterstitialLoaded(interstitialAd.getECPM(), 5, adIntEntity, 10061, interstitialKsId, null);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            Log.i(logTag, "Splash:loadInterstitialAd-onAdClosed:");
                            int adIntEntity = CommonUtil.Companion.getInteractionAdIdCode();
                            if (interstitialScene == 1) {
                                adIntEntity = CommonUtil.Companion.getInteractionAdIdCode();
                            }
                            if (interstitialListener != null) {
                                interstitialListener.onAdClose(interstitialAd.getECPM(), 5, adIntEntity, 10061, interstitialKsId);
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            Log.i(logTag, "Splash:loadInterstitialAd-onPageDismiss:");

                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            Log.i(logTag, "Splash:loadInterstitialAd-VideoPlayError-error:code:" + i + " ::extra::" + i1);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Log.i(logTag, "Splash:loadInterstitialAd-onVideoPlayEnd:");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.i(logTag, "Splash:loadInterstitialAd-onVideoPlayStart:");
                        }

                        @Override
                        public void onSkippedAd() {
                            Log.i(logTag, "Splash:loadInterstitialAd-onSkippedAd:");
                        }
                    });
                } else {
                    // An empty result follows the same fallback and failure rules as onError.
                    Log.i(logTag, "Splash:loadInterstitialAd-AdLoad-error:code:");
                    Log.i(logTag, "Splash:loadInterstitialAd-onError:adLoadErrorNum:" + interstitialErrorCount + " KSADSSIZE:::" + CommonUtil.Companion.getKsAds().size());
                    if (interstitialErrorCount < CommonUtil.Companion.getKsAds().size()) {
                        BigDecimal bigDecimal = new BigDecimal(CommonUtil.Companion.getKsAds().get(interstitialErrorCount).doubleValue());
                        loadInterstitialAd2(interstitialScene, container, nativeWidth, nativeHeight, bigDecimal.longValue() + "", activity, iListener);
                    } else {
                        interstitialErrorCount = 0;
                        int status = 3;
                        if (interstitialScene == 1) {
                            status = 8;
                        }

                        if (interstitialListener != null) {
                            interstitialListener.onLoadFail(status);
                        }
                    }
                    interstitialErrorCount = interstitialErrorCount + 1;
                }
            }
        });
    }

    /**
     * Clears a held or failed feed state, so the next loadFeedAd always makes a fresh request.
     */
    public void resetFeedState() {
        feedState = 0;
    }
}
