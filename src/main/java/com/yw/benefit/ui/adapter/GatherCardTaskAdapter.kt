/*
 * Lists card-earning tasks, and each row shows a name, description, icon, progress and an action
 * button. setCardTask fills two lists from one CardTask: the task definitions to display and the
 * recorded progress. setGatherCardTaskList replaces only the definitions. bindGatherCardTask finds
 * a task's progress record by equality, works out a status of 0, 1 or 2 from it and picks the
 * button background to match. Button presses go to the registered listener with the bind-time
 * position. A divider is shown under every row except the last.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.CardTask
import com.yw.benefit.entity.common.GatherCardTaskInfo
import com.yw.benefit.utils.ImageDisplay

class GatherCardTaskAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    val gatherCardTaskList  = ArrayList<GatherCardTaskInfo>()
    /**
     * Progress records, each matched to a displayed task through equals. The record's taskNum is
     * shown before the slash and the displayed task's taskNum after it.
     */
    private val gatherCardTaskedList  = ArrayList<GatherCardTaskInfo>()
    private var itemClickListener : OnItemClickListener?=null
    private var inflatedView: View? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindGatherCardTask(holder as GatherCardTaskViewHolder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): GatherCardTaskViewHolder {
        inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.item_gather_card_task, parent, false)
        return GatherCardTaskViewHolder(inflatedView!!)
    }

    class GatherCardTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeText = itemView.findViewById<TextView>(R.id.item_gather_card_task_type)
        val tagImage = itemView.findViewById<ImageView>(R.id.item_gather_card_task_tag)
        val numText = itemView.findViewById<TextView>(R.id.item_gather_card_task_num)
        val toastText = itemView.findViewById<TextView>(R.id.item_gather_card_task_toast)
        val handleText = itemView.findViewById<TextView>(R.id.item_gather_card_task_handle)
        val lineView = itemView.findViewById<View>(R.id.gather_card_task_line)
    }

    fun bindGatherCardTask(holder: GatherCardTaskViewHolder, position: Int) {
        val info = gatherCardTaskList[position]

        holder.typeText.text = info.taskName

        // A task with no progress record stays at status 0.
        var status = 0

        if (gatherCardTaskedList.contains(info)){
            val taskInfo = gatherCardTaskedList[gatherCardTaskedList.indexOf(info)]

            status = taskInfo.status

            // A record whose taskNum equals the displayed task's taskNum becomes status 1 unless
            // it is already 2. For example, with a target of 3, a record with taskNum 3 and status
            // 0 gives 1, a record with status 2 stays 2, and a record with taskNum 1 keeps its own
            // status.
            if (taskInfo.status != 2&&taskInfo.taskNum == info.taskNum){
                status = 1
            }

            holder.numText.text = "${taskInfo.taskNum} / ${info.taskNum}"
        }else{
            holder.numText.text = "0 / ${info.taskNum}"
        }


        // Each status changes only the button background, and the button stays enabled in every
        // listed case.
        when(status){
            0->{
                holder.handleText.isEnabled = true
                holder.handleText.setBackgroundResource(R.drawable.icon_card_task_do)
            }
            1->{
                holder.handleText.isEnabled = true
                holder.handleText.setBackgroundResource(R.drawable.icon_card_task_awrad)
            }
            2->{
                holder.handleText.isEnabled = true
                holder.handleText.setBackgroundResource(R.drawable.icon_card_task_tomorrow)
            }
        }

        holder.toastText.setText(info.taskDes)
        ImageDisplay.display(holder.tagImage,info.taskIcon,1)

        // A recycled holder may have been the last row before, so the divider's visibility is set
        // in both cases.
        if (position != gatherCardTaskList.size-1){
            holder.lineView.visibility = View.VISIBLE
        }else{
            holder.lineView.visibility = View.GONE
        }

        itemClickListener?.run {
            holder.handleText.setOnClickListener { itemClickListener!!.onItemClick(holder.handleText,position) }
        }
    }

    override fun getItemCount(): Int {
        return gatherCardTaskList.size
    }

    /**
     * Both lists are cleared before refilling, so progress records never outlive the task list
     * they came with.
     */
    fun setCardTask(cardTask:CardTask) {
        gatherCardTaskList.clear()
        gatherCardTaskedList.clear()
        gatherCardTaskList.addAll(cardTask.gatherCardTaskInfos)
        gatherCardTaskedList.addAll(cardTask.gatherCardTaskeds)
        notifyDataSetChanged()
    }

    fun setGatherCardTaskList(info: ArrayList<GatherCardTaskInfo>) {
        gatherCardTaskList.clear()
        gatherCardTaskList.addAll(info)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener){
        itemClickListener = listener
    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int)
    }
}
