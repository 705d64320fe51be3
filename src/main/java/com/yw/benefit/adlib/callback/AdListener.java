/*
 * Callback contract for ad events: playback progress, dismissal and load failure. Every method has
 * an empty default body, so an implementer overrides only the events it needs.
 */
package com.yw.benefit.adlib.callback;

/**
 *
 * 用于监听広告的事件，如广告播放进度、广告消失；
 */
public interface AdListener {

    /**
     * 获取广告播放进度;
     */
    default void onProgress(int percent) {
    }

    /**
     * 获取广告的消失事件;
     */
    default void onDismissed() {
    }

    /**
     * 广告加载失败; type: 1 信息流, 2 开屏, 4 激励视频, 3/8 插屏
     */
    default void onLoadFail(int type) {
    }

    /**
     * 默认实现，不做任何处理
     */
    final class AdListenerHelper {

        public static void notifyDismissed(AdListener listener) {
        }

        public static void notifyProgress(AdListener listener, int progress) {
        }
    }

}
