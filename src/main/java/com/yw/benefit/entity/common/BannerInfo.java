/*
 * Pairs two Strings, bannerUrl and openUrl, with accessors; neither value is validated or parsed
 * here, and both start null.
 */
package com.yw.benefit.entity.common;

public class BannerInfo {
    public String bannerUrl;
    public String openUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
