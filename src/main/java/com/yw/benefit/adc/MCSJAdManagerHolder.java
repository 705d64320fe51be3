/*
 * Wraps the mediation ad SDK as one shared instance that loads splash, rewarded video, native
 * template, interstitial and banner ads and passes their events on to the app's own listener
 * interfaces. init must run first, because it builds the SDK config and calls
 * TTMediationAdSdk.initialize. Each load method first stores the caller's listener in a field. It
 * then loads at once when TTMediationAdSdk.configLoadSuccess() is true, or registers a
 * TTSettingConfigCallback that loads once the config arrives. Ad objects, listeners and the config
 * callback live in fields shared across calls, so a later load of the same kind replaces the
 * earlier one, and destroyRes releases what the fields still hold.
 */
package com.yw.benefit.adc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yw.benefit.App;
import com.yw.benefit.presenter.ADConfig;
import com.yw.benefit.presenter.CommonHandlerPresenter;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.CommonUtil;
import com.yw.benefit.utils.Utils;

import java.util.List;

public class MCSJAdManagerHolder {

    /**
     * Prefix for every Log.i message in this class; the text after it names the ad kind and the
     * load path, such as "SplashD" for the immediate splash load and "SplashI" for the
     * config-callback load.
     */
    private final String TAG = "YOUYATAG-CSJAd:";

    /**
     * Set only by init and read by loadMRewardVideoAd to derive the user id, so init has to run
     * before any rewarded load.
     */
    private Context mContext;
    //广告实例对象
    private ADConfig mADConfig;
    /**
     * Most recently created rewarded ad; the one-argument showRewardAD and destoryReward act on
     * this field, not on an ad the caller holds.
     */
    private TTRewardAd mttRewardAd;
    private TTSplashAd mTTSplashAd;
    /**
     * Native template ad from loadMDrawAd; replaced on every call and released by destroyRes.
     */
    private TTUnifiedNativeAd mTTAdNative;
    /**
     * Interstitial from loadMInteractionAd; it is shown as soon as it loads, so this field is
     * mainly kept for destroyRes.
     */
    private TTInterstitialAd mTTInterstitialAd;
    /**
     * Banner from loadMBannerAd; the load callbacks read this field, not a local variable, so a
     * second banner load before the first completes makes both callbacks report the newer banner.
     */
    private TTBannerViewAd mTTBannerViewAd;

    /**
     * Holds only the config callback registered most recently by any load method; each load that
     * finds the config not ready overwrites it, and destroyRes unregisters just the one held here.
     */
    private TTSettingConfigCallback mSettingConfigCallback;

    //回调监听
    private IAdRewardVideoListener mIAdRewardVideoListener;
    /**
     * Set by loadMSplashAd and read by both splash load callbacks and by the display listener.
     */
    private IAdSplashListener mIAdSplashListener;
    /**
     * Shared by the native template, interstitial and banner loads; the shared interstitial and
     * banner listeners read it when an event fires, so events go to whichever caller ran a load
     * method last.
     */
    private IAdInteractionListener mIAdBannerListener;
    /**
     * Read by the native ad's dislike and show callbacks, each behind a null check.
     */
    private IAdDrawListener mIAdDrawListener;

    /**
     * App id passed to TTAdConfig in buildConfig; it must hold the real value before init runs,
     * because the config is built once there.
     */
    public static String TTADCONFIGAPPID = "YOUR_PANGLE_APP_ID";
    public static String SPLASHADID = "887390530";   //开屏广告ID：887390530
    /**
     * Rewarded slot ids exposed as public statics; loadMRewardVideoAd takes its slot id as a
     * parameter rather than reading these fields.
     */
    public static String CSJREWARDVIDEOADTWOID_HOME = "945539521";  //激励视频广告位ID：945539521
    public static String CSJREWARDVIDEOADTWOID_STRATEGY = "945539536";  //激励视频广告位ID：945539536

    /**
     * Initialization-on-demand holder: the JVM initializes this nested class on the first
     * getInstance call, so the single instance is created lazily, and class-initialization rules
     * make that step thread-safe without locking.
     */
    private static class CSJADManager {
        /**
         * The instance keeps a Context in mContext, which lint reports as a leak when held through
         * a static field.
         */
        @SuppressLint("StaticFieldLeak")
        private static MCSJAdManagerHolder holder = new MCSJAdManagerHolder();
        public static MCSJAdManagerHolder instance() {
            return holder;
        }
    }

    /** 获取CSJ广告实例 */
    public static MCSJAdManagerHolder getInstance(){
        return CSJADManager.instance();
    }

    /** 获取穿山甲广告类实例对象 */
    private TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    private static boolean sInit;

    //请确保在请求广告之前完成SDK初始化
    public void init(Context mContext) {

        // Stored before doInit so that later rewarded loads can compute the device-based user id
        // from it.
        this.mContext = mContext;

        doInit(mContext);
    }

    //初始化聚合SDK
    private void doInit(Context context) {
        // Initialization can finish its config fetch later; that is why every load method checks
        // TTMediationAdSdk.configLoadSuccess() and otherwise waits in a TTSettingConfigCallback.
        TTMediationAdSdk.initialize(context, buildConfig(context));
    }

    /** 针对聚合进行的配置,你也可以自己进行扩展 */
    private TTAdConfig buildConfig(Context context) {

        // Builds the one config the SDK is initialized with: app id from TTADCONFIGAPPID, a fixed
        // app name, debug logging off, and the remaining numeric options passed through as given.
        return new TTAdConfig.Builder()
                .appId(TTADCONFIGAPPID)
                .appName("游蛙")
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .openDebugLog(false)
                .setPangleDirectDownloadNetworkType(4, 5)
                .needPangleClearTaskReset()
                .build();
    }

    /** 中介方广告释放内存回调  一般在退出应用调用 */
    public void destroyRes(){
        // The pending config callback is removed first, so the SDK no longer holds it and cannot
        // run a deferred load on an ad that is about to be destroyed.
        if (mSettingConfigCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        // Each ad is destroyed only when its field is set; the fields keep their references after
        // destroy.
        if(mTTSplashAd != null)
            mTTSplashAd.destroy();
        if(mTTAdNative != null)
            mTTAdNative.destroy();
        if(mTTInterstitialAd != null)
            mTTInterstitialAd.destroy();
        // The rewarded ad is not released here; destoryReward handles it separately.
        if(mTTBannerViewAd != null)
            mTTBannerViewAd.destroy();
        /**销毁Handler*/
        CommonHandlerPresenter.Companion.destoryWhatHandler(1);
        CommonHandlerPresenter.Companion.destoryHandler();
    }

    /** 销毁激励视频广告内存 */
    public void destoryReward(){
        // Releases only the current rewarded ad held in the field; the field still points to it
        // afterwards.
        if(mttRewardAd != null)
            mttRewardAd.destroy();
    }


    /** 开屏广告（广告位取自应用配置，传入的adId不使用） */
    public void loadMSplashAd(Activity activity, String adId, IAdSplashListener iSplashADListener){
        // Stored before the load starts, because both load-callback paths and the display listener
        // read the field rather than the parameter.
        mIAdSplashListener = iSplashADListener;

        // The slot id is the csjMergeCode of the app-config entry fetched with
        // getSingleAdCode(10000); the same entry's ylhCode feeds the GDT request info below.
        adId = CommonInfo.INSTANCE.getAppConfig().getSingleAdCode(10000).getCsjMergeCode();
        mTTSplashAd = new TTSplashAd(
                activity
                ,adId
        );
        // Requests a full-screen portrait image size of 1080 by 1920.
        final AdSlot mAdSlot = new AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build();
        final GdtNetworkRequestInfo gdtRequestInfo = new GdtNetworkRequestInfo(
                "YOUR_GDT_APP_ID"
                ,CommonInfo.INSTANCE.getAppConfig().getSingleAdCode(10000).getYlhCode());
        // Config ready: load now with the shared mSplashloadCallback field. Otherwise the load is
        // deferred to configLoad, which uses an inline callback with the same behaviour and a
        // different log prefix.
        if (TTMediationAdSdk.configLoadSuccess()) {
            // Waits up to 3000 ms. A timeout or a load failure reaches the listener through
            // onCSJSplashAdTimeOver.
            mTTSplashAd.loadAd(mAdSlot, mSplashloadCallback, 3000);
        } else {
            mSettingConfigCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(TAG,"Splash:load ad 在config 回调中加载广告");

                    // Same slot and same 3000 ms limit as the immediate path, so both paths time
                    // out alike.
                    mTTSplashAd.loadAd(mAdSlot, new TTSplashAdLoadCallback() {
                        @Override
                        public void onSplashAdLoadSuccess() {
                            if (mIAdSplashListener != null) {
                                mIAdSplashListener.onCSJSplashAdLoad(mTTSplashAd);
                            }
                        }

                        @Override
                        public void onSplashAdLoadFail(AdError adError) {
                            Log.i(TAG,"SplashI:"+adError.message);
                            if (mIAdSplashListener != null)
                                mIAdSplashListener.onCSJSplashAdTimeOver();
                        }

                        @Override
                        public void onAdLoadTimeout() {
                            Log.i(TAG,"Splash:onSplashAdTimeOver");
                            if (mIAdSplashListener != null)
                                mIAdSplashListener.onCSJSplashAdTimeOver();
                        }
                    }, 3000);
                }
            };
            // Registration overwrites mSettingConfigCallback, so if another ad kind registers
            // before this config arrives, destroyRes can no longer unregister this splash
            // callback.
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

        // Display events are passed on separately: skip and dismiss reach the caller through
        // different methods, so a caller that leaves the splash screen on either must handle both.
        mTTSplashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
                Log.i(TAG,"Splash:onAdClicked");
                isADClickFlag = true;
                mIAdSplashListener.onCSJSplashAdClick();
            }

            @Override
            public void onAdShow() {
                Log.i(TAG,"Splash:onSplashAdShow");
            }

            @Override
            public void onAdSkip() {
                Log.i(TAG,"Splash:onSplashAdSkip");
                if(mIAdSplashListener != null)
                    mIAdSplashListener.onCSJSplashAdSkip();
            }

            @Override
            public void onAdDismiss() {
                Log.i(TAG,"Splash:onAdDismiss");
                if(mIAdSplashListener != null)
                    mIAdSplashListener.onCSJSplashAdDismiss();
            }
        });
    }

    /**
     * Load callback for the immediate path. Both a failure and a timeout map to
     * onCSJSplashAdTimeOver, so the caller cannot tell them apart; the error message appears only
     * in the "SplashD" log line.
     */
    TTSplashAdLoadCallback mSplashloadCallback = new TTSplashAdLoadCallback() {
        @Override
        public void onSplashAdLoadSuccess() {
            if (mIAdSplashListener != null) {
                mIAdSplashListener.onCSJSplashAdLoad(mTTSplashAd);
            }
        }

        @Override
        public void onSplashAdLoadFail(AdError adError) {
            Log.i(TAG,"SplashD:"+adError.message);
            if (mIAdSplashListener != null)
                mIAdSplashListener.onCSJSplashAdTimeOver();
        }

        @Override
        public void onAdLoadTimeout() {
            Log.i(TAG,"Splash:onSplashAdTimeOver");
            if (mIAdSplashListener != null)
                mIAdSplashListener.onCSJSplashAdTimeOver();
        }
    };

    /** 激励视频结果回调 */
    public void setIAdRewardVideoListener(IAdRewardVideoListener listener,ADConfig aDConfig){
        // Besides the result listener, this stores the ADConfig that the show listeners notify
        // with the ad's network rit id on show, click and close; call it before showing for those
        // reports to happen.
        mIAdRewardVideoListener = listener;
        this.mADConfig = aDConfig;
    }

    /** 激励视频广告 */
    private boolean videoFlag = false;
    private boolean isADClickFlag = false;
    /**
     * Example: a load resets it to false, onRewardedAdShow sets it to true, and onRewardedAdClosed
     * passes the close on and resets it to false, so the two-argument showRewardAD passes on a
     * close that had no show before it.
     */
    private boolean videoRewardFlag = false;  //广告展示后才回调关闭
    /**
     * The result is asynchronous: once the video is cached, the listener receives
     * onCSJRewardVideoAdLoad(ad, true), and the caller then calls one of the showRewardAD methods.
     * A load failure is only logged and never reaches the listener.
     */
    public void loadMRewardVideoAd(Context mContext,String adId,IAdRewardVideoListener mRewardAdListener) {
        mIAdRewardVideoListener = mRewardAdListener;
        // Uses the mContext field set by init, not the parameter of the same name, and hashes the
        // device id with MD5 so the raw id is not sent as the user id.
        String userId = CommonUtil.Companion.string2MD5(Utils.getDeviceId(this.mContext));
        // Built with the application instance rather than the passed context, so the ad does not
        // keep a reference to an Activity.
        mttRewardAd = new TTRewardAd(App.Companion.getInstance(), adId);
        // Requests a single ad whose reward name, amount 1 and hashed user id come back in
        // onRewardVerify; the style and orientation numbers are passed through as given.
        AdSlot mAdSlot = new AdSlot.Builder()
                //rewardName  奖励的名称
                //rewardAmount 奖励的数量
                //userID 用户id
                //orientation 视频播放方向
                .setAdStyleType(2)
                .setAdCount(1)
                .setRewardName("数量") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(userId)//用户id
                .setOrientation(1)//视频播放方向
                .build();

        // Same ready-or-deferred branching as the splash load; the deferred path differs only in
        // its log text.
        if (TTMediationAdSdk.configLoadSuccess()) {
            mttRewardAd.loadRewardAd(mAdSlot, new TTRewardedAdLoadCallback() {

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    Log.i(TAG,"IReward-onRewardError-D: "+adError.code+", "+ adError.message);
                    if(adError.code != 20001 && !videoFlag){
                        videoFlag = false;
                    }
                }

                @Override
                public void onRewardVideoAdLoad() {
                    Log.i(TAG,"IReward-onRewardVideoAdLoad-D");
                    // A fresh load clears the shown flag, so a close left from an earlier ad
                    // cannot count as shown.
                    videoRewardFlag = false;
                }

                @Override
                public void onRewardVideoCached() {
                    // Cached is the point at which the video can be played, so the listener is
                    // told then rather than in onRewardVideoAdLoad.
                    Log.i(TAG,"IReward:onRewardVideoCached-D  IReward:mIAdRewardVideoListener:::"+mIAdRewardVideoListener);
                    //广告加载成功的时候返回
                    if (mIAdRewardVideoListener != null)
                        mIAdRewardVideoListener.onCSJRewardVideoAdLoad(mttRewardAd, true);
                    // Logs isReady so the logs show whether the cached ad can actually be shown.
                    Log.i(TAG,"IReward-showRewardAd:isReady=OO:"+mttRewardAd.isReady());
                }
            });
        } else {
            mSettingConfigCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(TAG,"IReward:load ad 在config 回调中加载广告");
                    mttRewardAd.loadRewardAd(mAdSlot, new TTRewardedAdLoadCallback() {

                        @Override
                        public void onRewardVideoLoadFail(AdError adError) {
                            Log.i(TAG,"IReward:onRewardError: "+adError.code+", "+ adError.message);
                            if(!videoFlag){
                                videoFlag = false;
                            }
                        }

                        @Override
                        public void onRewardVideoAdLoad() {
                            Log.i(TAG,"IReward:onRewardVideoAdLoad");
                            videoRewardFlag = false;
                        }

                        @Override
                        public void onRewardVideoCached() {
                            Log.i(TAG,"IReward:onRewardVideoCached  IReward:mIAdRewardVideoListener:::"+mIAdRewardVideoListener);
                            //广告加载成功的时候返回
                            if (mIAdRewardVideoListener != null)
                                mIAdRewardVideoListener.onCSJRewardVideoAdLoad(mttRewardAd, true);
                            Log.i(TAG,"IReward-showRewardAd:isReady=OO:"+mttRewardAd.isReady());
                        }
                    });
                }
            };
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /** 显示激励视频广告（传入广告实例对象） */
    public void showRewardAD(Activity activity , TTRewardAd mttRewardAd){
        Log.i(TAG,"IReward-showRewardA-d:Dactivity:"+activity);
        Log.i(TAG,"IReward-showRewardA-d:DisReady:"+mttRewardAd.isReady());
        mttRewardAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.i(TAG,"IReward:onRewardA-AdShow");
                videoRewardFlag = true;
                if(mADConfig != null){
                    // The network rit id is turned into a String by concatenation before it goes
                    // to ADConfig.
                    mADConfig.rewardedAdShow(""+mttRewardAd.getAdNetworkRitId());
                }
            }

            @Override
            public void onRewardClick() {
                Log.i(TAG,"IReward:onRewardClick  IReward:mIAdRewardVideoListener:::"+mIAdRewardVideoListener);
                if(mADConfig != null){
                    mADConfig.adVideoBarClick(""+mttRewardAd.getAdNetworkRitId());
                }
                if (mIAdRewardVideoListener != null)
                    mIAdRewardVideoListener.onAdVideoBarClick();
            }

            @Override
            public void onRewardedAdClosed() {
                Log.i(TAG,"IReward:onRewardedAdClosed  IReward:mIAdRewardVideoListener:::"+mIAdRewardVideoListener);
                if(mADConfig != null){
                    mADConfig.cSJRewardVAdClose(""+mttRewardAd.getAdNetworkRitId());
                }
                // A close is passed on only if a show came first in this listener's lifetime.
                if(videoRewardFlag)
                    mIAdRewardVideoListener.onCSJRewardVAdClose();
                videoRewardFlag = false;
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG,"IReward:onVideoA-Complete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG,"IReward:onRewardVideoError");
            }

            //返回奖励信息，可以在这里给下发奖励
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Passes the verify flag, amount and reward name through unchanged; any reward is
                // granted by the listener, not here.
                Log.i(TAG,"IReward:A-Reward:::verify:" + rewardItem.rewardVerify() + " amount:" +
                        rewardItem.getAmount() + " name:" + rewardItem.getRewardName());

                if (mIAdRewardVideoListener != null)
                    mIAdRewardVideoListener.onCSJRewardVerify(rewardItem.rewardVerify(),rewardItem.getAmount(),rewardItem.getRewardName());

            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG,"IReward:onRewardA-SkippedVideo");
            }
        });
    }

    /** 显示激励视频广告（使用原有实例对象） */
    public void showRewardAD(Activity activity ){
        // Returns silently when no rewarded ad has been created yet, so the caller gets no
        // callback at all.
        if(mttRewardAd == null) return;
        Log.i(TAG,"IReward-showRewardAd:activity:"+activity);
        Log.i(TAG,"IReward-showRewardAd:isReady:"+mttRewardAd.isReady());
        mttRewardAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.i(TAG,"IReward:onRewardedAdShow  IReward:mIAdRewardVideoListener:::"+mIAdRewardVideoListener);
                videoRewardFlag = true;
                if(mADConfig != null){
                    mADConfig.rewardedAdShow(""+mttRewardAd.getAdNetworkRitId());
                }
                // This variant also tells the result listener about the show, which the
                // two-argument version does not.
                if (mIAdRewardVideoListener != null)
                    mIAdRewardVideoListener.onRewardedAdShow();
            }

            @Override
            public void onRewardClick() {
                Log.i(TAG,"IReward:onRewardAdVideoBarClick  IReward:mIAdRewardVideoListener:::"+mIAdRewardVideoListener);
                if (mIAdRewardVideoListener != null)
                    mIAdRewardVideoListener.onAdVideoBarClick();
                if(mADConfig != null){
                    mADConfig.adVideoBarClick(""+mttRewardAd.getAdNetworkRitId());
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Log.i(TAG,"IReward:onRewardedAdClosed  IReward:mIAdRewardVideoListener:::"+mIAdRewardVideoListener);
                if(mADConfig != null){
                    mADConfig.cSJRewardVAdClose(""+mttRewardAd.getAdNetworkRitId());
                }
                // Here the close is passed on whether or not a show came first; videoRewardFlag is
                // only reset.
                mIAdRewardVideoListener.onCSJRewardVAdClose();
                videoRewardFlag = false;
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG,"IReward:onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG,"IReward:onRewardVideoError");
            }

            //返回奖励信息，可以在这里给下发奖励
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Log.i(TAG,"IReward:Reward:::verify:" + rewardItem.rewardVerify() + " amount:" +
                        rewardItem.getAmount() + " name:" + rewardItem.getRewardName());
                if (mIAdRewardVideoListener != null)
                    mIAdRewardVideoListener.onCSJRewardVerify(rewardItem.rewardVerify(),rewardItem.getAmount(),rewardItem.getRewardName());
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG,"IReward:onRewardSkippedVideo");
            }
        });
    }

    /** 原生模板 */
    public void loadMDrawAd(FrameLayout expressContainer, final Activity activity, String codeId,IAdInteractionListener iInteractionListener){
        // Events go to mIAdBannerListener, the same field the interstitial and banner loads use,
        // so a later load of either of those redirects this ad's render and click events.
        mIAdBannerListener = iInteractionListener;
        mTTAdNative = new TTUnifiedNativeAd(activity, codeId);
        final AdSlot mAdSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setAdCount(1)
                .setImageAdSize(280, 0)
                .build();

        // Both branches go through loadMDrawAD, so the ready and deferred paths cannot differ.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadMDrawAD(activity,mAdSlot,mTTAdNative);
        } else {
            mSettingConfigCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(TAG,"load ad 在config 回调中加载广告");
                    loadMDrawAD(activity,mAdSlot,mTTAdNative);
                }
            };
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Takes the first loaded ad, attaches dislike and express listeners, then renders it. The
     * result arrives through onNativeAdRenderSuccess with the rendered view and the ad, or through
     * onCSJInteractionError on a load or render failure.
     */
    private void loadMDrawAD(Activity activity, AdSlot slot, TTUnifiedNativeAd adNative){
        adNative.loadAd(slot,new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                Log.i(TAG,"onDrawFeedAdLoadload size : "+ads.size());
                // Only the first ad is used, which matches the setAdCount(1) request.
                TTNativeAd ttNativeAd = ads.get(0);
                // Selecting a reason, cancelling and refusing all map to the same
                // onCSJDrwwAdClose, so the caller removes the ad in each case.
                ttNativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        if(mIAdDrawListener != null)
                            mIAdDrawListener.onCSJDrwwAdClose();
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG,"onDrawonCancelload size : "+ads.size());
                        if(mIAdDrawListener != null)
                            mIAdDrawListener.onCSJDrwwAdClose();
                    }

                    @Override
                    public void onRefuse() {
                        if(mIAdDrawListener != null)
                            mIAdDrawListener.onCSJDrwwAdClose();
                    }
                });
                // Render and click events go to mIAdBannerListener, while show goes to
                // mIAdDrawListener, so a caller has to set both to see every event.
                ttNativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                    //渲染成功的回调
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.i(TAG,"onRenderSuccessDload size : "+ads.size());
                        if(mIAdBannerListener != null)
                            mIAdBannerListener.onNativeAdRenderSuccess(view,ads.get(0));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.i(TAG,"onDrawoderFailload size : "+ads.size());
                        if(mIAdBannerListener != null)
                            mIAdBannerListener.onCSJInteractionError(code,msg);
                    }


                    @Override
                    public void onAdShow() {
                        Log.i(TAG,"onDrawodShowload size : "+ads.size());
                        if(mIAdDrawListener != null)
                            mIAdDrawListener.onCSJDrwwAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG,"onDrawoClickeload size : "+ads.size());
                        if(mIAdBannerListener != null)
                            mIAdBannerListener.onCSJInteractionClick();
                    }
                });

                // Called after both listeners are attached, so the render result reaches them.
                ttNativeAd.render();


            }

            @Override
            public void onAdLoadedFial(AdError error) {
                Log.i(TAG,"onErrorDrawFeed load error : " + error.code + ", " + error.message);
                // A load failure uses the same error callback as a render failure; only the code
                // and message tell them apart.
                if(mIAdBannerListener != null)
                    mIAdBannerListener.onCSJInteractionError(error.code,error.message);
            }

        });
    }


    /**
     * Shared by every interstitial load; it reads mIAdBannerListener when each event fires, not
     * when it is attached.
     */
    private TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {
            Log.i(TAG,"onInterstitialAdShow");
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onInterstitialAdClick() {
            Log.i(TAG,"onInterstitialClicked");
            if(mIAdBannerListener != null)
                mIAdBannerListener.onCSJInteractionClick();
        }

        @Override
        public void onInterstitialClosed() {
            Log.i(TAG,"onInteractionAdDismiss");
            if(mIAdBannerListener != null)
                mIAdBannerListener.onCSJInteractionDismiss();
        }
    };

    /** 插屏广告 */
    public void loadMInteractionAd(String codeId, Activity activity, IAdInteractionListener iInteractionListener){
        // Loading and showing are one step here: the ad is shown on the Activity passed in as soon
        // as it loads, with no separate show method.
        mIAdBannerListener = iInteractionListener;
        mTTInterstitialAd = new TTInterstitialAd(activity, codeId);
        final AdSlot mAdSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setAdCount(1)
                .setImageAdSize(300,450) //根据广告平台上的代码位尺寸设置
                .build();
        // Same ready-or-deferred branching; both inline callbacks have the same behaviour.
        if (TTMediationAdSdk.configLoadSuccess()) {
            mTTInterstitialAd.loadAd(mAdSlot, new TTInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoadFail(AdError adError) {
                    Log.i(TAG,"onInteractionAdClickedload error : " + adError.code + ", " + adError.message);
                    if(mIAdBannerListener != null)
                        mIAdBannerListener.onCSJInteractionError(adError.code,adError.message);
                }

                @Override
                public void onInterstitialLoad() {
                    // The event listener is attached only when a caller listener exists, but the
                    // ad is shown either way.
                    if(mIAdBannerListener != null)
                        mTTInterstitialAd.setTTAdInterstitialListener(interstitialListener);
                    mTTInterstitialAd.showAd(activity);
                }
            });
        } else {
            mSettingConfigCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(TAG,"load Interaction ad 在config 回调中加载广告");
                    mTTInterstitialAd.loadAd(mAdSlot, new TTInterstitialAdLoadCallback() {
                        @Override
                        public void onInterstitialLoadFail(AdError adError) {
                            Log.i(TAG,"onInteractionAdClickedload error : " + adError.code + ", " + adError.message);
                            if(mIAdBannerListener != null)
                                mIAdBannerListener.onCSJInteractionError(adError.code,adError.message);
                        }

                        @Override
                        public void onInterstitialLoad() {
                            if(mIAdBannerListener != null)
                                mTTInterstitialAd.setTTAdInterstitialListener(interstitialListener);
                            mTTInterstitialAd.showAd(activity);
                        }
                    });
                }
            };
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    //设置Banner监听
    private TTAdBannerListener bannerListener = new TTAdBannerListener() {
        // Only clicks and closes are passed on to mIAdBannerListener; show is logged, and
        // leave-application and opened events are ignored.
        @Override
        public void onAdShow() {
            Log.i(TAG,"onBannerAdShow");
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClicked() {
            Log.i(TAG,"onBannerAdClicked");
            if(mIAdBannerListener != null)
                mIAdBannerListener.onCSJInteractionClick();
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG,"onBannerAdDismiss");
            if(mIAdBannerListener != null)
                mIAdBannerListener.onCSJInteractionDismiss();
        }
    };


    /** Banner广告 */
    public void loadMBannerAd(String adId, int expressViewWidth, int expressViewHeight, Activity activity, IAdInteractionListener iInteractionListener){
        // The width and height are not used in the slot; they are handed back unchanged in
        // onCSJBannerRenderSuccess so the caller can size its container, while the slot keeps its
        // fixed 280 by 144 image size.
        mIAdBannerListener = iInteractionListener;
        mTTBannerViewAd = new TTBannerViewAd(activity, adId);
        final AdSlot mAdSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setAdCount(1)
                .setBannerSize(6)
                .setImageAdSize(280, 144) //根据广告平台上的代码位尺寸设置
                .build();
        if (TTMediationAdSdk.configLoadSuccess()) {
            mTTBannerViewAd.loadAd(mAdSlot, new TTAdBannerLoadCallBack() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    Log.i(TAG,"onBannerAdClickedload error : " + adError.code + ", " + adError.message);
                    if(mIAdBannerListener != null)
                        mIAdBannerListener.onCSJInteractionError(adError.code,adError.message);
                }

                @Override
                public void onAdLoaded() {
                    // The banner view is fetched once loading ends and handed to the caller
                    // together with the ad object, so the caller adds it to its layout.
                    View bannerView = mTTBannerViewAd.getBannerView();
                    Log.i(TAG,"onBannerRenderSuccess");
                    if(mIAdBannerListener != null)
                        mIAdBannerListener.onCSJBannerRenderSuccess(bannerView,mTTBannerViewAd,expressViewWidth,expressViewHeight);
                }
            });
        } else {
            mSettingConfigCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.i(TAG,"load mTTBannerViewAd ad 在config 回调中加载广告");
                    mTTBannerViewAd.loadAd(mAdSlot, new TTAdBannerLoadCallBack() {
                        @Override
                        public void onAdFailedToLoad(AdError adError) {
                            Log.i(TAG,"onBannerAdClickedload error : " + adError.code + ", " + adError.message);
                            if(mIAdBannerListener != null)
                                mIAdBannerListener.onCSJInteractionError(adError.code,adError.message);
                        }

                        @Override
                        public void onAdLoaded() {
                            View bannerView = mTTBannerViewAd.getBannerView();
                            Log.i(TAG,"onBannerRenderSuccess");
                            if(mIAdBannerListener != null)
                                mIAdBannerListener.onCSJBannerRenderSuccess(bannerView,mTTBannerViewAd,expressViewWidth,expressViewHeight);
                        }
                    });
                }
            };
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

        // Attached right after the load call on either branch, so clicks and closes are passed on
        // whichever path loads the banner.
        mTTBannerViewAd.setTTAdBannerListener(bannerListener);
    }

}
