// Stand-in for CSJ (com.bytedance.sdk.openadsdk): a template native ad (the app keeps only references).
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void destroy();
}
