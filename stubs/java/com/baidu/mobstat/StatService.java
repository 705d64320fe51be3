// Stand-in for Baidu Mobstat (com.baidu.mobstat.StatService): no statistics are sent.
package com.baidu.mobstat;

import android.content.Context;

/**
 * Every method ignores its arguments, while Mobstat itself acts on them.
 */
public class StatService {
    public static void setDebugOn(boolean on) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setStartType(boolean start) {
    }

    public static void autoTrace(Context context) {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void enableDeviceMac(Context context, boolean enable) {
    }

    public static void setUserId(Context context, String userId) {
    }
}
