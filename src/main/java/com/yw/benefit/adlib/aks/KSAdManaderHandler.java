/*
 * Loads and shows four kinds of ads through the KsAdSDK library: reward video, feed, splash and
 * interstitial. It uses one shared instance from getInstance and passes each SDK callback on to
 * the app's listener interfaces. Every load builds a KsScene from a numeric position id. On an
 * error or an empty result it retries with ids from the fallback list CommonUtil.getKsAds(), using
 * a per-kind failure counter as the index. When the list runs out, the counter is reset and the
 * listener gets onKSADLoadError with a kind code: 0 reward, 1 feed, 2 splash, 3 interstitial.
 * Reward video is loaded first and shown later by showRewardVideoAd, which reloads an ad older
 * than ten minutes. Splash loads store the ad, container and activity in fields that
 * showKSSplashAd then reads.
 */
package com.yw.benefit.adlib.aks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.yw.benefit.App;
import com.yw.benefit.adlib.ADConfig;
import com.yw.benefit.adlib.adc.IAdDrawListener;
import com.yw.benefit.adlib.adc.IAdInteractionListener;
import com.yw.benefit.adlib.adc.IAdRewardVideoListener;
import com.yw.benefit.adlib.adc.IAdSplashListener;
import com.yw.benefit.entity.event.CommonEvent;
import com.yw.benefit.ui.activity.ADOverTimeDActivity;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class KSAdManaderHandler {
    private final String TAG ="DAXIATAG-KSAd:";
    /**
     * Holder class whose static field is created when instance() is first reached, so the shared
     * handler is built lazily under JVM class-loading rules; the constructor stays public, so
     * other instances can still be created directly.
     */
    private static class KSADManager{
        @SuppressLint("StaticFieldLeak")
        private static KSAdManaderHandler holder = new KSAdManaderHandler();
        public static KSAdManaderHandler instance(){
            return holder;
        }
    }

    /**
     * ks广告管理类
     * @return KSAdManaderHandler
     */
    public static KSAdManaderHandler getInstance() {
        return KSADManager.instance();
    }
    /**
     * Only the latest listener of each kind is kept. Feed and interstitial loads both write
     * mIAdBannerListener, so whichever was called last receives the click, dismiss and error
     * callbacks of both.
     */
    private IAdRewardVideoListener mIAdRewardVideoListener;
    private IAdInteractionListener mIAdBannerListener;
    private IAdSplashListener mIAdSplashListener;
    private IAdDrawListener mIAdDrawListener;
    /**
     * Last feed ad returned by loadKSFeedAd; destroyRes clears it.
     */
    KsFeedAd ksFeedAd;
    /**
     * Shared by the reward-video show path, ProgressTimerTask and the splash path; setShowFlagA,
     * showRewardVideoAd and the splash load all overwrite it, and ProgressTimerTask needs it
     * non-null when it fires.
     */
    Activity mActivity;

    /**
     * Per-kind failure counters, used as indexes into CommonUtil.getKsAds(): splash, feed,
     * interstitial and reward video in that order. Successful feed, splash and interstitial loads
     * leave their counter unchanged, so a later failure resumes from where the last one stopped.
     */
    int adLoadErrorNum;
    int adLoadFeedErrorNum;
    int adLoadInteractionErrorNum;
    int adLoadVideoErrorNum;

    public KSAdManaderHandler(){
    }
    /**
     * 设置激励视频回调
     * @param adListener            激励视频回调
     * @param adConfig            ADConfig
     */
    public void setIAdRewardVideoListener(IAdRewardVideoListener adListener, ADConfig adConfig) {
        // Only stores the listener and config; no load is started.
        this.mIAdRewardVideoListener = adListener;
        this.mADConfig = adConfig;
    }
    private ADConfig mADConfig;
    String rewardVideoId = "";
    private KsRewardVideoAd mRewardVideoAd;
    /**
     * Requests one reward video for adId, which must parse as a long or Long.parseLong throws
     * before any request is sent. Clearing mRewardVideoAd first means showRewardVideoAd sees no ad
     * until this request succeeds. On success the ad is cached and stamped in CommonUtil preTime;
     * on failure the request steps down the fallback list.
     */
    public void loadKSRewardVideoAd(String adId, IAdRewardVideoListener iAdRewardVideoListener, ADConfig adConfig){
        this.mIAdRewardVideoListener = iAdRewardVideoListener;
        Log.i(TAG, "Splash:loadReward-onVideoPlayStart:adId:" + adId);
        this.mADConfig = adConfig;
        this.rewardVideoId = adId;
        this.mRewardVideoAd = null;

        KsScene scene = new KsScene.Builder(Long.parseLong(adId)).build(); // 此处传入您的 posId
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "Splash:loadReward-onError:code:"+code+" ::msg::"+msg);
                Log.i(TAG, "Splash:loadReward-onError:adLoadErrorNum:"+adLoadVideoErrorNum+" KSADSSIZE:::"+CommonUtil.Companion.getKsAds().size());
                // Zeroing preTime makes any later show treat a cached ad as stale and reload it.
                CommonUtil.Companion.setPreTime(0);
                // Retries use index counter - 1, with a zero counter first raised to 1. Trace with
                // three fallback ids and a counter of 0: the first failure loads index 0 and
                // leaves the counter at 2, and the second loads index 1 and leaves 3. The third
                // reports onKSADLoadError(0), resets the counter, and the increment below leaves
                // it at 1.
                if (adLoadVideoErrorNum < CommonUtil.Companion.getKsAds().size()) {
                    if (adLoadVideoErrorNum == 0)adLoadVideoErrorNum++;
                    // The list entry goes through BigDecimal to a long, dropping any fraction, and
                    // then back to a decimal string for the next request.
                    BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadVideoErrorNum - 1));
                    loadKSRewardVideoAd(bignum.longValue() + "", iAdRewardVideoListener, adConfig);
                }else {
                    adLoadVideoErrorNum = 0;
                    if(mIAdRewardVideoListener != null) {
                        mIAdRewardVideoListener.onKSADLoadError(0);
                    }
                }
                adLoadVideoErrorNum++;
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.i(TAG, "Splash:loadReward-onRequestResult");
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0) {
                    Log.i(TAG, "Splash:loadReward-onRewardVideoAdLoad-success"+list.size());
                    // Reported with code 3, the same code every reward-video report here passes to
                    // the app's ad config.
                    App.Companion.getADConfigInstance().rewardVAdLoad(adId, 3);
                    Log.i(TAG, "Splash:loadReward-onRewardVideoAdLoad================success"+list.size());
                    Log.i(TAG, "Splash:loadReward-onRewardVideoAdLoad================adLoadVideoErrorNum:::"+adLoadVideoErrorNum);
                    mRewardVideoAd = list.get(0);
                    // showRewardVideoAd compares this timestamp with its ten-minute limit.
                    CommonUtil.Companion.setPreTime(System.currentTimeMillis());

                    Log.i(TAG, "Splash:loadReward-onRewardVideoAdLoad&&&&&&&&&&&success:mIAdRewardVideoListener:"+mIAdRewardVideoListener);
                    // Raising a zero counter to 1 keeps the index counter - 1 at 0 or above.
                    if (adLoadVideoErrorNum == 0)adLoadVideoErrorNum++;
                    // When a show call triggered this load, the ad is shown immediately. The id
                    // passed is rebuilt from the same list index used for retries, or is the
                    // loaded id when that index is outside the list.
                    if (isShowFlag&& mActivity != null){
                        String showId = adId;
                        if (adLoadVideoErrorNum <= CommonUtil.Companion.getKsAds().size()) {
                            BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadVideoErrorNum - 1));
                            showId = bignum.longValue()+"";
                        }
                        // showRewardVideoAd clears isShowFlag before showing, so this path fires
                        // once per armed show.
                        showRewardVideoAd(mActivity, showId);
                    }else if (mIAdRewardVideoListener != null) {
                        // With no pending show the ad stays cached until showRewardVideoAd is
                        // called; the listener only hears that loading finished.
                        mIAdRewardVideoListener.onCSJRewardVideoAdLoad(null, true);
                    }
                } else {
                    // A null or empty list takes the same fallback path as onError above.
                    Log.i(TAG, "Splash:loadReward-onRewardVideoAdLoad-error");
                    Log.i(TAG, "Splash:loadReward-onError:adLoadErrorNum:"+adLoadVideoErrorNum+" KSADSSIZE:::"+CommonUtil.Companion.getKsAds().size());
                    CommonUtil.Companion.setPreTime(0);
                    if (adLoadVideoErrorNum < CommonUtil.Companion.getKsAds().size()) {
                        if (adLoadVideoErrorNum == 0)adLoadVideoErrorNum++;
                        BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadVideoErrorNum - 1));
                        loadKSRewardVideoAd(bignum.longValue() + "", iAdRewardVideoListener, adConfig);
                    }else {
                        adLoadVideoErrorNum = 0;
                        if(mIAdRewardVideoListener != null) {
                            mIAdRewardVideoListener.onKSADLoadError(0);
                        }
                    }
                    adLoadVideoErrorNum++;
                }
            }
        });
    }
    /**
     * Set when a load should be followed at once by a show. It is cleared when showing begins and
     * set again by showRewardVideoAd when it has to reload a stale ad.
     */
    boolean isShowFlag;
    /**
     * The load callback shows automatically only when this flag is true and the activity stored
     * here is non-null.
     */
    public void setShowFlagA(boolean isShowFlag, Activity activity){
        this.isShowFlag = isShowFlag;
        mActivity = activity;
    }
    /**
     * Shows the cached reward video if it exists, is enabled and was loaded less than ten minutes
     * ago. A stale ad is dropped and reloaded with isShowFlag set, so the reload shows itself. A
     * missing or disabled ad triggers a fallback reload instead.
     */
    public void showRewardVideoAd(Activity activity, String adId) {
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            mActivity = activity;
            // A cancelled Timer cannot schedule again, and a TimerTask can be scheduled only once,
            // so both are replaced before each show; cancelling first stops a task still pending
            // from an earlier show.
            if (progressTimerTask != null) progressTimerTask.cancel();
            if (timer != null) timer.cancel();
            progressTimerTask = null;
            timer = null;

            timer = new Timer();
            progressTimerTask = new ProgressTimerTask();
            Log.i(TAG, "IReward-showRewardAd:activity:" + activity);

            boolean isShowFlag = this.isShowFlag;
            currentTime = System.currentTimeMillis();
            long TimeConstants = currentTime - CommonUtil.Companion.getPreTime();

            Log.i(TAG, "IReward-showRewardAd:TimeConstants:" + (TimeConstants >= 600000));
            // 广告加载超过10分钟则重新加载
            if (!((mRewardVideoAd != null && !mRewardVideoAd.isAdEnable())) && ((TimeConstants < 600000 || mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) && mRewardVideoAd != null)) {
                if (mRewardVideoAd != null){
                    Log.i(TAG, "IReward-showRewardAd:isReady:" + mRewardVideoAd.isAdEnable());
                    // Cleared before showing, so a load that finishes later does not show a second
                    // time.
                    this.isShowFlag = false;
                    mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Log.i(TAG, "Splash:loadReward-onAdClicked");
                            App.Companion.getADConfigInstance().adVideoBarClick(rewardVideoId, 3);
                            mIAdRewardVideoListener.onAdVideoBarClick();
                        }

                        @Override
                        public void onPageDismiss() {
                            Log.i(TAG, "Splash:loadReward-onPageDismiss");
                            App.Companion.getADConfigInstance().cSJRewardVAdClose(rewardVideoId, 3);
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            Log.i(TAG, "Splash:loadReward-onVideoPlayError");
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Log.i(TAG, "Splash:loadReward-onVideoPlayEnd");

                            Log.i(TAG, "Splash:loadReward-onVideoPlayEnd:getVideoAdShowNum:"+CommonUtil.Companion.getVideoAdShowNum());
                            // This callback only reads and resets the count. Once the count
                            // reaches the app config's threshold, it is zeroed and
                            // ADOverTimeDActivity is opened from the activity passed to this show.
                            if (CommonUtil.Companion.getVideoAdShowNum() >= CommonInfo.INSTANCE.getAppConfig().getShowChayeAfterVideo()) {
                                CommonUtil.Companion.setVideoAdShowNum(0);

                                Intent intent = new Intent(activity, ADOverTimeDActivity.class);
                                intent.putExtra("adType", 0);//激励视频
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.i(TAG, "Splash:loadReward-onVideoPlayStart");
                            // Written through the outer reference because the local isShowFlag
                            // copy above shadows the field.
                            KSAdManaderHandler.this.isShowFlag = false;
                            App.Companion.getADConfigInstance().rewardedAdShow(rewardVideoId, 3);
                            if (mIAdRewardVideoListener != null) mIAdRewardVideoListener.onRewardedAdShow();
                            // The task fires 5000 ms after playback starts. Its run zeroes the
                            // retry counter and preTime, so the next show always reloads.
                            if (timer != null && progressTimerTask != null) {
                                timer.schedule(progressTimerTask, 5000L);
                            }
                        }

                        @Override
                        public void onRewardVerify() {
                            Log.i(TAG, "Splash:loadReward-onRewardVerify");
                            if (mIAdRewardVideoListener != null) mIAdRewardVideoListener.onCSJRewardVerify(true, 0, "");
                        }
                    });
                    mRewardVideoAd.showRewardVideoAd(activity, null);
                }
            } else {
                // Stale path: the ad is dropped and isShowFlag set, so the reload below shows as
                // soon as it loads, using mActivity assigned above.
                if (mRewardVideoAd != null) {
                    mRewardVideoAd = null;
                }
                this.isShowFlag = true;
                CommonUtil.Companion.setPreTime(0);
                if (adLoadVideoErrorNum == 0) adLoadVideoErrorNum++;
                String reloadId = rewardVideoId;
                // The reload id is the fallback entry at counter - 1 when it is in range, else the
                // last requested id. Passing null as the config replaces the stored mADConfig with
                // null.
                if (adLoadVideoErrorNum <= CommonUtil.Companion.getKsAds().size()) {
                    BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadVideoErrorNum - 1));
                    reloadId = bignum.longValue() + "";
                }
                loadKSRewardVideoAd(reloadId, mIAdRewardVideoListener, null);
            }
        }else {
            // No usable cached ad: same fallback stepping as a load failure, but isShowFlag is
            // left as it is, so the retried load shows only if a show was already armed.
            Log.i(TAG, "Splash:loadReward-onRewardVideoAdLoad-error");
            Log.i(TAG, "Splash:loadReward-onError:adLoadErrorNum:"+adLoadVideoErrorNum+" KSADSSIZE:::"+CommonUtil.Companion.getKsAds().size());
            if (adLoadVideoErrorNum < CommonUtil.Companion.getKsAds().size()) {
                if (adLoadVideoErrorNum == 0)adLoadVideoErrorNum++;
                BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadVideoErrorNum - 1));
                CommonUtil.Companion.setPreTime(0);
                loadKSRewardVideoAd(bignum.longValue() + "", mIAdRewardVideoListener, null);
            }else {
                adLoadVideoErrorNum = 0;
                if(mIAdRewardVideoListener != null) {
                    mIAdRewardVideoListener.onKSADLoadError(0);
                }
            }
            adLoadVideoErrorNum++;
        }
    }

    /**
     * Time of the latest show attempt, written by showRewardVideoAd.
     */
    long currentTime =0;
    Timer timer;
    ProgressTimerTask progressTimerTask;
    /**
     * Runs on the Timer's background thread and moves to mActivity's UI thread before touching
     * shared state. There it resets the reward counter and preTime and posts ADVideoLoadEvent(3)
     * to the default EventBus.
     */
    public class ProgressTimerTask extends   TimerTask {
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adLoadVideoErrorNum = 0;
                    CommonUtil.Companion.setPreTime(0);
                    EventBus.getDefault().post(new CommonEvent.ADVideoLoadEvent(3));
                }
            });
        }
    }

    /**
     * Requests one feed ad at screenWidth. The resulting view goes to the listener rather than
     * into contView, which is only passed along to retries. Fallback indexing here uses the
     * counter directly, not counter - 1.
     */
    public void loadKSFeedAd(FrameLayout contView, String adId, int screenWidth, Activity activity, IAdInteractionListener adListener) {
        Log.i(TAG, "Splash:loadKSFeedAd-onVideoPlayStart:adId:" + adId);
        this.mIAdBannerListener = adListener;
        KsScene scene = new KsScene.Builder(Long.parseLong(adId)) // 广告位id
                .width(screenWidth) // 需要的广告宽度
                .adNum(1) // 请求广告数量为1条
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "Splash:loadKSFeedAd-onError-error:code:"+code+" ::msg::"+msg);
                Log.i(TAG, "Splash:loadKSFeedAd-onError:adLoadErrorNum:"+adLoadFeedErrorNum+" KSADSSIZE:::"+CommonUtil.Companion.getKsAds().size());

                // Trace with two fallback ids and a counter of 0: the first failure loads index 0
                // (counter 1) and the second index 1 (counter 2). The third reports
                // onKSADLoadError(1) and ends with the counter at 1.
                if (adLoadFeedErrorNum < CommonUtil.Companion.getKsAds().size()) {
                    BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadFeedErrorNum));
                    loadKSFeedAd(contView, bignum.longValue() + "", screenWidth, activity, adListener);
                } else {
                    adLoadFeedErrorNum = 0;
                    if(mIAdBannerListener != null) {
                        mIAdBannerListener.onKSADLoadError(1);
                    }
                }
                adLoadFeedErrorNum++;
            }
            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                if (list != null&&list.size() > 0){
                    Log.i(TAG, "Splash:loadKSFeedAd-success:::" + list.size());
                    ksFeedAd = list.get(0);
                    final View splashView = ksFeedAd.getFeedView(activity);
                    // A view already attached to a parent cannot be added to another container, so
                    // it is passed on only when it exists and has no parent; otherwise the
                    // listener hears nothing for this load.
                    if (splashView != null) {
                        if (splashView.getParent() == null) {
                            if (mIAdBannerListener != null){
                                mIAdBannerListener.onNativeAdRenderSuccess(splashView, null);
                            }
                        }
                    }

                    // Clicks reach whichever listener mIAdBannerListener holds at the moment of
                    // the click.
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Log.i(TAG, "Splash:loadKSFeedAd-onAdClicked::");
                            if (mIAdBannerListener != null)  mIAdBannerListener.onCSJInteractionClick();
                        }
                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "Splash:loadKSFeedAd-onAdShow::");
                        }
                        @Override
                        public void onDislikeClicked() {
                            Log.i(TAG, "Splash:loadKSFeedAd-onDislikeClicked::");
                        }

                    });

                } else {
                    Log.i(TAG, "Splash:loadKSFeedAd-error");
                    Log.i(TAG, "Splash:loadKSFeedAd-onError:adLoadErrorNum:"+adLoadFeedErrorNum+" KSADSSIZE:::"+CommonUtil.Companion.getKsAds().size());

                    if (adLoadFeedErrorNum < CommonUtil.Companion.getKsAds().size()) {
                        BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadFeedErrorNum));
                        loadKSFeedAd(contView, bignum.longValue() + "", screenWidth, activity, adListener);
                    } else {
                        adLoadFeedErrorNum = 0;
                        if(mIAdBannerListener != null) {
                            mIAdBannerListener.onKSADLoadError(1);
                        }
                    }
                    adLoadFeedErrorNum++;
                }

            }
        });
    }

    private FrameLayout mSplashContView;
    private KsSplashScreenAd mSplashScreenAd;
    /**
     * Requests a splash ad with the mini window turned off and retries down the fallback list on
     * error. On load it fills mSplashContView, mActivity and mSplashScreenAd and calls
     * showKSSplashAd, either at once or after 2500 ms when CommonUtil's next-load flag is set.
     */
    public void loadSplashAd(FrameLayout contView, String adId, final Activity activity, IAdSplashListener adListener) {
        Log.i(TAG, "Splash:loadSplashAd-onVideoPlayStart:adId:" + adId);
        this.mIAdSplashListener = adListener;
        KsScene scene = new KsScene.Builder(Long.parseLong(adId))
                .needShowMiniWindow(false)
                .build(); // 此处传入您的 posId
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "Splash:loadSplashAd-onError-error:code:"+code+" ::msg::"+msg);
                Log.i(TAG, "Splash:loadSplashAd-onError:adLoadErrorNum:"+adLoadErrorNum+" KSADSSIZE:::"+CommonUtil.Companion.getKsAds().size());

                if (adLoadErrorNum < CommonUtil.Companion.getKsAds().size()) {
                    BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadErrorNum));
                    loadSplashAd(contView, bignum.longValue() + "", activity, adListener);
                } else {
                    // When the list is exhausted in double-splash mode, the error is reported only
                    // if the next-load flag is off. With the flag on, the splash count is reset to
                    // 0 and onLoadDoubleSplashAd is called only if the flag reads off at that
                    // point.
                    adLoadErrorNum = 0;
                    if (CommonUtil.Companion.getDoubleSplashAdFalg()){
                        Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=KS" + "-Error-onCSJSplashAdDismiss=:AdNextLoadFlag:"+CommonUtil.Companion.getAdNextLoadFlag());
                        if (!CommonUtil.Companion.getAdNextLoadFlag()){
                            if(mIAdSplashListener != null) {
                                mIAdSplashListener.onKSADLoadError(2);
                            }
                        }else{
                            if(mIAdSplashListener != null) {
                                CommonUtil.Companion.setSplashADNum(0);
                                if (!CommonUtil.Companion.getAdNextLoadFlag()){
                                    mIAdSplashListener.onLoadDoubleSplashAd();
                                }
                            }
                        }
                    }else{
                        if(mIAdSplashListener != null) {
                            mIAdSplashListener.onKSADLoadError(2);
                        }
                    }
                }
                adLoadErrorNum++;
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.i(TAG, "Splash:loadSplashAd-onRequestResult");
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd splashScreenAd) {
                Log.i(TAG, "Splash:loadSplashAd-AdLoad:isAdEnable==:"+splashScreenAd.isAdEnable());
                if (CommonUtil.Companion.getDoubleSplashAdFalg()){
                    // In double-splash mode the count gates loads. A load arriving while it is 1
                    // is dropped; otherwise the double-splash event is posted and the count set to
                    // 1.
                    if (CommonUtil.Companion.getSplashADNum() == 1)return;
                    EventBus.getDefault().post(new CommonEvent.ADSplashDoubleEvent(1));
                    CommonUtil.Companion.setSplashADNum(1);
                }
                if (!CommonUtil.Companion.getAdNextLoadFlag()){
                    mSplashContView = contView;
                    mActivity = activity;
                    mSplashScreenAd = splashScreenAd;
                    showKSSplashAd();
                }else {
                    // The fields are assigned inside the runnable, so they are set just before
                    // showKSSplashAd reads them, 2500 ms later on the container's thread.
                    contView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSplashContView = contView;
                            mActivity = activity;
                            mSplashScreenAd = splashScreenAd;
                            showKSSplashAd();
                        }
                    }, 2500);
                }
            }
        });
    }
    /**
     * Builds the splash view from mSplashScreenAd and attaches it to mSplashContView 200 ms later.
     * After attaching, it nulls mSplashScreenAd, so a further call finds null and reports
     * dismissal. Needs mActivity and mSplashContView as set by loadSplashAd.
     */
    public void showKSSplashAd() {

        if (mSplashScreenAd == null) {
            if (mIAdSplashListener != null)
                mIAdSplashListener.onCSJSplashAdDismiss();
            Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=KS" + "-onCSJSplashAdDismiss=:");
            return;
        }
        Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=KS" + "-showKSSplashAd=:");
        View view = mSplashScreenAd.getView(mActivity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.i(TAG, "Splash:loadSplashAd-onAdClicked");
                mIAdSplashListener.onCSJSplashAdClick();
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Log.i(TAG, "Splash:loadSplashAd-onError-error:code:"+code+" ::extra::"+extra);
                if (mIAdSplashListener != null) mIAdSplashListener.onCSJSplashAdLoad(null);
            }

            @Override
            public void onAdShowStart() {
                Log.i(TAG, "Splash:loadSplashAd-onAdShowStart");
                // In double-splash mode each show start flips the count: from 1 it drops to 0 and
                // returns, from 0 it rises to 1. If nothing else changes it, an ad from
                // loadSplashAd (which set 1) runs with 0, so its end or skip goes to the listener
                // as dismiss or skip.
                if (CommonUtil.Companion.getDoubleSplashAdFalg()){
                    if (CommonUtil.Companion.getSplashADNum() == 1){
                        CommonUtil.Companion.setSplashADNum(0);
                        return;
                    }
                    CommonUtil.Companion.setSplashADNum(1);
                }
            }

            @Override
            public void onAdShowEnd() {
                // With a count of 1, the end becomes a request for onLoadDoubleSplashAd instead of
                // a dismiss.
                if (CommonUtil.Companion.getDoubleSplashAdFalg()){
                    if (CommonUtil.Companion.getSplashADNum() == 1){
                        if (mIAdSplashListener != null) mIAdSplashListener.onLoadDoubleSplashAd();
                        return;
                    }
                }
                Log.i(TAG, "Splash:loadSplashAd-onAdShowEnd");
                mIAdSplashListener.onCSJSplashAdDismiss();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                Log.i(TAG, "Splash:loadSplashAd-onSkippedAd");
                if (CommonUtil.Companion.getDoubleSplashAdFalg()){
                    if (CommonUtil.Companion.getSplashADNum() == 1){
                        if (mIAdSplashListener != null) mIAdSplashListener.onLoadDoubleSplashAd();
                        return;
                    }
                }
                mIAdSplashListener.onCSJSplashAdSkip();
            }
        });

        // Runs 200 ms later and checks mSplashScreenAd's enabled state at that time. It clears the
        // container, adds the view at full size and sets setLoadSAdErrorFlag(-1) in CommonUtil.
        mSplashContView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Splash:loadSplashAd-AdLoad:isAdEnable:"+mSplashScreenAd.isAdEnable());
                if (mSplashScreenAd.isAdEnable()){
                    mSplashContView.removeAllViews();
                    // 将广告视图添加到广告容器中
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mSplashContView.addView(view);
                    mSplashScreenAd = null;
                    CommonUtil.Companion.setLoadSAdErrorFlag(-1);
                }
            }
        }, 200);
    }

    private KsInterstitialAd mKsInterstitialAd;
    /**
     * Requests an interstitial sized screenWidth by height and shows it as soon as it loads;
     * contView is only passed along to retries. Failures step through the fallback list with
     * adLoadInteractionErrorNum as the index and end with onKSADLoadError(3).
     */
    public void loadInterstitialAd(FrameLayout contView, int screenWidth, int height, String adId, Activity activity, IAdInteractionListener adListener) {
        Log.i(TAG, "Splash:loadInterstitialAd-onVideoPlayStart:adId:" + adId);
        Log.i(TAG, "Splash:loadInterstitialAd-onVideoPlayStart:width:" + screenWidth + "  :height:" + height);
        this.mIAdBannerListener = adListener;
        KsScene scene = new KsScene.Builder(Long.parseLong(adId))
                .height(height) // 插屏高度设置
                .width(screenWidth) // 插屏宽度设置
                .build(); // 此处传入您的 posId
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "Splash:loadInterstitialAd-onError-error:code:"+code+" ::msg::"+msg);
                Log.i(TAG, "Splash:loadInterstitialAd-onError:adLoadErrorNum:"+adLoadInteractionErrorNum+" KSADSSIZE:::"+CommonUtil.Companion.getKsAds().size());

                if (adLoadInteractionErrorNum < CommonUtil.Companion.getKsAds().size()) {
                    BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadInteractionErrorNum));
                    loadInterstitialAd(contView, screenWidth, height, bignum.longValue() + "", activity, adListener);
                } else {
                    adLoadInteractionErrorNum = 0;
                    if(mIAdBannerListener != null) {
                        mIAdBannerListener.onKSADLoadError(3);
                    }
                }
                adLoadInteractionErrorNum++;
            }
            @Override
            public void onRequestResult(int adNumber) {
                Log.i(TAG, "Splash:loadInterstitialAd-onRequestResult:adNumber:"+adNumber);
            }
            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                if (list != null && list.size() > 0) {
                    mKsInterstitialAd = list.get(0);
                    Log.i(TAG, "Splash:loadInterstitialAd-AdLoad-success:");
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
                    // The show runs on the activity's UI thread. If it throws, the exception is
                    // swallowed, setLoadIAdErrorFlag(-1) is skipped and the listener is not told.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                mKsInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
                                CommonUtil.Companion.setLoadIAdErrorFlag(-1);
                            }catch (Exception e){}
                        }
                    });
                    mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Log.i(TAG, "Splash:loadInterstitialAd-onAdClicked:");
                            if (mIAdBannerListener != null)  mIAdBannerListener.onCSJInteractionClick();
                        }
                        @Override
                        public void onPageDismiss() {
                            Log.i(TAG, "Splash:loadInterstitialAd-onPageDismiss:");
                            if (mIAdBannerListener != null)  mIAdBannerListener.onCSJInteractionDismiss();
                        }
                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            Log.i(TAG, "Splash:loadInterstitialAd-VideoPlayError-error:code:"+i+" ::extra::"+i1);
                        }
                        @Override
                        public void onVideoPlayEnd() {
                            Log.i(TAG, "Splash:loadInterstitialAd-onVideoPlayEnd:");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.i(TAG, "Splash:loadInterstitialAd-onVideoPlayStart:");

                        }

                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "Splash:loadInterstitialAd-onAdShow:");
                        }

                        @Override
                        public void onAdClosed() {
                            Log.i(TAG, "Splash:loadInterstitialAd-onAdClosed:");
                        }

                        @Override
                        public void onSkippedAd() {
                            Log.i(TAG, "Splash:loadInterstitialAd-onSkippedAd:");
                        }
                    });

                } else {
                    Log.i(TAG, "Splash:loadInterstitialAd-AdLoad-error:code:");
                    Log.i(TAG, "Splash:loadInterstitialAd-onError:adLoadErrorNum:"+adLoadInteractionErrorNum+" KSADSSIZE:::"+CommonUtil.Companion.getKsAds().size());
                    // A null or empty result takes the same fallback path as onError.
                    if (adLoadInteractionErrorNum < CommonUtil.Companion.getKsAds().size()) {
                        BigDecimal bignum = new BigDecimal(CommonUtil.Companion.getKsAds().get(adLoadInteractionErrorNum));
                        loadInterstitialAd(contView, screenWidth, height, bignum.longValue() + "", activity, adListener);
                    } else {
                        adLoadInteractionErrorNum = 0;
                        if(mIAdBannerListener != null){
                            mIAdBannerListener.onKSADLoadError(3);
                        }
                    }
                    adLoadInteractionErrorNum++;
                }
            }
        });
    }

    /**
     * Drops the shared feed and interstitial listener and the feed and interstitial ad references.
     * Reward-video and splash state, mActivity and all four counters are left as they are.
     */
    public void destroyRes() {
        mIAdBannerListener = null;
        if (mKsInterstitialAd != null) mKsInterstitialAd = null;
        if (ksFeedAd != null) ksFeedAd = null;
    }
}
