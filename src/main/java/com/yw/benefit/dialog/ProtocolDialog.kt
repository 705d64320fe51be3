/*
 * A full-screen modal dialog that asks the user to accept the agreements before going on. The
 * agree and disagree controls each report the choice to the supplied listener and then dismiss the
 * dialog. Tapping the first or second clickable span in the agree prompt opens the user agreement
 * or the privacy agreement in WebActivity without closing the dialog. Back presses and outside
 * touches are turned off, so the user leaves through one of the two buttons.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yw.benefit.R
import com.yw.benefit.ui.activity.WebActivity
import com.yw.benefit.widget.RSpannableTextView

class ProtocolDialog(context: Context, iProtocolListener: ProtocolListener) : CenterDialog(context) {

    /**
     * Receives the user's choice. Each button calls it before dismiss(), so the callback runs
     * while the dialog is still showing.
     */
    private val listener: ProtocolListener = iProtocolListener

    private lateinit var agreeToast: RSpannableTextView //同意提示
    private lateinit var agreeButton: TextView //同意按钮
    private lateinit var disagreeButton :ConstraintLayout //不同意按钮
    private lateinit var protocolContent: TextView //协议内容

    interface ProtocolListener {
        fun onAgree() //同意
        fun onDisagree() //不同意
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    override fun getLayoutResId(bundle: Bundle?): Int {
        return R.layout.dialog_protocol
    }

    override fun onViewCreated(bundle: Bundle?, view: View) {

        agreeToast = view.findViewById(R.id.dialog_protocol_agree_toast)
        agreeButton = view.findViewById(R.id.dialog_protocol_agree)
        disagreeButton = view.findViewById(R.id.dialog_protocol_disagree)
        protocolContent = view.findViewById(R.id.protocol_cont)
        // Lets the agreement TextView scroll its own long text, with no ScrollView around it.
        protocolContent.movementMethod = ScrollingMovementMethod.getInstance()

        agreeButton.setOnClickListener {
            listener.onAgree()
            dismiss()
        }

        disagreeButton.setOnClickListener {
            listener.onDisagree()
            dismiss()
        }

        // position is the index of the tapped span in the prompt text. Only 0 and 1 open a page,
        // and any other index does nothing.
        agreeToast.setSpannableClickListener(object : RSpannableTextView.SpannableClickListener{
            override fun onSpanClick(position: Int) {
                Log.i("DDDDDD","D::eC::$position")
                when(position){
                    0->{
                        WebActivity.launch(context, "https://docs.example/article?id=46", "用户协议", false)
                    }
                    1->{
                        WebActivity.launch(context, "https://docs.example/article?id=47", "隐私协议", false)
                    }
                }
            }
        })

    }

    override fun onContentCreated() {
        super.onContentCreated()
        val displayMetrics = getContext().resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels // 获取屏幕高度
        // Sets the window height to the full screen height in pixels, for example 2340 on a
        // 1080x2340 display.
        window?.attributes?.height = screenHeight
        // Both calls together make the dialog modal, since neither an outside tap nor Back closes
        // it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    override fun getWidthRatio(): Float {
        return 1f
    }
}
