// Stand-in for GroMore (com.bytedance.msdk) v2: the request for native (feed) ads; width and height are in dp.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    int adStyleType;
    int adCount = 1;
    int downloadType;
    int width, height;

    public int getWidth() {
        return width;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
