// Stand-in for Kuaishou ads (com.kwad.sdk.api): an ad request (position id and size).
package com.kwad.sdk.api;

public class KsScene {
    long posId;
    int width, height, adNum = 1;
    boolean needShowMiniWindow;

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder needShowMiniWindow(boolean needShowMiniWindow) {
            scene.needShowMiniWindow = needShowMiniWindow;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
