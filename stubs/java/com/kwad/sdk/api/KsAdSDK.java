// Stand-in for Kuaishou ads (com.kwad.sdk.api): SDK entry; init needs no set-up here.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context appContext, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
