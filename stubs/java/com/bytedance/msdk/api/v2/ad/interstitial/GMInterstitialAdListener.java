// Stand-in for GroMore (com.bytedance.msdk) v2: events of a shown interstitial.
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);

    void onAdOpened();

    void onAdLeftApplication();

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
