// Stand-in for Baidu Mobads (com.baidu.mobads.sdk.api): loads template (express) feed ads; a load reports one ad on the main
// looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        // Always one ad, never onNoAd or onNativeFail; the parameters and ad place are ignored.
        final List<ExpressResponse> ads = Collections.singletonList(new ExpressResponse(context));
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoad(ads));
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);

        default void onLpClosed() {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }
    }
}
