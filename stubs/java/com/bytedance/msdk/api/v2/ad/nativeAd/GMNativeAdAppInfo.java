// Stand-in for GroMore (com.bytedance.msdk) v2: app info of a download ad (type only).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMNativeAdAppInfo {
}
