/*
 * Screen that shows the support QQ and QQ group with copy buttons, a share action and a feed ad
 * banner. initData sizes the status bar spacer and wires the click listeners. It then requests a
 * feed ad for code 10013 into the banner container and fills the contact texts from the app
 * config. Ad callbacks render the ad view into the banner and record the shown ad's level, slot
 * and platform code, which onDestroy reports to the app ad manager. Share results arrive through
 * the PlatformActionListener methods and show as toasts.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.NoDataListener
import com.yw.benefit.dialog.ShareDialog
import com.yw.benefit.entity.common.AppConfig
import com.yw.benefit.entity.common.ShareBean
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

class HomeConveredActivity : NBaseMVPActivity<BenefitApiPresenter, NoDataListener>(), View.OnClickListener, PlatformActionListener, NoDataListener, AdEventCallback {

private var nativeExpressAd: TTNativeExpressAd? = null
    private val adManager = AdPresenter()
    /**
     * Level, slot and platform code of the last shown ad. They stay 0, 0 and empty until onAdShow
     * runs.
     */
    private var adLevel = 0
    private var adSlot = 0
    private var adPlatCode: String = ""

    /**
     * Delegates to the AdEventCallback default, as do the other ad callbacks here except
     * onAdPause, onAdShow and onNativeAdRender.
     */
    override fun onInterstitialLoaded(type: Int,
        slot: Int,
        level: Int,
        index: Int,
        adPlatCode: String,
        ad: GMInterstitialAd?): Unit {
        super<AdEventCallback>.onInterstitialLoaded(type, slot, level, index, adPlatCode, ad)
    }

    override fun onInterstitialReady(type: Int,
        slot: Int,
        adPlatCode: String,
        ad: GMInterstitialAd?): Unit {
        super<AdEventCallback>.onInterstitialReady(type, slot, adPlatCode, ad)
    }

    override fun onAdClick(type: Int, slot: Int, level: Int, index: Int, adPlatCode: String): Unit {
        super<AdEventCallback>.onAdClick(type, slot, level, index, adPlatCode)
    }

    override fun onAdClose(type: Int, slot: Int, level: Int, index: Int, adPlatCode: String): Unit {
        super<AdEventCallback>.onAdClose(type, slot, level, index, adPlatCode)
    }

    override fun onAdFail(type: Int, slot: Int, level: Int, index: Int, adPlatCode: String): Unit {
        super<AdEventCallback>.onAdFail(type, slot, level, index, adPlatCode)
    }

    override fun onAdSkipped(type: Int): Unit {
        super<AdEventCallback>.onAdSkipped(type)
    }

    override fun onAdError(type: Int, slot: Int, adPlatCode: String): Unit {
        super<AdEventCallback>.onAdError(type, slot, adPlatCode)
    }

    override fun onAdReady(): Unit {
        super<AdEventCallback>.onAdReady()
    }

    override fun onAdOpen(): Unit {
        super<AdEventCallback>.onAdOpen()
    }

    /**
     * Empties the banner container, removing whatever ad view onNativeAdRender added.
     */
    override fun onAdPause(): Unit {
        findViewById<FrameLayout>(R.id.home_convered_banner).removeAllViews()
    }

    override fun onAdResume(): Unit {
        super<AdEventCallback>.onAdResume()
    }

    /**
     * Overwrites the fields on every show, so onDestroy reports only the last ad shown before the
     * screen closes.
     */
    override fun onAdShow(adLevel: Int, adSlot: Int, type: Int, index: Int, adPlatCode: String): Unit {
        this.adLevel = adLevel
        this.adSlot = adSlot
        this.adPlatCode = adPlatCode
    }

    /**
     * Created on the first share click and reused for later ones.
     */
    private val shareDialog: ShareDialog by lazy {
        ShareDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home_convered
    }

    override fun initView(): Unit {
        presenter = BenefitApiPresenter()
    }

    override fun initData(bundle: Bundle?): Unit {

        val decorView: View = this.window.decorView
        decorView.setSystemUiVisibility(8192)
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-1, -2)
        // Replaces the height set just above with the status bar height, so the spacer view
        // matches the system bar.
        layoutParams.height = CommonUtil.getStatusBarHeight(this)
        val viewById: View = findViewById<View>(R.id.home_convered_statusBar)
        viewById.setLayoutParams(layoutParams)
        findViewById<TextView>(R.id.home_convered_qq_group_copy).setOnClickListener(this)
        findViewById<TextView>(R.id.home_convered_qq_copy).setOnClickListener(this)
        findViewById<TextView>(R.id.home_convered_award).setOnClickListener(this)
        findViewById<TextView>(R.id.home_convered_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.home_convered_back).setOnClickListener(this)
        // The !! throws if the app config is not loaded. Every later getAppConfig()!! in this
        // screen has the same precondition.
        val appConfigEntity: AppConfig = CommonInfo.getAppConfig()!!
        // The csjMergeCode of the 10013 entry is set on the ad manager before showFeedAd, so the
        // request uses that id.
        var signAdCode = appConfigEntity.getSingleAdCode(10013)
        val csjMergeCode: String = signAdCode.csjMergeCode
        adManager.setInfoFeedAdId(csjMergeCode)
        // Asks for a feed ad that spans the window width with height 160 in the banner container.
        // This activity receives the ad callbacks.
        adManager.showFeedAd(this, 100132, findViewById<FrameLayout>(R.id.home_convered_banner), 10013, Utils.getWindowWidth(this), 160, this)
        // Each label is a fixed prefix plus a config value; the copy buttons read the same qq and
        // qqGroup fields again when clicked.
        findViewById<TextView>(R.id.home_convered_qq_group).setText(StringBuilder().append("客服QQ群：").append(CommonInfo.getAppConfig()!!.qqGroup).toString())
        findViewById<TextView>(R.id.home_convered_qq).setText(StringBuilder().append("客服QQ：").append(CommonInfo.getAppConfig()!!.qq).toString())
        return
    }

    override fun onClick(v: View): Unit {
        // Branches on raw id integers rather than R.id constants, so these values must equal the
        // generated ids of the clicked views. Two of them close the screen, and any unlisted id
        // does nothing.
        when(v.getId()) {
            2131296818 -> finish()
            2131296819 -> finish()
            2131296822 -> {
                Utils.copy(CommonInfo.getAppConfig()!!.qq, this)
                Utils.showLong("复制成功")
            }
            2131296824 -> {
                Utils.copy(CommonInfo.getAppConfig()!!.qqGroup, this)
                Utils.showLong("复制成功")
            }
            // Builds the share URL as shareUrl followed by the user id, and passes this activity,
            // which implements the share result callbacks below.
            2131296825 -> {
                val shareEntity: ShareBean = ShareBean()
                shareEntity.shareTitle = CommonInfo.getAppConfig()!!.shareTitle
                shareEntity.shareDescription = CommonInfo.getAppConfig()!!.shareDesc
                shareEntity.shareUrl = StringBuilder().append(CommonUtil.shareUrl).append(CommonInfo.userId()).toString()
                shareDialog.setShareData(shareEntity, this)
                shareDialog.show()
            }
        }


    }

    override fun onNativeAdRender(
        type: Int,
        slot: Int,
        adPlatCode: String,
        view: View,
        ad: GMNativeAd?,
    ) {
        // Clearing first keeps at most one rendered ad view in the container.
        findViewById<FrameLayout>(R.id.home_convered_banner).removeAllViews()
        findViewById<FrameLayout>(R.id.home_convered_banner).addView(view)
    }


    override fun onDestroy() {
        super.onDestroy()
        if (nativeExpressAd != null) {
            nativeExpressAd?.destroy()
        }
        // The !! throws if the app ad manager is null. If no ad was shown, the defaults 0, 0 and
        // an empty code are reported.
        App.getAdManager()!!.reportLoadSuccess(adLevel, adSlot, adPlatCode)

    }



    /**
     * Toast confirming the share succeeded.
     */
    override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
        Utils.showLong("分享成功")

    }

    /**
     * Toast saying the share was cancelled.
     */
    override fun onCancel(p0: Platform?, p1: Int) {
        Utils.showLong("取消分享")

    }

    /**
     * Toast saying the share failed; the platform, action code and error are not used.
     */
    override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
        Utils.showLong("分享失败")

    }


}
