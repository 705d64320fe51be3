/*
 * Shows a full-height, non-cancellable new-user reward dialog built on CenterDialog. onViewCreated
 * looks up the views and makes the close icon dismiss the dialog. The overrides supply the layout,
 * dim, width ratio and animation, and onContentCreated stretches the window to the screen height.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.yw.benefit.R

class NewUserDialog(context: Context) : CenterDialog(context){
    /**
     * These views are lateinit and are assigned in onViewCreated, so none may be read before it
     * has run.
     */
    private lateinit var closeView: ImageView
    private lateinit var unrewardLayout: LinearLayout
    private lateinit var rewardImage: ImageView
    private lateinit var rewardTitle: TextView
    private lateinit var receiveNum: TextView
    private lateinit var rewardLayout: LinearLayout
    private lateinit var receiveButton: TextView
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        closeView = view.findViewById(R.id.new_user_close)
        unrewardLayout = view.findViewById(R.id.new_user_unreward_layout)
        rewardImage = view.findViewById(R.id.new_user_reward)
        rewardTitle = view.findViewById(R.id.new_user_reward_title)
        receiveNum = view.findViewById(R.id.new_user_receive_num)
        rewardLayout = view.findViewById(R.id.new_user_reward_layout)
        receiveButton = view.findViewById(R.id.new_user_receive)
        closeView.setOnClickListener(View.OnClickListener {
           dismiss()
        })

    }

    override fun onContentCreated() {
        super.onContentCreated()
        // Full display height in pixels, combined with a width ratio of 1, makes the window cover
        // the screen. Back press and outside taps are both disabled, so the close icon is the way
        // to dismiss it.
        val screenHeight: Int = getContext().resources.displayMetrics.heightPixels
        window?.attributes?.height = screenHeight
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_new_user
    }

    override fun getDimAmount(): Float {
        // Dims the content behind the dialog by half.
        return 0.5F
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }


}
