/*
 * Lists activity tasks in a full-height dialog whose close icon dismisses it. Back-press and
 * outside touches are disabled, so the icon or a dismiss call from code is needed to close it.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.ActiveTaskInfo
import com.yw.benefit.ui.adapter.ActiveTaskAdapter

class UpActiveDialog(context: Context) : CenterDialog(context) {

    private lateinit var closeView: ImageView
    private lateinit var recyclerView: RecyclerView

    override fun onViewCreated(bundle: Bundle?, view: View) {
        closeView = view.findViewById(R.id.dialog_up_active_close)
        recyclerView = view.findViewById(R.id.dialog_up_active_recycler)

        closeView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * One adapter per dialog is reused across setActiveTasks calls, so each call hands the new
     * list to the same adapter.
     */
    private val adapter = ActiveTaskAdapter()

    /**
     * Fills the list with the activity tasks; the adapter is attached here, since onViewCreated
     * runs before this class's fields are set.
     */
    fun setActiveTasks(tasks: ArrayList<ActiveTaskInfo>) {
        // recyclerView is lateinit, so this call must follow onViewCreated; a fresh layout manager
        // is set on every call.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setTaskList(tasks)
    }

    override fun getLayoutResId(bundle: Bundle?): Int {
        return R.layout.dialog_up_active;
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
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
