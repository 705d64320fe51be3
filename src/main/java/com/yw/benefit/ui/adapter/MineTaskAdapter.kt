/*
 * Renders a list of MineTaskInfo tasks as RecyclerView rows, each showing a name with progress, a
 * coin amount, a description, an icon and an action label. setTaskList copies the given items into
 * the adapter's own list and redraws every row. onBindViewHolder then reads the item at each
 * position and styles the action text by the item's status. Taps on the action text go to the
 * OnEditContentChangeListener with the row position. setChangeListener has to run before rows are
 * bound, because binding attaches the click handler only when a listener is present.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.MineTaskInfo
import com.yw.benefit.utils.ImageDisplay

class MineTaskAdapter : RecyclerView.Adapter<MineTaskAdapter.MineTaskViewHolder>() {
    /**
     * The adapter owns this backing list, and getTaskList hands out this same instance, so edits
     * made through it appear only after the caller triggers a notify.
     */
    private val taskList = ArrayList<MineTaskInfo>()
    private var inflatedView: View? = null
    private var changeListener: OnEditContentChangeListener? = null

    fun getTaskList(): ArrayList<MineTaskInfo> {
        return taskList
    }

    /**
     * Copies the caller's items rather than keeping the caller's list, so later changes to the
     * argument do not reach the adapter; an empty argument leaves zero rows.
     */
    fun setTaskList(taskList: ArrayList<MineTaskInfo>) {
        this.taskList.clear()
        this.taskList.addAll(taskList)
        notifyDataSetChanged()
    }

    fun setChangeListener(changeListener: OnEditContentChangeListener) {
        this.changeListener = changeListener
    }

    protected fun getChangeListener(): OnEditContentChangeListener? {
        return changeListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineTaskViewHolder {
        inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_mine_task, parent, false)
        return MineTaskViewHolder(inflatedView!!)
    }

    override fun onBindViewHolder(holder: MineTaskViewHolder, position: Int) {
        var taskInfo = taskList.get(position)
        // Caps the shown progress at the target and writes the cap back into the stored item; for
        // example, current 12 with target 10 becomes 10 and shows "(10/10)".
        if (taskInfo.currentValue >= taskInfo.targetValue) {
            taskInfo.currentValue = taskInfo.targetValue
        }
        // Built by concatenation and appended to the task name with no space, so a name is
        // followed directly by text such as "(3/10)".
        var str = "(" + taskInfo.currentValue + "/" + taskInfo.targetValue + ")"
        holder.getNameText().setText(taskInfo.taskName + str)
        holder.getCoinText().setText("" + taskInfo.getCoinnum())
        holder.getToastText().setText(taskInfo.taskDes)
        // Type 2 and all other types map status 1, 2 and 3 to the same label and background
        // drawable.
        if (taskInfo.type == 2) {
            when (taskInfo.status) {
                1 -> {
                    //未完成
                    holder.getHandleText().setText("去完成")
                    holder.getHandleText().setBackgroundResource(R.drawable.icon_mine_task_none)
                }

                2 -> {
                    //已完成,未领取
                    holder.getHandleText().setText("领取")
                    holder.getHandleText().setBackgroundResource(R.drawable.icon_mine_task_award)
                }

                3 -> {
                    //已完成,已领取
                    holder.getHandleText().setText("已完成")
                    holder.getHandleText().setBackgroundResource(R.drawable.icon_mine_task_finish_bg)
                }
            }
        } else {
            when (taskInfo.status) {
                1 -> {
                    //未完成
                    holder.getHandleText().setText("去完成")
                    holder.getHandleText().setBackgroundResource(R.drawable.icon_mine_task_none)
                }

                2 -> {
                    //已完成,未领取
                    holder.getHandleText().setText("领取")
                    holder.getHandleText().setBackgroundResource(R.drawable.icon_mine_task_award)
                }

                3 -> {
                    //已完成,已领取
                    holder.getHandleText().setText("已完成")
                    holder.getHandleText().setBackgroundResource(R.drawable.icon_mine_task_finish_bg)
                }
            }
        }

        var icon = taskInfo.getTaskIcon()
        // An empty icon string falls back to a bundled drawable instead of loading an image from
        // getTaskIcon.
        if (icon.isEmpty()) {
            holder.getTagImage().setImageResource(R.drawable.dialog_shared_wxf)
        } else {
            ImageDisplay.display(holder.getTagImage(), taskInfo.getTaskIcon(), 2)
        }


        if (changeListener != null) {
            // The click reports the handle view and the position captured when this row was bound.
            holder.getHandleText().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    changeListener!!.onItemClick(holder.getHandleText(), position)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    /**
     * Looks up each child view once per inflated row, so rebinding reuses the same references.
     */
    class MineTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val typeText: TextView = itemView.findViewById<TextView>(R.id.item_mine_task_type)
        private val nameText: TextView = itemView.findViewById<TextView>(R.id.item_mine_task_name)
        private val toastText =
            itemView.findViewById<TextView>(R.id.item_mine_task_toast)
        private val coinText =
            itemView.findViewById<TextView>(R.id.item_mine_task_coin)
        private val handleText =
            itemView.findViewById<TextView>(R.id.item_mine_task_handle)
        private val receiveLayout =
            itemView.findViewById<ConstraintLayout>(R.id.item_mine_task_receive_layout)
        private val tagImage =
            itemView.findViewById<ImageView>(R.id.item_mine_task_tag)

        fun getNameText(): TextView {
            return nameText
        }

        fun getToastText(): TextView {
            return toastText
        }

        fun getCoinText(): TextView {
            return coinText
        }

        fun getHandleText(): TextView {
            return handleText
        }

        fun getTagImage(): ImageView {
            return tagImage
        }
    }


    /**
     * Click callback that receives the tapped view and the row position.
     */
    public interface OnEditContentChangeListener {
        fun onItemClick(view: View, position: Int)
    }
}
