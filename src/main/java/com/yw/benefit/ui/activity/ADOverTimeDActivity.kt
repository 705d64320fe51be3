/*
 * Shows a full-screen interstitial ad inside this activity's frame container, or finishes at once
 * when the ad loading loop counter has reached its limit. The presenter is created in initView,
 * and the ad is requested in initData. The activity closes when the ad callback onAdResume fires
 * or when a HomeInsertAdExitEvent is received. On destroy it asks the ad manager to load the next
 * ad, with this activity as the listener.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.presenter.AppDownloadPresenter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import org.greenrobot.eventbus.Subscribe

class ADOverTimeDActivity : NBaseMVPActivity<AppDownloadPresenter, ApiCallbacks.AppDownloadListener>(), ApiCallbacks.AppDownloadListener, AdEventCallback {

    private lateinit var adContainer: FrameLayout

    override fun initView() {
        presenter = AppDownloadPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Close right away once the ad loading loop has reached its limit
        if (CommonUtil.loadAdPlatILoopN < CommonUtil.adLoopLimitNum) {
            adContainer = findViewById(R.id.dialog_player_parent)
            if (intent.getIntExtra("adType", 1) != 3)
                CommonUtil.videoAdShowFlag = true
            else
                CommonUtil.videoAdShowFlag = true
            // The container is registered with the ad manager before the show call below, sized to
            // the window width, for the interaction ad code's merged code.
            App.getAdManager().setInteractionContainer(CommonInfo.getAppConfig()!!.getSingleAdCode(CommonUtil.interactionAdIdCode).csjMergeCode,
                    Utils.getWindowWidth(this),adContainer,0)
            // This activity is passed both as the host and as the AdEventCallback, so the ad's
            // resume callback reaches onAdResume and closes the screen.
            App.getAdManager().showFullInterstitialAd(this, 10020, CommonUtil.interactionAdIdCode,this)
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (intent.getIntExtra("adType", 1) != 3)
            CommonUtil.videoAdShowFlag = true
        else
            CommonUtil.videoAdShowFlag = true
    }

    /**
     * Lets another screen close this ad page by posting HomeInsertAdExitEvent.
     */
    @Subscribe
    fun homeInsertAdExitEvent(homeInsertAdExitEvent: CommonEvent.HomeInsertAdExitEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Starts loading the next ad as this screen goes away, so one is ready for the next
        // display.
        App.getAdManager().loadAdWithListener(0, this)
    }

    override fun onAdResume() {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ad_over_timed
    }
}
