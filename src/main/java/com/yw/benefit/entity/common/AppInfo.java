/*
 * Holds two Strings, packageName and appName, with accessors; neither is checked, so both may stay
 * null.
 */
package com.yw.benefit.entity.common;

public class AppInfo {
    public String packageName;
    public String appName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
