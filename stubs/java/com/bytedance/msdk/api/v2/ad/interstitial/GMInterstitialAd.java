// Stand-in for GroMore (com.bytedance.msdk) v2: an interstitial (the app keeps only references; none is loaded).
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public class GMInterstitialAd {
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
    }
}
