/*
 * A centered, full-width modal dialog that shows a card-converted notice from the
 * dialog_gather_card_convered layout. Its close and confirm buttons both only dismiss it.
 * onViewCreated binds the views. onContentCreated stretches the window to screen height and blocks
 * cancellation. The remaining overrides give CenterDialog its layout, dim, width and animation.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R

class GatherCardConveredDialog(context: Context): CenterDialog(context) {

    private lateinit var closeView: ImageView           //关闭按钮
    private lateinit var logoView: ImageView            //卡片图片
    private lateinit var toastView: TextView            //卡片名称
    private lateinit var confirmView: TextView          //确认兑换

    /**
     * Binds the lateinit fields. Any member that reads them before this runs throws
     * UninitializedPropertyAccessException. Close and confirm behave the same: each dismisses with
     * no callback.
     */
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        closeView = view.findViewById(R.id.dialog_gather_card_convered_close)
        logoView = view.findViewById(R.id.dialog_gather_card_convered_logo)
        toastView = view.findViewById(R.id.dialog_gather_card_convered_taost)
        confirmView = view.findViewById(R.id.dialog_gather_card_convered_confirm)
        closeView.setOnClickListener { dismiss() }
        confirmView.setOnClickListener { dismiss() }
    }

    override fun onContentCreated() {
        super.onContentCreated()

        // The height comes from the resources' display metrics, e.g. 2340 on a 1080x2340 screen.
        // It is written into the window attributes only when both window and attributes are
        // non-null.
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
        return R.layout.dialog_gather_card_convered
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
