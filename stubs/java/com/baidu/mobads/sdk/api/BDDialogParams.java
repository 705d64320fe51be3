// Stand-in for Baidu Mobads (com.baidu.mobads.sdk.api): download dialog options.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    int dialogType, animStyle;

    public static class Builder {
        private final BDDialogParams params = new BDDialogParams();

        public Builder setDlDialogType(int type) {
            params.dialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            params.animStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return params;
        }
    }
}
