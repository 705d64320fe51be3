/*
 * Lists prize entries in a RecyclerView, and each row shows a prize name and image from
 * item_gather_card_award. setGatherAwardList replaces the whole list and redraws it.
 * bindGatherAward reads the entry at the row's position and draws it. Selection is not tracked
 * here: each entry's isSelect flag decides the highlight, so the owner must change the flags and
 * then supply or refresh the list. Clicks on the logo go to the registered listener together with
 * the position the row had when it was bound.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.GatherAward
import com.yw.benefit.utils.ImageDisplay

class GatherAwardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    val gatherAwardList  = ArrayList<GatherAward>()
    private var itemClickListener : OnItemClickListener?=null
    /**
     * Holds only the most recently inflated row view, because each inflation replaces it.
     */
    private var inflatedView: View? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindGatherAward(holder as GatherAwardViewHolder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): GatherAwardViewHolder {
        inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.item_gather_card_award, parent, false)
        return GatherAwardViewHolder(inflatedView!!)
    }

    class GatherAwardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val awardLayout = itemView.findViewById<LinearLayout>(R.id.gather_award_layout)
        val logoImage = itemView.findViewById<ImageView>(R.id.gather_award_logo)
        val selectImage = itemView.findViewById<ImageView>(R.id.gather_card_select)
        val nameText = itemView.findViewById<TextView>(R.id.gather_award_name)
        val logoLayout = itemView.findViewById<FrameLayout>(R.id.gather_award_logo_layout)
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list show
     * only after another call.
     */
    fun setGatherAwardList(info: ArrayList<GatherAward>) {
        gatherAwardList.clear()
        gatherAwardList.addAll(info)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener){
        itemClickListener = listener
    }

    fun bindGatherAward(holder: GatherAwardViewHolder, position: Int) {
        val gatherAward = gatherAwardList[position]

        holder.nameText.text = gatherAward.prizeName
        ImageDisplay.display(holder.logoImage,gatherAward.imgUrl,4)
        // Both branches set the background and the check mark explicitly, because a recycled
        // holder may still show the state of the entry it displayed before.
        if (gatherAward.isSelect){
            holder.logoLayout.setBackgroundResource(R.drawable.selector_lipstick_item)
            holder.selectImage.visibility = View.VISIBLE
        }else{
            holder.logoLayout.setBackgroundResource(0)
            holder.selectImage.visibility = View.GONE
        }

        // The handler is attached only when a listener is already registered. It reports the logo
        // view and the bind-time position.
        itemClickListener?.run {
            holder.logoImage.setOnClickListener { itemClickListener!!.onItemClick(holder.logoImage,position) }
        }
    }

    override fun getItemCount(): Int {
        return gatherAwardList.size
    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int)
    }
}
