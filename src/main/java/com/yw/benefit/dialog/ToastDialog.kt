/*
 * Shows a single text message in a full-height dialog with a transparent window background;
 * back-press and outside touches cannot cancel it, so code has to dismiss it.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yw.benefit.R

class ToastDialog(context: Context) : CenterDialog(context) {

    private lateinit var toastView: TextView

    override fun onViewCreated(bundle: Bundle?, view: View) {
        toastView = view.findViewById(R.id.dialog_toast)
    }

    /**
     * toastView is lateinit, so this must follow onViewCreated; calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun showMessage(message: String) {
        toastView.text = message
    }

    override fun getLayoutResId(bundle: Bundle?): Int {
        return R.layout.dialog_toast
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    override fun onContentCreated() {
        super.onContentCreated()
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        // Clears the window background so only the layout itself is drawn around the message.
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
