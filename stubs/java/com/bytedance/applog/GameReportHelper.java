// Stand-in for AppLog (com.bytedance.applog) game events: nothing is sent.
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
    }
}
