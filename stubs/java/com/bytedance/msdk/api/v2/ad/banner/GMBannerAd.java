// Stand-in for GroMore (com.bytedance.msdk) v2: a banner (the app keeps only a reference; none is loaded).
package com.bytedance.msdk.api.v2.ad.banner;

public class GMBannerAd {
    public void destroy() {
    }
}
