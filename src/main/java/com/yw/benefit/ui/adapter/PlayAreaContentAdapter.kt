/*
 * Backs a RecyclerView of play areas held in areaList. Each row is inflated from item_home_area
 * into a PlayAreaViewHolder. A bind sets the area's text, hides the divider only on the last row,
 * and attaches an optional click listener that reports the row layout and its AreaInfo.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.yw.benefit.R
import com.yw.benefit.entity.common.PlayAreaInfo.AreaInfo

/**
 * Lists play areas; the shown code only ever adds to areaList, through appendAreas.
 */
class PlayAreaContentAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Starts empty and only grows; getItemCount is always its size.
     */
    private var areaList: ArrayList<AreaInfo> = ArrayList()
    private var lastInflatedView: View? = null
    /**
     * Null until setItemClickListener is called; bindAreaItem reads it on every bind.
     */
    private var itemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAreaViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createAreaViewHolder is the only source of holders.
        bindAreaItem(holder as PlayAreaViewHolder, position)
    }

    override fun getItemCount(): Int {
        return areaList.size
    }

    fun createAreaViewHolder(parent: ViewGroup, viewType: Int): PlayAreaViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_home_area, parent, false)
        lastInflatedView = view
        return PlayAreaViewHolder(view)
    }

    fun appendAreas(info: ArrayList<AreaInfo>){
        // The batch is skipped only when every entry is already present; otherwise all of it is
        // appended, including entries already in the list. An empty batch adds nothing.
        if(!areaList.containsAll(info)){
            // For example, [A] plus batch [A, B] gives [A, A, B].
            areaList.addAll(info)
        }
        // Full refresh so the row that used to be last is rebound and shows its divider again.
        notifyDataSetChanged()
    }

    fun setItemClickListener(iOnItemClickListener: OnItemClickListener) {
        this.itemClickListener = iOnItemClickListener
    }

    fun bindAreaItem(holder: PlayAreaViewHolder, position: Int) {
        val areaInfo: AreaInfo = areaList.get(position)
        holder.areaText.text = areaInfo.content

        // The divider separates rows, so only the last row hides it. Both branches set visibility
        // because holders are recycled.
        if (position != areaList.size - 1) {
            holder.divider.visibility = View.VISIBLE
        } else {
            holder.divider.visibility = View.GONE
        }
        // Holders bound while no listener is set get no click handler, so set the listener before
        // the list is filled.
        if (itemClickListener != null) {
            // The lambda keeps the position from this bind. Rows are only ever appended, with a
            // full refresh, so that index still names the same area when tapped.
            holder.layout.setOnClickListener(View.OnClickListener {
                itemClickListener!!.onItemClick(
                    holder.layout,
                    areaList.get(position)
                )
            })
        }
    }

    protected fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    /**
     * Callback for a tapped row: it gets the row's LinearLayout and the AreaInfo shown there.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, areaInfo: AreaInfo)
    }

    class PlayAreaViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder; layout is the clickable row, and divider is the line
         * under it.
         */
        var layout: LinearLayout = itemView.findViewById(R.id.home_area_layout)
        var areaText: TextView = itemView.findViewById(R.id.home_area)
        var divider: View = itemView.findViewById(R.id.home_area_line)
    }
}
