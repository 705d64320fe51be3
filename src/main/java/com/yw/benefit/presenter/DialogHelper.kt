/*
 * Shows full-screen, undimmed dialogs built from a layout resource, with a two-button confirm
 * dialog built on top of them. showCenterDialog inflates the layout, creates a Dialog with the
 * given theme, sizes its window to the display, sets gravity from style, and shows it. It then
 * hands the dialog and root view to onLoadView, so callers bind views after the dialog is visible.
 * showConfirmDialog is one such caller that fills texts and click handlers. Everything lives in
 * the companion object.
 */
package com.yw.benefit.presenter

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.base.BaseDisposableHolder
import com.yw.benefit.widget.TextLimitWatcher

class DialogHelper private constructor() : BaseDisposableHolder() {
    companion object : TextLimitWatcher.TextLimitListener {
        /**
         * @param style 0：底部对齐
         *              1：居中对齐
         *              2：底部对齐
         */
        fun showCenterDialog(style: Int, layoutId: Int, context: Context,
                             resources: Resources, cancelable: Boolean = false,
                             theme: Int = R.style.CenterDialogAnimation,
                             onLoadView: (dialog: Dialog, orderPay: View) -> Unit) {
            // Inflating with a null parent drops the root's XML layout attributes, which is why
            // layout params are assigned by hand before show.
            val orderPay = LayoutInflater.from(context)
                    .inflate(layoutId, null)
            val dialog = Dialog(context, theme)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.setContentView(orderPay)
            val window = dialog.window!!
            val lp = window.attributes
            // The attributes are reassigned to the window so the zero dim amount takes effect and
            // the screen behind is not darkened.
            lp.dimAmount = 0f
            window.attributes = lp

            window.setBackgroundDrawable(null)
            window.attributes.width = resources.displayMetrics.widthPixels
            window.attributes.height = resources.displayMetrics.heightPixels
            window.setWindowAnimations(theme)
            val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // Styles 0 and 2 give the same bottom placement and 1 centres; any other value, say 3,
            // sets no gravity on either the params or the window.
            when (style) {
                0 -> {
                    params.gravity = Gravity.BOTTOM
                    window.setGravity(Gravity.BOTTOM)
                }
                1 -> {
                    params.bottomMargin = 0
                    params.gravity = Gravity.CENTER
                    window.setGravity(Gravity.CENTER)
                }
                2 -> {
                    params.gravity = Gravity.BOTTOM
                    window.setGravity(Gravity.BOTTOM)
                }
            }
            orderPay.layoutParams = params
            dialog.show()
            // This listener returns true for every key and dismisses on back, so back closes the
            // dialog even when cancelable is false; only outside touches follow that flag.
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                }
                true
            }
            // Runs after show, so callers may replace the key listener or read views of a dialog
            // that is already showing.
            onLoadView(dialog, orderPay)
        }

        fun showConfirmDialog(style: Int, norCont: String, rightCont: String,
                              toast: String, cont: String, context: Context,
                              resources: Resources, onNorEvent: (Dialog) -> Unit,
                              onRightEvent: (Dialog) -> Unit) {
            // The style argument here does not pick the placement, which is always centred; it
            // only decides whether the confirm button shows.
            showCenterDialog(1, R.layout.dialog_confirm_cancle, context, resources,
                    onLoadView = { dialog, orderPay ->
                        val titleToast: TextView = orderPay.findViewById(R.id.confirm_cancle_info_title_toast)
                        val contToast: TextView = orderPay.findViewById(R.id.confirm_cancle_info_cont_toast)
                        val cancel: TextView = orderPay.findViewById(R.id.confirm_cancle_info_cancle)
                        val confirm: TextView = orderPay.findViewById(R.id.confirm_cancle_info_confirm)
                        val center: TextView = orderPay.findViewById(R.id.confirm_cancle_info_center)
                        if (style == 1) {
                            // With style 1 only cancel and center stay visible, and both carry
                            // norCont; any other style also shows confirm with rightCont.
                            confirm.visibility = View.GONE
                        } else {
                            confirm.visibility = View.VISIBLE
                        }
                        cancel.text = norCont
                        center.text = norCont
                        confirm.text = rightCont
                        titleToast.text = toast
                        contToast.text = cont
                        cancel.setOnClickListener { onNorEvent(dialog) }
                        confirm.setOnClickListener { onRightEvent(dialog) }
                        dialog.setOnKeyListener { _, keyCode, _ ->
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.dismiss()
                            }
                            // Consuming every key keeps the same behaviour as showCenterDialog,
                            // whose listener this one replaces.
                            true
                        }
                    })
        }

        override fun onTextEdited(editable: Editable?) {

        }
    }
}
