/*
 * Shows a list of tasks in a RecyclerView. Each row gets the task name, a progress count, a hint
 * line, a logo and an action button whose label depends on the task's handle state. Data comes in
 * through setTaskList, which swaps the list and redraws every row. RecyclerView then calls
 * onCreateViewHolder, which inflates item_active_task into an ActiveTaskViewHolder, and
 * onBindViewHolder, which fills that holder from the task at the given position. Taps on the
 * action button reach clickListener with the row position, but only when a listener is present at
 * bind time.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yw.benefit.R
import com.yw.benefit.entity.common.ActiveTaskInfo
import com.yw.benefit.utils.ImageDisplay

/**
 *<br>
 * ------------------------------------------------------------------<br>
 * 任务列表适配器
 *<br>
 */
class ActiveTaskAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and bindItem; setTaskList replaces it wholesale rather
     * than copying into it.
     */
    private var taskList = ArrayList<ActiveTaskInfo>()
    private var clickListener: ActiveTaskClickListener? = null
    private var lastView: View? = null

    /**
     * The cast holds because inflateViewHolder always returns an ActiveTaskViewHolder, whatever
     * the view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ActiveTaskViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       return inflateViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show only after another notify
     * call; notifyDataSetChanged rebinds every visible row.
     */
    fun setTaskList(tasks: ArrayList<ActiveTaskInfo>) {
        taskList = tasks
        notifyDataSetChanged()
    }

    protected fun getClickListener(): ActiveTaskClickListener? {
        return clickListener
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): ActiveTaskViewHolder {
         val view: View =
              LayoutInflater.from(parent.context).inflate(R.layout.item_active_task, parent, false)
         lastView = view
        return ActiveTaskViewHolder(view)
    }

    /**
     * bing item view
     */
    fun bindItem(holder: ActiveTaskViewHolder, position: Int) {
        val info: ActiveTaskInfo = taskList.get(position)
        holder.typeText.text = info.taskName
        // Progress reads current over total, e.g. currentNum 3 and totalNum 5 give "3 / 5".
        holder.numText.text = "${info.currentNum} / ${info.totalNum}"
        holder.toastText.text = info.taskToast
        ImageDisplay.display(holder.tagImage, info.taskLogo, 1)

        //按钮样式
        when(info.taskHandle) {
            //去完成
            0 -> {
                // For taskHandle 0 the button reads 去完成. The three handled values share one
                // background, and a value other than 0, 1 or 2 changes neither label nor
                // background, so a reused holder keeps what it showed before.
                holder.handleText.text = "去完成"
                holder.handleText.setBackgroundResource(R.drawable.shape_bg_tab_selected)
            }
            //领取奖励
            1 -> {
                holder.handleText.text = "领取奖励"
                holder.handleText.setBackgroundResource(R.drawable.shape_bg_tab_selected)
            }
            //已完成
            2 -> {
                holder.handleText.text = "明天再来"
                holder.handleText.setBackgroundResource(R.drawable.shape_bg_tab_selected)
            }
        }

        // The click handler is attached only if a listener exists when the row is bound, and it
        // passes on the position captured at that bind.
        if (clickListener != null) {
            holder.handleText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    getClickListener()!!.onItemClick(holder.handleText, position)
                }
            })
        }
    }

    /**
     * holder
     */
    class ActiveTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once when the holder is created, so binding only assigns values.
         */
        val typeText: TextView = itemView.findViewById(R.id.item_active_task_type)
        val tagImage: ImageView = itemView.findViewById(R.id.item_active_task_tag)
        val numText: TextView = itemView.findViewById(R.id.item_active_task_num)
        val toastText: TextView = itemView.findViewById(R.id.item_active_task_toast)
        val handleText: TextView = itemView.findViewById(R.id.item_active_task_handle)
    }

    /**
     * 列表点击事件
     */
    interface ActiveTaskClickListener {
        fun onItemClick(view:View, position: Int)
    }
}
