/*
 * Shows the stored user's total coin count under a status-bar-sized spacer. The back icon closes
 * the activity.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.ReviewListener
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil

class AppToolCoinActivity : NBaseMVPActivity<BenefitApiPresenter, ReviewListener>(), View.OnClickListener, ReviewListener {


    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(bundle: Bundle?) {
        val decorView = window.decorView
        // A light status bar gives dark status icons, which stay readable on a light background.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The spacer gets exactly the status bar height, so the content below starts just under
        // the bar.
        layoutParams.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.tool_coin_statusBar).layoutParams = layoutParams

        // With no stored user, the coin text keeps whatever the layout defines.
        if (CommonInfo.getUser() != null) {
            findViewById<TextView>(R.id.tool_coin_num).text = CommonInfo.getUser()!!.totalCoins.toString()
        }
        // Back is handled by this lambda rather than by onClick.
        findViewById<ImageView>(R.id.tool_coin_back).setOnClickListener { finish() }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int =
        R.layout.activity_app_tool_coin

    override fun onClick(view: View?) {

    }
}
