/*
 * Asks the user to confirm in a full-height dialog that cannot be cancelled by the back key or an
 * outside touch. The caller passes a GameTimeListener: the confirm view calls onConfirm and then
 * dismisses, while the close icon dismisses without notifying.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.yw.benefit.R

class LipstickTimeDialog(context: Context, private val iGameTimeListener: GameTimeListener) :
    CenterDialog(context) {

    private lateinit var mIvClose: ImageView
    private lateinit var mTvConfirm: View

    override fun onContentCreated() {
        super.onContentCreated()
        // The window height is set to the screen height, and cancelling is turned off, so only the
        // two bound views close the dialog.
        window?.attributes?.height = context.resources.displayMetrics.heightPixels
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_lipstick_game_time
    }

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        mIvClose = view.findViewById(R.id.dialog_lipstick_game_time_close)
        mTvConfirm = view.findViewById(R.id.dialog_lipstick_game_time_confirm)

        mIvClose.setOnClickListener { dismiss() }
        mTvConfirm.setOnClickListener {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            iGameTimeListener.onConfirm()
            dismiss()
        }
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

    /**
     * The caller implements this to be told that confirm was pressed; closing the dialog does not
     * call it.
     */
    interface GameTimeListener {
        fun onConfirm()
    }
}
