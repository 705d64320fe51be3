/*
 * Shows the lipstick game's rules in a full-height dialog that the back key and outside touches
 * cannot close. Both the close icon and the OK text only dismiss it; neither reports anything to
 * the caller.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R

/**
 * 口红游戏规则弹窗
 */
class LipstickRuleDialog(context: Context) : CenterDialog(context) {

    private lateinit var mIvClose: ImageView
    private lateinit var mTvOk: TextView

    override fun onContentCreated() {
        super.onContentCreated()
        // The window height is set to the screen height, and cancelling is turned off, so only the
        // two bound views end the dialog.
        window?.attributes?.height = context.resources.displayMetrics.heightPixels
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_lipstick_game_rule
    }

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        mIvClose = view.findViewById(R.id.lipstick_game_rule_close)
        mTvOk = view.findViewById(R.id.dialog_lipstick_rule_ok)

        // Both views do the same thing, so the dialog has no separate accept path.
        mIvClose.setOnClickListener { dismiss() }
        mTvOk.setOnClickListener { dismiss() }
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
}
