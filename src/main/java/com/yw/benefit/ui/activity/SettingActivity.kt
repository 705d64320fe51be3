/*
 * Settings screen for the app. initView sizes a status-bar spacer, shows the logo, the configured
 * email and the app description, and registers this activity as the click listener for the back
 * button, the two protocol rows, the email row and the logo. onClick routes each tap by view id:
 * back finishes the activity, the protocol rows open WebActivity with URLs from CommonInfo's app
 * config, the email row copies the address and shows a message, and logo taps flip devModeEnabled.
 * All views are fetched through getCachedView, which memoizes findViewById lookups in viewCache.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.yw.benefit.R
import com.yw.benefit.base.YXBaseActivity
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils

class SettingActivity : YXBaseActivity(), View.OnClickListener {

    /**
     * Flipped by each logo tap. The channel text appears only on a tap that finds it true, and
     * that tap sets it back to false.
     */
    private var devModeEnabled = false
    /**
     * Created on the first getCachedView call. It maps view ids to the views already found in this
     * activity's layout.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_settting
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initView() {
        val window: Window = window
        val decorView: View = window.decorView
        // This flag asks the system to draw dark status-bar icons. Assigning it replaces any
        // visibility flags set earlier on the decor view.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        /* 设置StatusBar高度 */
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The spacer takes the status bar's height, so the content below it starts under the bar.
        // Its width fills the parent.
        params.height = CommonUtil.getStatusBarHeight(this)
        getCachedView(R.id.setting_statusBar).layoutParams = params
        ImageDisplay.display(getCachedView(R.id.setting_logo) as ImageView, R.drawable.icon_app_logo, 20)
        (getCachedView(R.id.setting_back) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.setting_user_protocol) as FrameLayout).setOnClickListener(this)
        (getCachedView(R.id.setting_privacy_protocol) as FrameLayout).setOnClickListener(this)
        (getCachedView(R.id.setting_email) as FrameLayout).setOnClickListener(this)
        (getCachedView(R.id.setting_logo) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.setting_email_cont) as TextView).text = CommonInfo.getAppConfig()!!.getEmail()
        (getCachedView(R.id.setting_app_des) as TextView).text = CommonInfo.getAppConfig()!!.getAppDes()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.setting_back -> finish()
            R.id.setting_user_protocol -> {
                WebActivity.launch(
                    this, CommonInfo.getAppConfig()!!.getUserProtocol(),
                    "用户协议", false
                )
            }
            R.id.setting_privacy_protocol -> {
                WebActivity.launch(
                    this, CommonInfo.getAppConfig()!!.getPrivacyPolicy(),
                    "隐私协议", false
                )
            }
            R.id.setting_email -> {
                Utils.copy(
                    CommonInfo.getAppConfig()!!.getEmail(),
                    this@SettingActivity
                )
                Utils.showLong("复制成功")
            }
            R.id.setting_logo -> {
                // Every second tap on the logo shows the app channel
                if (devModeEnabled) {
                    devModeEnabled = false
                    Utils.showLong(
                        getString(R.string.app_channel)
                    )
                } else {
                    devModeEnabled = true
                }
            }
        }
    }

    /**
     * Returns the view for viewId. It calls findViewById only on the first request for that id and
     * serves later requests from viewCache.
     */
    fun getCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var cachedView = viewCache!![viewId]
        if (cachedView == null) {
            cachedView = findViewById(viewId)
            viewCache!![viewId] = cachedView
        }
        return cachedView!!
    }
}
