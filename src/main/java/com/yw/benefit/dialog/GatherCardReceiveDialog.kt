/*
 * A centered, full-width modal dialog telling the user they got a numbered card fragment, plus a
 * tip saying how many sets unlock an award. onViewCreated binds five views. The caller then uses
 * one of the two text setters to fill the title and the tip. Close and confirm both just dismiss.
 * onContentCreated sets the window height to the screen height and makes the dialog
 * non-cancelable.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R

class GatherCardReceiveDialog(context: Context): CenterDialog(context) {

    private lateinit var closeView: ImageView           //关闭按钮
    private lateinit var logoView: ImageView            //卡片图片
    private lateinit var toastView: TextView            //卡片名称
    private lateinit var confirmView: TextView          //确认兑换
    private lateinit var tipView: TextView              //温馨提示

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        closeView = view.findViewById(R.id.dialog_gather_card_receive_close)
        logoView = view.findViewById(R.id.dialog_gather_card_receive_logo)
        toastView = view.findViewById(R.id.dialog_gather_card_receive_taost)
        confirmView = view.findViewById(R.id.dialog_gather_card_receive_confirm)
        tipView = view.findViewById(R.id.dialog_gather_card_receive_tip)
        closeView.setOnClickListener { dismiss() }
        confirmView.setOnClickListener { dismiss() }
    }

    /**
     * Must run after onViewCreated, since toastView and tipView are lateinit. The numbers go
     * straight into the strings: number 3 and total 2 give a title naming fragment 【3】 and a tip
     * to collect 2 sets for awardName.
     */
    fun showCollectedFragment(awardName: String, number: Int, total: Int) {
        toastView.text = "恭喜您集到【$number】号碎片"
        tipView.text = "集满${total}套卡就可兑换$awardName"
    }

    /**
     * The tip is built exactly as in showCollectedFragment. Only the title wording differs,
     * calling the fragment a gift rather than collected.
     */
    fun showGiftFragment(awardName: String, number: Int, total: Int) {
        toastView.text = "赠送您【$number】号碎片"
        tipView.text = "集满${total}套卡就可兑换$awardName"
    }

    override fun onContentCreated() {
        super.onContentCreated()

        // On a 2340-pixel-tall display, height is 2340. It is applied only if window and its
        // attributes are non-null.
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
        return R.layout.dialog_gather_card_receive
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
