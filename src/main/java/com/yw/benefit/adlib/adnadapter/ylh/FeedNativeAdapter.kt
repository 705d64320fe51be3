/*
 * Bridges express-template native feed ads from the GDT SDK (com.qq.e) into the msdk custom native
 * adapter contract. load moves to a pool thread, builds an ADSize from the slot width and requests
 * one ad with the network slot id. The listener wraps each loaded view in a BenefitPresenter,
 * keeps these in a map keyed by view, and reports the list through callLoadSuccess. Later render,
 * exposure, click and close events look up the view's presenter in that map, so events for a view
 * not in the map are dropped. A bidding price is attached only when the bidding type is 1.
 */
package com.yw.benefit.adlib.adnadapter.ylh

import android.content.Context
import android.util.Log
import android.view.View
import com.bytedance.msdk.adapter.util.ThreadHelper
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class FeedNativeAdapter : GMCustomNativeAdapter() {

    /**
     * Log tag used by every log call in this adapter.
     */
    val TAG = "YLH-FeedNativeAd:"
    override fun load(
        context: Context?,
        gmAdSlotNative: GMAdSlotNative?,
        gmCustomServiceConfig: GMCustomServiceConfig?
    ) {
        ThreadHelper.runOnThreadPool(object : Runnable {
            override fun run() {
                // isExpressRender comes from the base adapter; only this branch builds a GDT
                // request, and the other branch only logs.
                if (isExpressRender) {
                    Log.i(TAG, "模板")
                    // gmAdSlotNative and gmCustomServiceConfig must be non-null here, otherwise
                    // the !! operators throw on the pool thread.
                    val adSize: ADSize = getAdSize(gmAdSlotNative!!)
                    val gdtSlotId = gmCustomServiceConfig!!.adnNetworkSlotId

                    val listener: NativeExpressAD.NativeExpressADListener = object : NativeExpressAD.NativeExpressADListener {
                        // Links each GDT view to the presenter handed to the msdk, so later
                        // per-view callbacks reach that same presenter; entries are removed only
                        // in onADClosed.
                        private val presenterMap: MutableMap<NativeExpressADView, BenefitPresenter> =
                            HashMap()

                        override fun onADLoaded(list: List<NativeExpressADView>) {
                            val linkedList: MutableList<BenefitPresenter> =
                                ArrayList()
                                for (adView in list) {
                                    val presenter = BenefitPresenter(adView, gmAdSlotNative)
                                    if (isBidding()) {
                                        // A negative ecpm is clamped to 0.0 before it becomes the
                                        // bidding price, e.g. -1 gives 0.0 while 150 stays 150.0.
                                        var ecpm = adView.ecpm.toDouble()
                                        if (ecpm < 0) {
                                            ecpm = 0.0
                                        }
                                        Log.e(TAG, "ecpm:$ecpm");
                                        presenter.setBiddingPrice(ecpm)
                                    }
                                    // The view is registered before callLoadSuccess, because every
                                    // later callback for it is resolved through this map.
                                    presenterMap[adView] = presenter
                                    linkedList.add(presenter)
                                }
                            callLoadSuccess(linkedList)
                        }

                        override fun onRenderFail(nativeExpressADView: NativeExpressADView) {
                            Log.i(TAG, "onRenderFail");
                            val presenter = presenterMap[nativeExpressADView]
                            // A missing presenter makes the ?. call a no-op; otherwise the failure
                            // is reported with the view itself and a fixed code.
                            presenter?.callNativeRenderFail(nativeExpressADView as View, "render fail", 40003)
                        }

                        override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
                            Log.i(TAG, "onRenderSuccess");
                            val presenter = presenterMap[nativeExpressADView]
                            presenter?.callNativeRenderSuccess(-1f, -2f)
                        }

                        override fun onADExposure(nativeExpressADView: NativeExpressADView) {
                            Log.i(TAG, "onADExposure");
                            val presenter = presenterMap[nativeExpressADView]
                            presenter?.callNativeAdShow()
                        }

                        override fun onADClicked(nativeExpressADView: NativeExpressADView) {
                            Log.i(TAG, "onADClicked");
                            val presenter = presenterMap[nativeExpressADView]
                            presenter?.callNativeAdClick()
                        }

                        override fun onADClosed(nativeExpressADView: NativeExpressADView) {
                            Log.i(TAG, "onADClosed");
                            val presenter = presenterMap[nativeExpressADView]
                            // Closing destroys the presenter and drops the map entry, so any later
                            // event for this view is ignored.
                            presenter?.onDestroy()
                            presenterMap.remove(nativeExpressADView)
                        }

                        override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {
                            Log.i(TAG, "onADLeftApplication");
                        }

                        override fun onNoAD(adError: AdError) {
                            Log.i(TAG,
                                "onNoAD errorCode = " + adError.errorCode + " errorMessage = "
                                        + adError.errorMsg
                            );
                            // The GDT error code and message are forwarded unchanged to the msdk
                            // as the load failure.
                            callLoadFail(
                                GMCustomAdError(
                                    adError.errorCode,
                                    adError.errorMsg
                                )
                            )
                        }

                    }
                    // loadAD(1) asks for a single ad, though onADLoaded still loops over whatever
                    // list it receives.
                    NativeExpressAD(context, adSize, gdtSlotId, listener).loadAD(1)
                } else Log.i(TAG, "其他类型")
            }
        })

    }

    private fun getAdSize(gmasn: GMAdSlotNative): ADSize {
        // Example: slot width 0 keeps ADSize(-1, -2), while width 360 gives ADSize(360, -2); the
        // height argument is always -2.
        var adSize = ADSize(-1, -2)
        if (gmasn.width > 0) {
            adSize = ADSize(gmasn.width, -2)
        }
        return adSize
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        winnerAdnId: Int,
        map: Map<String, Any>?
    ) {
        Log.e(TAG,
            "_______自定义胜出 win:" + win + "    winnerPrice:" + winnerPrice + "   loseReason:" + winnerAdnId
        );
        // Only logs the outcome; the bid result itself is handled by the base class.
        super.receiveBidResult(win, winnerPrice, winnerAdnId, map)
    }

    fun isBidding(): Boolean {
        // True only when the inherited biddingType equals 1; onADLoaded uses it to decide whether
        // to set a price on each presenter.
        return 1 == this.biddingType
    }


}
