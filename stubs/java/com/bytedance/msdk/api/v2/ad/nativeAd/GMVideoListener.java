// Stand-in for GroMore (com.bytedance.msdk) v2: video events of a native ad (type only).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMVideoListener {
}
