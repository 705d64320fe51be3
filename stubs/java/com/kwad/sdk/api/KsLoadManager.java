// Stand-in for Kuaishou ads (com.kwad.sdk.api): loads ads. Every load reports one ad on the main looper; nothing goes
// over the network.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * No load ever fails in this stub, so onError is never called; the Kuaishou SDK calls it when a
 * request fails or brings back no ad.
 */
public class KsLoadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
        handler.post(() -> {
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
            listener.onRewardVideoResult(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        final List<KsFeedAd> ads = Collections.singletonList(new KsFeedAd());
        handler.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        handler.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        final List<KsInterstitialAd> ads = Collections.singletonList(new KsInterstitialAd());
        handler.post(() -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        default void onRequestResult(int adNumber) {
        }

        default void onRewardVideoResult(List<KsRewardVideoAd> ads) {
        }

        default void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
        }
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        default void onRequestResult(int adNumber) {
        }

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        default void onRequestResult(int adNumber) {
        }

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }
}
