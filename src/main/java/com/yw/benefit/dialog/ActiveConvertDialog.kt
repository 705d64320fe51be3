/*
 * Shows a full-height dialog that offers to convert the user's activity points into coins, at 10
 * coins per point, with a native feed ad loaded into a container after a delay. onViewCreated
 * binds the views that showConversion and the ad callbacks use, so it must run before them. When
 * the ad view arrives through onNativeAdRender, a 3-second countdown hides the close button until
 * it ends. onAdShow stores the ad's type, position and platform code. closeWithReport then sends
 * those values to reportLoadSuccess, after cancelling the pending load, destroying the ad,
 * stopping the countdown and clearing the container.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

class ActiveConvertDialog(context: Context) : CenterDialog(context), AdEventCallback {

    /**
     * Created anew on each startCountDown call and cancelled in closeWithReport.
     */
    private var countDownHelper: CountDownHelper? = null
    /**
     * Kept from onNativeAdRender only so that closeWithReport can destroy the ad.
     */
    private var mNativeAd: GMNativeAd? = null
    private lateinit var mTitle: TextView
    private lateinit var mTvConfirm: LinearLayout
    private lateinit var mTvReceive: TextView
    private lateinit var mIvClose: ImageView
    private lateinit var mAdContainer: FrameLayout
    /**
     * The delayed ad-load runnable, kept so that closeWithReport can remove it if the dialog
     * closes before the load runs.
     */
    private var bannerLoadTask: Runnable? = null
    private lateinit var tvCountDown: TextView
    /**
     * These three are filled by onAdShow; if no ad was shown, closeWithReport still reports 0, 0
     * and the initial string.
     */
    private var nativeAdType: Int = 0
    private var nativeAdPosition: Int = 0
    private var nativeAdPlatCode: String = ""

    override fun onContentCreated() {
        super.onContentCreated()
        val screenHeight = context.resources.displayMetrics.heightPixels
        // The window takes the full screen height, and cancelling is turned off, so only the close
        // icon or the confirm button ends the dialog.
        window?.attributes?.height = screenHeight
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Shows "3" and hides the close button, then ticks every 1000 ms for 3000 ms. Each tick shows
     * the whole seconds left by integer division, so 2400 ms shows "2". On finish the countdown
     * hides and the close button returns.
     */
    fun startCountDown() {
        tvCountDown.text = 3.toString() + ""
        tvCountDown.visibility = View.VISIBLE
        mIvClose.visibility = View.GONE
        countDownHelper = CountDownHelper(3000, 1000, object : CountDownHelper.TickListener {

            override fun onTick2(millisUntilFinished: Long) {
                tvCountDown.text = (millisUntilFinished / 1000).toString() + ""
            }

            override fun onFinished() {
                tvCountDown.text = 0.toString() + ""
                tvCountDown.visibility = View.GONE
                mIvClose.visibility = View.VISIBLE
            }
        })
        countDownHelper!!.start()
    }

    fun showConversion(activity: Activity, currentActive: Int, onConver: () -> Unit) {
        // When adFlag is off, the close button is shown at once. Otherwise it stays hidden until
        // the countdown started by onNativeAdRender finishes.
        if (!CommonUtil.adFlag) {
            tvCountDown.text = 3.toString() + ""
            tvCountDown.visibility = View.GONE
            mIvClose.visibility = View.VISIBLE
        } else {
            tvCountDown.text = 3.toString() + ""
            tvCountDown.visibility = View.VISIBLE
            mIvClose.visibility = View.GONE
        }

        // The runnable is saved into bannerLoadTask before it is posted, and it runs only after
        // adNativeDelayedTime.
        mAdContainer.postDelayed(Runnable {
            mAdContainer.removeAllViews()
            // The feed ad id comes from the config entry 10002 and is set before showFeedAd, which
            // gets the same 10002 and this dialog as callback, so the render and show events
            // return here.
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                mAdContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                callback = this@ActiveConvertDialog
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        mTitle.text = "您当前有" + currentActive + "活跃度可兑换"
        Log.i("DDDDD", "DDD:currentActive:" + currentActive)
        // Worked example: 25 points give 25 * 10 = 250 coins, computed as a Long.
        val active2Coin = currentActive * 10L
        Log.i("DDDDD", "DDD:activeToCoin:" + active2Coin)
        mTvReceive.text = "" + active2Coin + " 金币"
        mTvConfirm.setOnClickListener {
            // The ad is cleaned up and reported before the conversion callback runs and the dialog
            // is dismissed.
            closeWithReport()
            onConver()
            dismiss()
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        mIvClose = view.findViewById(R.id.dialog_active_conver_close)
        mTitle = view.findViewById(R.id.dialog_active_conver_toast)
        mTvReceive = view.findViewById(R.id.dialog_active_conver_coin)
        mTvConfirm = view.findViewById(R.id.dialog_active_conver_confirm)
        tvCountDown = view.findViewById(R.id.dialog_active_time_down)
        mAdContainer = view.findViewById(R.id.dialog_active_banner)
        mIvClose.setOnClickListener {
            closeWithReport()
            dismiss()
        }
        setOnDismissListener { }
    }

    fun closeWithReport() {
        // Every step is null-guarded, so this can run before any ad has loaded; reportLoadSuccess
        // is still called in that case.
        bannerLoadTask?.let { mAdContainer.removeCallbacks(it) }
        mNativeAd?.destroy()
        CommonUtil.videoAdShowFlag = false
        countDownHelper?.cancel()
        mAdContainer.removeAllViews()
        App.getAdManager()!!.reportLoadSuccess(nativeAdType, nativeAdPosition, nativeAdPlatCode)
    }

    override fun onNativeAdRender(
        adType: Int,
        position: Int,
        adPlatCode: String,
        view: View,
        nativeAd: GMNativeAd?
    ) {
        mNativeAd = nativeAd
        // The ad view is added to the container first, and only then does the countdown start that
        // holds back the close button.
        mAdContainer.addView(view)
        startCountDown()
    }

    override fun onAdShow(adType: Int, position: Int, code: Int, subCode: Int, adPlatCode: String) {
        nativeAdType = adType
        nativeAdPosition = position
        nativeAdPlatCode = adPlatCode
    }

    override fun onAdDestroy() {
        // Clears the ad view from the container when the ad is destroyed.
        mAdContainer.removeAllViews()
    }


    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_active_conver
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getWidthRatio(): Float {
        // A ratio of 1 makes the dialog span the full width.
        return 1f
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }
}
