/*
 * Collects a QQ number in a full-height dialog that outside taps and the back key cannot cancel,
 * and hands the number to a caller-supplied callback. The close button dismisses without calling
 * back. setOnCommitListener uses the confirm button bound in onViewCreated, so it must run after
 * that.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.utils.Utils

class QqInputDialog(context: Context) : CenterDialog(context) {

    private lateinit var closeButton: ImageView
    private lateinit var qqEditText: EditText
    private lateinit var confirmButton: TextView

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.dialog_home_conver

    override fun onViewCreated(savedInstanceState: Bundle?, root: View) {
        closeButton = root.findViewById(R.id.dialog_home_conver_close)
        qqEditText = root.findViewById(R.id.dialog_home_conver_qq)
        confirmButton = root.findViewById(R.id.dialog_home_conver_confirm)
        //关闭
        closeButton.setOnClickListener { dismiss() }
    }

    fun setOnCommitListener(onCommit: (qq: String) -> Unit) {
        confirmButton.setOnClickListener {
            val qq_s = qqEditText.text.toString()
            // Only an empty field is rejected with a toast. Any other text, whitespace included,
            // goes to the callback exactly as typed.
            if (qq_s.isEmpty()) {
                Utils.showLong("请输入QQ号，方便与您联系")
            } else {
                onCommit(qq_s)
                // Clearing the field before dismissing means a reshown instance starts blank.
                qqEditText.setText("")
                dismiss()
            }
        }
    }

    override fun getDimAmount(): Float = 0.5f

    override fun getWidthRatio(): Float = 1.0f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation

    override fun onContentCreated() {
        super.onContentCreated()
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
