/*
 * Adapts GDT unified interstitial ads to the msdk custom interstitial contract. load runs on a
 * pool thread and requires an Activity context. It creates the UnifiedInterstitialAD with a
 * listener that turns each GDT event into the matching load result or callInterstitial call, then
 * starts loading. showAd, isReadyStatus and onDestroy all act through the single
 * mUnifiedInterstitialAD field, which is written on pool threads and read on the UI thread, hence
 * @Volatile. onDestroy clears the field; after that, showAd does nothing and the status is not
 * ready.
 */
package com.yw.benefit.adlib.adnadapter.ylh

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.msdk.adapter.util.ThreadHelper
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

//插屏适配
class InteractionAdapter : GMCustomInterstitialAdapter() {
    @Volatile
    var mUnifiedInterstitialAD: UnifiedInterstitialAD? = null
    val TAG: String = "YLH-InteractionAd:"
    /**
     * Tracks the outcome of the latest load callback: true after onADReceive, false after onNoAD.
     */
    var isLoadSuccess = false

    override fun load(
        context: Context?,
        gmAdSlotInterstitial: GMAdSlotInterstitial?,
        gmCustomServiceConfig: GMCustomServiceConfig?
    ) {
        ThreadHelper.runOnThreadPool(object : Runnable {
            override fun run() {

                // Any non-Activity context, including null, fails at once with code 40000, and no
                // GDT request is made.
                if (context is Activity) {
                    // The field is assigned before loadAD is called, which lets onADReceive read
                    // it with !!.
                    mUnifiedInterstitialAD = UnifiedInterstitialAD(
                        context,
                        gmCustomServiceConfig!!.adnNetworkSlotId,
                        object : UnifiedInterstitialADListener {
                            override fun onADReceive() {
                                isLoadSuccess = true
                                Log.i(TAG, "onADReceive")
                                if (isBidding()) {
                                    // A negative ecpm is clamped, e.g. -5 becomes 0.0 while 200
                                    // stays 200.0; a price goes with the success call only when
                                    // bidding.
                                    var ecpm = mUnifiedInterstitialAD!!.ecpm.toDouble()
                                    if (ecpm < 0) {
                                        ecpm = 0.0
                                    }
                                    Log.e(TAG, "ecpm:" + ecpm);
                                    callLoadSuccess(ecpm)
                                } else {
                                    callLoadSuccess()
                                }
                            }

                            override fun onVideoCached() {
                                Log.i(TAG, "onVideoCached");
                            }

                            override fun onNoAD(adError: AdError) {
                                isLoadSuccess = false
                                Log.i(TAG,
                                    "onNoAD errorCode = " + adError.errorCode + " errorMessage = "
                                            + adError.errorMsg
                                );
                                // Forwards GDT's code and message unchanged as the load failure.
                                callLoadFail(
                                    GMCustomAdError(
                                        adError.errorCode,
                                        adError.errorMsg
                                    )
                                )
                            }

                            override fun onADOpened() {
                                Log.i(TAG, "onADOpened");
                                callInterstitialAdOpened()
                            }

                            // The msdk records the show on exposure, not on opening.
                            override fun onADExposure() {
                                Log.i(TAG, "onADExposure");
                                callInterstitialShow()
                            }

                            override fun onADClicked() {
                                Log.i(TAG, "onADClicked");
                                callInterstitialAdClick()
                            }

                            override fun onADLeftApplication() {
                                Log.i(TAG, "onADLeftApplication");
                                callInterstitialAdLeftApplication()
                            }

                            override fun onADClosed() {
                                Log.i(TAG, "onADClosed");
                                callInterstitialClosed()
                            }

                            override fun onRenderSuccess() {

                            }

                            override fun onRenderFail() {

                            }
                        })
                    // Starts the request; results arrive later through the listener above.
                    mUnifiedInterstitialAD!!.loadAD()
                }else{
                    callLoadFail(
                        GMCustomAdError(
                           40000,
                            "context is not Activity"
                        )
                    )
                }
            }
        })
    }

    override fun showAd(activity: Activity?) {
        // The pool hop is followed by a post to the UI thread, where show runs. If the ad was
        // never created or has already been destroyed, nothing is shown and no callback fires.
        ThreadHelper.runOnThreadPool(object : Runnable {
            override fun run() {
                ThreadHelper.postOnUiThread(object : Runnable {
                    override fun run() {
                        if (mUnifiedInterstitialAD != null) {
                            mUnifiedInterstitialAD!!.show(activity)
                        }
                    }
                })
            }
        })
    }

    override fun isReadyStatus(): GMAdConstant.AdIsReadyStatus? {
        // Ready only when the ad exists and GDT reports it valid; a null field, e.g. after
        // onDestroy or a failed Activity check, gives not ready.
        return if (mUnifiedInterstitialAD != null && mUnifiedInterstitialAD!!.isValid()) {
            GMAdConstant.AdIsReadyStatus.AD_IS_READY
        } else {
            GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause");
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume");
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy");
        // Destruction runs on a pool thread after super.onDestroy; nulling the field then makes
        // later showAd and isReadyStatus see no ad.
        ThreadHelper.runOnThreadPool(object : Runnable {
            override fun run() {
                if (mUnifiedInterstitialAD != null) {
                    mUnifiedInterstitialAD!!.destroy()
                    mUnifiedInterstitialAD = null
                }
            }
        })
    }

    fun isBidding(): Boolean {
        // Bidding only when the base class bidding type equals 1; this picks which callLoadSuccess
        // overload onADReceive uses.
        return 1 == getBiddingType()
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        winnerAdnId: Int,
        map: MutableMap<String, Any>?
    ) {
        Log.e(
            TAG,
            "_______自定义胜出 win:" + win + "    winnerPrice:" + winnerPrice + "   loseReason:" + winnerAdnId
        );
        // Logs the bid outcome and leaves all handling to the base class.
        super.receiveBidResult(win, winnerPrice, winnerAdnId, map)
    }

}
