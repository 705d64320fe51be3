/*
 * A dialog shown after a card exchange succeeds. It shows the award's name and image and collects
 * a QQ number and a delivery address. onViewCreated binds the views but wires only the close
 * button, so confirm does nothing until showAward installs its handler. That handler reads both
 * fields and stops while the QQ field is empty; otherwise it passes both strings to the caller's
 * callback and then dismisses. The window is stretched to screen height, and outside-touch and
 * back dismissal are disabled.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils

/**
 * 卡片兑换成功dialog
 */
class GatherCardSuccessDialog(context: Context): CenterDialog(context) {

    private lateinit var closeView: ImageView           //关闭按钮
    private lateinit var logoView: ImageView            //卡片图片
    private lateinit var toastView: TextView            //卡片名称
    private lateinit var qqView: EditText               //QQ号
    private lateinit var addressView: EditText          //收件地址
    private lateinit var confirmView: TextView          //确认兑换

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        closeView = view.findViewById(R.id.dialog_gather_card_success_close)
        logoView = view.findViewById(R.id.dialog_gather_card_success_logo)
        toastView = view.findViewById(R.id.dialog_gather_card_success_taost)
        qqView = view.findViewById(R.id.dialog_gather_card_success_qq)
        addressView = view.findViewById(R.id.dialog_gather_card_success_address)
        confirmView = view.findViewById(R.id.dialog_gather_card_success_confirm)

        closeView.setOnClickListener { dismiss() }
    }

    /**
     * Must be called after onViewCreated, because it uses lateinit views. Each call replaces the
     * confirm listener, so only the latest onCommit is ever invoked.
     */
    fun showAward(awardLogo: String, awardName: String, onCommit: (String, String) -> Unit) {
        toastView.text = "【${awardName}】"
        ImageDisplay.display(logoView, awardLogo, 1)
        confirmView.setOnClickListener {
            val qq = qqView.text.toString()
            val address = addressView.text.toString()
            // Only QQ is checked. With qq "12345" and an empty address, onCommit gets ("12345",
            // "") and the dialog closes. With an empty QQ, a long toast appears and the dialog
            // stays open.
            if (qq.isEmpty()) {
                Utils.showLong("请输入QQ号，方便与您联系")
                return@setOnClickListener
            }
            // The callback runs before dismiss. If it throws, dismiss is not reached.
            onCommit.invoke(qq, address)
            dismiss()
        }
    }

    override fun onContentCreated() {
        super.onContentCreated()

        // The height is taken from display metrics, e.g. 2340 pixels, and set only when window and
        // attributes exist.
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
        return R.layout.dialog_gather_card_success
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
