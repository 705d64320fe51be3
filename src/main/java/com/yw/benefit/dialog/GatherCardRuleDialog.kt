/*
 * A centered, full-width modal dialog that shows rule text given by the caller. Its OK button and
 * close icon both only dismiss it. Views are bound in onViewCreated, and setContent fills the text
 * afterwards. onContentCreated sizes the window to screen height and blocks dismissal by outside
 * touch or back.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R

class GatherCardRuleDialog(context: Context): CenterDialog(context) {

    private lateinit var closeView: ImageView
    private lateinit var contView: TextView
    private lateinit var okView: TextView

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {

        closeView = view.findViewById(R.id.gather_card_rule_close)
        contView = view.findViewById(R.id.gather_card_rule_cont)
        okView = view.findViewById(R.id.gather_card_rule_ok)

        okView.setOnClickListener { dismiss() }
        closeView.setOnClickListener { dismiss() }

    }

    /**
     * Replaces the whole body text. Calling it before onViewCreated has bound contView throws
     * UninitializedPropertyAccessException, because the field is lateinit.
     */
    fun setContent(cont: String) {
        contView.text = cont
    }

    override fun onContentCreated() {
        super.onContentCreated()

        // The window height becomes the display's heightPixels, e.g. 2340, but only when window
        // and attributes are non-null.
        val outMetrics = context.resources.displayMetrics
        val height = outMetrics.heightPixels

        window?.attributes?.let {
            it.height = height
        }

        //禁止弹窗点击外部消失
        setCanceledOnTouchOutside(false)
        //禁止弹窗点击返回按钮消失
        setCancelable(false)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_gather_card_rule
    }

    /**
     * 弹窗遮罩层灰度[0, 1]
     */
    override fun getDimAmount(): Float {
        return 0.5f
    }
    /**
     * 弹窗宽度[0, 1]
     */
    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getAnimationStyle(): Int {
        //加载入场、离场动画效果
        return R.style.CenterDialogAnimation
    }
}
