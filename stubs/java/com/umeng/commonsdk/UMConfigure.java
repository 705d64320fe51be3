// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): no statistics are sent.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    /** No OAID provider here, so the listener gets null. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        // Always null here, unlike Umeng's SDK, which passes the device's OAID when it can read
        // one.
        listener.onGetOaid(null);
    }
}
