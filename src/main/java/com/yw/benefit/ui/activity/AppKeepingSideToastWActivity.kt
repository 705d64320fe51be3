/*
 * Shows a toast-style window layout and, 50 ms after setup, opens the system screen where the user
 * can allow this package to draw over other apps. The activity finishes when that screen returns
 * with request code 10.
 */
package com.yw.benefit.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.BaseListener
import com.yw.benefit.presenter.BenefitApiPresenter

class AppKeepingSideToastWActivity : NBaseMVPActivity<BenefitApiPresenter, BaseListener>(), BaseListener,
    AdEventCallback {

    override fun getLayoutId(): Int =
        R.layout.ab_layout_window_toast


    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Passing null clears any click listener on the text view, so taps on it do nothing.
        findViewById<TextView>(R.id.window_toast_cont).setOnClickListener(null)
        // Opens the overlay permission screen; the activity closes once the user comes back
        findViewById<TextView>(R.id.window_toast_cont).postDelayed({
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName"))
            // Request code 10 must match the check in onActivityResult, or the activity never
            // finishes.
            startActivityForResult(intent, 10)
        }, 50)
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so the activity finishes whether or not the permission
        // was granted.
        if (requestCode == 10) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
