/*
 * Shows text entries in a RecyclerView, and each row displays an entry's question with a divider
 * under every row except the last. setAnswerList adds to the list it already holds instead of
 * replacing it. bindPlayArea fills each row from the entry at its position. A click anywhere on a
 * row's layout goes to the registered listener with the position the row had when it was bound.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.PlayAreaInfo

class PlayAreaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val answerList  = ArrayList<PlayAreaInfo>()
    private var itemClickListener : OnItemClickListener?=null
    private var inflatedView: View? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPlayArea(holder as PlayAreaViewHolder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): PlayAreaViewHolder {
        inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_area, parent, false)
        return PlayAreaViewHolder(inflatedView!!)
    }

    class PlayAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val areaLayout = itemView.findViewById<LinearLayout>(R.id.home_area_layout)
        val areaText = itemView.findViewById<TextView>(R.id.home_area)
        val lineView = itemView.findViewById<View>(R.id.home_area_line)
    }

    fun setAnswerList(info: ArrayList<PlayAreaInfo>) {
        // Nothing is ever removed. The given entries are appended only if at least one of them is
        // not already held (compared by equals), and then all of them are added. For example,
        // holding A,B and passing A,B adds nothing, while passing B,C gives A,B,B,C. A redraw is
        // requested in either case.
        if (!answerList.containsAll(info))
            answerList.addAll(info)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener){
        itemClickListener = listener
    }

    fun bindPlayArea(holder: PlayAreaViewHolder, position: Int) {
        val info = answerList[position]

        holder.areaText.text = info.question

        // The visibility is set both ways because a recycled holder may last have shown the final
        // row.
        if (position != answerList.size-1){
            holder.lineView.visibility = View.VISIBLE
        }else{
            holder.lineView.visibility = View.GONE
        }

        itemClickListener?.run {
            holder.areaLayout.setOnClickListener { itemClickListener!!.onItemClick(holder.areaLayout,position) }
        }
    }

    override fun getItemCount(): Int {
        return answerList.size
    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int)
    }
}
