// Stand-in for AppLog (com.bytedance.applog) analytics: keeps the user id; nothing is sent.
package com.bytedance.applog;

public class AppLog {
    private static String userUniqueId;

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
