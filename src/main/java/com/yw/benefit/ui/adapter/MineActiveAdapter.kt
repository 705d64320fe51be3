/*
 * Lists MineActive records in a RecyclerView, each row showing the name, a yyyy-MM-dd HH:mm time
 * and a signed amount. onCreateViewHolder inflates item_mine_active, and onBindViewHolder fills
 * the row from activeList by position. appendActives grows the list and redraws all rows.
 */
package com.yw.benefit.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.MineActive
import com.yw.benefit.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

class MineActiveAdapter : RecyclerView.Adapter<MineActiveAdapter.MineActiveViewHolder>(){

    private var lastView: View? = null
    var activeList: ArrayList<MineActive> = ArrayList()

    class MineActiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.item_mine_active_time)
        val nameView: TextView = itemView.findViewById(R.id.item_mine_active_name)
        val numView: TextView = itemView.findViewById(R.id.item_mine_active_num)
    }

    override fun onBindViewHolder(holder: MineActiveViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineActiveViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): MineActiveViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mine_active, parent, false)
        lastView = view
        return MineActiveViewHolder(view)
    }

    fun appendActives(info: ArrayList<MineActive>) {
        // Adds the whole batch unless every item is already present by equals, so a batch with one
        // new item and one old one adds both and leaves a duplicate. An empty batch adds nothing,
        // since containsAll of an empty list is true.
        if (!activeList.containsAll(info)) {
            activeList.addAll(info)
        }
        // Redraws even when nothing was added.
        notifyDataSetChanged()
    }

    fun bindItem(holder: MineActiveViewHolder, position: Int) {
        val active = activeList[position]
        holder.nameView.text = active.activeName
        val dateStr = DateUtils.millis2String(active.activeTime,SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))
        holder.timeView.text = dateStr
        // Type 2 is shown as an outflow: an activeNum of 50 becomes "-50" in red, and any other
        // type gives "+50" in dark grey.
        if (active.activeType == 2) {
            //消耗
            holder.numView.text = "-${active.activeNum}"
            holder.numView.setTextColor(Color.parseColor("#ff0000"))
        } else {
            //收入行为
            holder.numView.text = "+${active.activeNum}"
            holder.numView.setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun getItemCount(): Int {
        return activeList.size
    }
}
