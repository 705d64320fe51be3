/*
 * Collects feedback text and a QQ contact, caps each field's length through a TextLimitWatcher,
 * and submits both through the presenter. Clicks are routed through onClick. The presenter reports
 * success via onObject, which shows a confirmation dialog for two seconds and then closes the
 * activity.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.SimpleListener
import com.yw.benefit.dialog.ToastDialog
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.TextLimitWatcher

class FeedBackActivity : NBaseMVPActivity<BenefitApiPresenter, SimpleListener>(),
    View.OnClickListener, SimpleListener, TextLimitWatcher.TextLimitListener {
    override fun getLayoutId(): Int =
        R.layout.activity_feedback

    /**
     * Built lazily, so the dialog is only created on the first successful submission.
     */
    private val toastDialog: ToastDialog by lazy {
        ToastDialog(this)
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(bundle: Bundle?) {

        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.feedback_statusBar).layoutParams = layoutParams

        findViewById<FrameLayout>(R.id.feedback_select_type).setOnClickListener(this)
        findViewById<ImageView>(R.id.feedback_back).setOnClickListener(this)
        findViewById<TextView>(R.id.feedback_commit).setOnClickListener(this)
        // The content field is capped at 100 with a matching warning text; the QQ field below uses
        // 20.
        val contentWatcher = TextLimitWatcher(
            applicationContext,
            findViewById(R.id.feedback_cont),
            103,
            100,
            "不能超过100个字~"
        )
        // This activity is the listener, but onTextEdited is empty, so edits trigger no extra work
        // here.
        contentWatcher.setTextListener(this)
        findViewById<EditText>(R.id.feedback_cont).addTextChangedListener(contentWatcher)
        val qqWatcher = TextLimitWatcher(
            applicationContext,
            findViewById(R.id.feedback_qq),
            103,
            20,
            "不能超过20个字~"
        )
        qqWatcher.setTextListener(this)
        findViewById<EditText>(R.id.feedback_qq).addTextChangedListener(qqWatcher)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.feedback_back -> finish()
            R.id.feedback_commit -> {
                val content = findViewById<EditText>(R.id.feedback_cont).text.toString()
                val qq = findViewById<EditText>(R.id.feedback_qq).text.toString()
                // Content is checked before contact, so an empty form reports only the missing
                // content. Neither value is trimmed, so input of only spaces passes both checks.
                if (content.isEmpty()) {
                    Utils.showLong("请输入建议内容")
                    return
                }
                if (qq.isEmpty()) {
                    Utils.showLong("请输入联系方式")
                    return
                }
                // Passing this as the listener means a successful submission arrives in onObject.
                presenter.submitFeedback(content, qq, this)
            }
        }
    }

    override fun onObject(any: Any) {

        // The argument is ignored, so any success object shows the same message.
        toastDialog.showMessage("您的意见反馈已提交成功")
        toastDialog.show()
        // After 2000 ms the dialog is dismissed and the activity finishes; Handler() binds to the
        // looper of the thread that calls onObject.
        Handler().postDelayed({
            toastDialog.dismiss()
            finish()
        },2000)
    }


    override fun onTextEdited(editable: Editable?) {}
}
