/*
 * Shows a centered informational dialog as tall as the display and as wide as its window allows.
 * Both the close icon and the OK text simply dismiss it. Back press and outside touches are turned
 * off, so those two controls are the only way to close it.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R

class FreeStrategyDialog(context: Context) : CenterDialog(context) {

    private lateinit var closeImage: ImageView
    private lateinit var okText: TextView

    override fun getLayoutResId(bundle: Bundle?): Int = R.layout.dialog_free_strategy

    override fun onViewCreated(bundle: Bundle?, view: View) {
        closeImage = view.findViewById(R.id.dialog_free_strategy_close)
        okText = view.findViewById(R.id.dialog_free_strategy_ok)

        closeImage.setOnClickListener {
            dismiss()
        }

        okText.setOnClickListener {
            dismiss()
        }
    }

    override fun getDimAmount(): Float = 0.5f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation

    /**
     * Sets the window height to the full display height in pixels and turns off cancel by back
     * press or outside touch.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val displayHeight = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = displayHeight
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getWidthRatio(): Float = 1.0f
}
