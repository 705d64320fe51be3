// Stand-in for the Umeng common SDK (com.umeng.commonsdk.statistics.common.MLog): logs through
// android.util.Log while DEBUG is on.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static boolean DEBUG = false;

    public static void e(String message) {
        if (DEBUG) {
            Log.e("MobclickAgent", message);
        }
    }
}
