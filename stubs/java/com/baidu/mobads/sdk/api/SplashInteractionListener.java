// Stand-in for Baidu Mobads (com.baidu.mobads.sdk.api): events of a splash ad.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onLpClosed();

    void onAdDismissed();

    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
