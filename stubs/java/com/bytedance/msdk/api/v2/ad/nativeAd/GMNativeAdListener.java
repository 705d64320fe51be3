// Stand-in for GroMore (com.bytedance.msdk) v2: events of a native ad (base type).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
}
