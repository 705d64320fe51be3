/*
 * Shows a full-screen, non-cancelable centered dialog with a URL, a CD key, copy buttons for each
 * and a feed ad banner loaded after a delay. onViewCreated binds the views and registers the
 * dismiss cleanup, so it must run before showCdKeyDialog, which uses those lateinit views. The
 * dialog passes itself as the AdEventCallback: rendered ads go into the banner container, and
 * onAdShow records the ad's size and key, which dismissal reports to the app's ad manager.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

class CdKeyDialog(context: Context) : CenterDialog(context) ,AdEventCallback{

    private val adManager = AdPresenter()
    /**
     * Set only in onAdShow; if no ad was shown before dismissal, the report sends these initial
     * values.
     */
    var adWidth = 0
        private set
    var adHeight = 0
        private set
    var adPlatCode = ""
        private set
    private lateinit var bannerContainer: FrameLayout
    /**
     * Kept so dismissal can cancel a banner load that has not run yet.
     */
    private var bannerLoadTask: Runnable? = null
    private lateinit var closeButton: ImageView
    private lateinit var urlText: TextView
    private lateinit var copyUrlButton: TextView
    private lateinit var cdKeyText: TextView
    private lateinit var copyCdKeyButton: TextView

    override fun onViewCreated(savedInstanceState: Bundle?, rootView: View) {
        bannerContainer = rootView.findViewById<FrameLayout>(R.id.dialog_cdkey_banner)
        closeButton = rootView.findViewById<ImageView>(R.id.dialog_cdkey_conver_close)
        urlText = rootView.findViewById<TextView>(R.id.dialog_cdkey_url_cont)
        copyUrlButton = rootView.findViewById<TextView>(R.id.dialog_cdkey_url_copy)
        cdKeyText = rootView.findViewById<TextView>(R.id.dialog_cdkey_cont)
        copyCdKeyButton = rootView.findViewById<TextView>(R.id.dialog_cdkey_copy)
        setOnDismissListener {
            // Removing the pending runnable stops a closed dialog from loading an ad into its
            // container afterwards.
            bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
            bannerContainer.removeAllViews()
            CommonUtil.videoAdShowFlag = false
            App.getAdManager()!!.reportLoadSuccess(adWidth, adHeight, adPlatCode)
        }
    }

    fun showCdKeyDialog(activity: Activity, url: String, cdKey: String) {
        // The runnable is stored through also, so the same instance can be removed on dismiss; it
        // runs after CommonUtil.adNativeDelayedTime milliseconds.
        bannerContainer.postDelayed(Runnable {
            // Clears any earlier banner so repeated calls don't stack ads.
            bannerContainer.removeAllViews()
            val presenter = App.getAdManager()!!
            val bannerId = CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode
            presenter.setInfoFeedAdId(bannerId)
            // Requests an ad as wide as the window and 160 high, with this dialog receiving render
            // and show events.
            App.getAdManager()!!.showFeedAd(
                activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        urlText.text = url
        cdKeyText.text = cdKey
        // Listeners are replaced on each call, so the copy buttons use the latest url and cdKey.
        closeButton.setOnClickListener {
            dismiss()
        }
        copyUrlButton.setOnClickListener {
            Utils.copy(url, context)
            Toast.makeText(context, "链接复制成功,快去登录吧", Toast.LENGTH_SHORT).show()
        }
        copyCdKeyButton.setOnClickListener {
            Utils.copy(cdKey, context)
            Toast.makeText(context, "CDKey复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onNativeAdRender(
        type: Int, code: Int, key: String, adView: View, ad: GMNativeAd?
    ) {
        bannerContainer.addView(adView)

    }

    override fun onAdShow(width: Int, height: Int, type: Int, code: Int, key: String) {
        adWidth = width
        adHeight = height
        adPlatCode = key
    }

    override fun onAdPause() {
        // A paused ad is dropped rather than left in the layout.
        bannerContainer.removeAllViews()
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
       return R.layout.dialog_cdkey_conver
    }

    override fun onContentCreated() {
        super.onContentCreated()
        val res = context.resources
        val screenHeight = res.displayMetrics.heightPixels
        // Full screen height together with the 1.0 width ratio makes the dialog cover the screen.
        window?.attributes?.height = screenHeight
        // The close button is the only way to dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getWidthRatio(): Float {
        return  1.0f
    }

    override fun getDimAmount(): Float {
        return  0.5f
    }

    override fun getAnimationStyle(): Int {
        return  R.style.CenterDialogAnimation
    }
}
