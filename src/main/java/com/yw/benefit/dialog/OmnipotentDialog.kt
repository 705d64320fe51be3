/*
 * A centered, full-width modal dialog offering to exchange a card now or later. onViewCreated
 * binds the views and makes the close and later buttons dismiss. The confirm button stays inert
 * until setOnConverListener attaches a callback, which runs before the dialog closes.
 * onContentCreated stretches the window to screen height and makes the dialog non-cancelable, so
 * users close it through its buttons.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R

class OmnipotentDialog(context: Context): CenterDialog(context) {

    private lateinit var closeView: ImageView           //关闭按钮
    private lateinit var logoView: ImageView            //卡片图片
    private lateinit var toastView: TextView            //卡片名称
    private lateinit var confirmView: TextView          //确认兑换
    private lateinit var laterConfirmView: TextView     //稍后兑换

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        closeView = view.findViewById(R.id.dialog_omnipotent_receive_close)
        logoView = view.findViewById(R.id.dialog_omnipotent_receive_logo)
        toastView = view.findViewById(R.id.dialog_omnipotent_receive_taost)
        confirmView = view.findViewById(R.id.dialog_omnipotent_conver_confirm)
        laterConfirmView = view.findViewById(R.id.dialog_omnipotent_later_confirm)

        closeView.setOnClickListener { dismiss() }
        laterConfirmView.setOnClickListener { dismiss() }
    }

    //确认兑换时回调后关闭弹窗
    fun setOnConverListener(onConver: () -> Unit) {
        // Replaces any earlier listener, so only the last callback registered fires. onViewCreated
        // must have run first, because confirmView is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        confirmView.setOnClickListener {
            onConver.invoke()
            dismiss()
        }
    }

    override fun onContentCreated() {
        super.onContentCreated()

        // The window height is set to the display's heightPixels, e.g. 2340 on a 1080x2340 screen.
        // It is skipped if window or attributes is null.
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
        return R.layout.dialog_gather_card_omnipotent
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
