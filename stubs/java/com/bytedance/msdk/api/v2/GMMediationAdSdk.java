// Stand-in for GroMore (com.bytedance.msdk) v2: initialisation; the config counts as loaded once initialize ran, and
// callbacks registered before that are told then (on the main looper). Nothing goes over the network.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static GMAdConfig config;
    private static final List<GMSettingConfigCallback> waiting = new ArrayList<>();

    public static synchronized void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        for (final GMSettingConfigCallback callback : waiting) {
            new Handler(Looper.getMainLooper()).post(callback::configLoad);
        }
        waiting.clear();
    }

    public static synchronized boolean configLoadSuccess() {
        return config != null;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        if (config != null) {
            new Handler(Looper.getMainLooper()).post(callback::configLoad);
        } else {
            waiting.add(callback);
        }
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        waiting.remove(callback);
    }
}
