// Stand-in for GroMore (com.bytedance.msdk) v2: the request for a splash ad.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    int downloadType;
    int timeOut;
    int width, height;

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
