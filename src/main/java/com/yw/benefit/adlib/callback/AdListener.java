package com.yw.benefit.adlib.callback;

/**
 *
 * 用于监听広告的事件，如广告播放进度、广告消失；
 */
public interface AdListener {

    /**
     * 获取广告播放进度;
     */
    void onProgress(int percent);

    /**
     * 获取广告的消失事件;
     */
    void onDismissed();

    /**
     * 默认实现，不做任何处理
     */
    final class AdListenerHelper {

        /**
         * Leaves the listener untouched, so onDismissed is never called from here.
         */
        public static void notifyDismissed(AdListener listener) {
        }

        /**
         * Leaves the listener untouched, so onProgress is never called from here.
         */
        public static void notifyProgress(AdListener listener, int progress) {
        }
    }

}
