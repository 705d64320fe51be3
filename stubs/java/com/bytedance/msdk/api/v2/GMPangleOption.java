// Stand-in for GroMore (com.bytedance.msdk) v2: Pangle (CSJ) options for the mediation config.
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
    boolean useTextureView;
    int titleBarTheme;
    int[] directDownloadNetworkType = new int[0];

    public static class Builder {
        private final GMPangleOption option = new GMPangleOption();

        public Builder setIsUseTextureView(boolean useTextureView) {
            option.useTextureView = useTextureView;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... types) {
            option.directDownloadNetworkType = types;
            return this;
        }

        public Builder setTitleBarTheme(int theme) {
            option.titleBarTheme = theme;
            return this;
        }

        public GMPangleOption build() {
            return option;
        }
    }
}
