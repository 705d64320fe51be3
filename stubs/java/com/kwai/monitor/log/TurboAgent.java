// Stand-in for Kuaishou monitor (com.kwai.monitor.log): attribution reporting. The device has no
// OAID here, so a registered listener is never told one; nothing is sent.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboAgent {
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    public static void registerOAIDListener(Context context, OAIDListener listener) {
    }
}
