/*
 * Shows a list of awards in a centered dialog that is as tall as the screen and can only be closed
 * with its close icon. The base dialog binds the close icon and the RecyclerView in onViewCreated,
 * and the init block then gives the list a vertical layout manager and the adapter. Taps outside
 * the dialog and the back key are ignored.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.ui.adapter.LipstickMineAwardAdapter

class LipstickAwardDialog(context: Context) : CenterDialog(context) {
    private lateinit var dialog_lipstick_game_award_close: ImageView
    private lateinit var awardList: RecyclerView
    private val awardAdapter = LipstickMineAwardAdapter()

    // After the fields: onViewCreated runs inside the base constructor, before awardAdapter exists.
    init {
        awardList.layoutManager = LinearLayoutManager(context)
        awardList.adapter = awardAdapter
    }
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
         dialog_lipstick_game_award_close= view.findViewById<ImageView>(R.id.dialog_lipstick_game_award_close)
        awardList = view.findViewById<RecyclerView>(R.id.dialog_lipstick_game_award_recycler)
        dialog_lipstick_game_award_close.setOnClickListener {
            dismiss()
        }
    }

    override fun onContentCreated() {
        super.onContentCreated()

        val dm = context.resources.displayMetrics

        val height = dm.heightPixels

        // The window height is set to the full screen height in pixels, for example 1920 on a
        // 1080×1920 display.
        window?.attributes?.height = height
        setCanceledOnTouchOutside(false) //设置触摸屏幕UI不消失
        setCancelable(false) //按返回键UI不消失
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_lipstick_game_award
    }

    /**
     * With 0.5, the content behind the dialog is dimmed halfway.
     */
    override fun getDimAmount(): Float {
        return 0.5f
    }

    /**
     * The full ratio of 1.00 is passed to CenterDialog for the dialog width.
     */
    override fun getWidthRatio(): Float {
        return 1.00f
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

}
