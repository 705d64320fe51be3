/*
 * Shows a page in a WebView under a title bar whose top spacer matches the status bar height.
 * initView reads the url and title extras, turns on JavaScript and DOM storage, and exposes
 * JsBridge before loading. It also registers for EventBus, and onDestroy unregisters. A close
 * request from the bridge arrives as an ADVideoEvent and finishes only the matching page.
 */
package com.yw.benefit.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.base.YXBaseActivity
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.presenter.JsBridge
import com.yw.benefit.utils.CommonUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 网页：标题栏 + WebView。页面可通过 JsBridge（window.android）取口红关卡数据、弹提示、关闭本页。
 */
class WebActivity : YXBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // The spacer's height is set in code from the real status bar height, since it differs
        // between devices.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(this))
        findViewById<View>(R.id.web_statusBar).layoutParams = params
        findViewById<TextView>(R.id.web_title).text = intent.getStringExtra("title") ?: ""
        findViewById<View>(R.id.web_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(JsBridge(this), "android")
        webView.loadUrl(intent.getStringExtra("url") ?: "")
        // Must stay paired with the unregister in onDestroy; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this)
    }

    /** JsBridge.close() (type 2) closes the page that called it. */
    @Subscribe
    fun webEvent(event: CommonEvent.ADVideoEvent) {
        // Every live WebActivity receives the event, so the identity check keeps other open pages
        // from closing.
        if (event.type == 2 && event.activity == this) {
            finish()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            launch(context, url, "", false)
        }

        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            launch(context, url, title, false)
        }

        @JvmStatic
        fun launch(context: Context, url: String, title: String, urlInfoFlag: Boolean) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("urlInfoFlag", urlInfoFlag)
            // Starting an activity from a non-Activity context, such as a Service or the
            // Application, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** 口红游戏：剩余次数随链接带给游戏页 */
        @JvmStatic
        fun open(activity: Activity, url: String, times: Int) {
            // For example, url "game" with times 3 opens "game?times=3", with an empty title.
            launch(activity, "$url?times=$times", "", false)
        }
    }
}
