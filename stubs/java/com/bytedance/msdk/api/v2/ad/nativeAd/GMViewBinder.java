// Stand-in for GroMore (com.bytedance.msdk) v2: view ids of a self-rendered native ad (type only).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
}
