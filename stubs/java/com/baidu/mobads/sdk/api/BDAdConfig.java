// Stand-in for Baidu Mobads (com.baidu.mobads.sdk.api): the SDK config; init needs no set-up here.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    String appName, channelId, appsid;
    BDDialogParams dialogParams;
    boolean https;

    /**
     * Does nothing here, whereas the real init starts the Mobads SDK.
     */
    public void init() {
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setChannelId(String channelId) {
            config.channelId = channelId;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams dialogParams) {
            config.dialogParams = dialogParams;
            return this;
        }

        public Builder setHttps(boolean https) {
            config.https = https;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
