/*
 * Shows a simple screen with a status-bar spacer and a back button that closes it.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.yw.benefit.R
import com.yw.benefit.base.YXBaseActivity
import com.yw.benefit.utils.CommonUtil

class InviteOverActivity : YXBaseActivity(), View.OnClickListener {
    override fun initData(savedInstanceState: Bundle?) {
        val layoutParams1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The spacer takes the real status bar height, so the layout starts below the status bar
        // drawn with dark icons.
        layoutParams1.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.invite_over_statusbar).layoutParams = layoutParams1
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        findViewById<ImageView>(R.id.invite_over_back).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_over
    }

    override fun initView() {

    }

    /**
     * Only the back button is registered with this listener, so other ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.invite_over_back -> finish()

        }
    }
}
