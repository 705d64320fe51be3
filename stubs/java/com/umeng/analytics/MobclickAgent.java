// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): no statistics are sent.
package com.umeng.analytics;

/**
 * Every method is empty, so nothing is recorded or sent; Umeng's SDK records these page and
 * sign-in events for its statistics.
 */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
