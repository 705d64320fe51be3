/*
 * Shows invite prizes as rows with an image, a name and a selection overlay, and passes taps on a
 * prize image to an optional listener. setAwardList copies the data in and redraws every row.
 * RecyclerView then builds rows through createAwardViewHolder and fills them through
 * bindAwardItem.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.yw.benefit.R
import com.yw.benefit.entity.common.InviteAward
import com.yw.benefit.utils.ImageDisplay

class InviteAwardAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setAwardList copies into this list, so later changes to the caller's list do not show here.
     * getAwardList hands out this same object, so edits made through it show only after a redraw.
     */
    private var awardList: ArrayList<InviteAward> = ArrayList()
    private var inflatedView: View? = null
    private var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAwardViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds InviteAwardViewHolder.
        bindAwardItem(holder as InviteAwardViewHolder, position)
    }

    override fun getItemCount(): Int {
        return awardList.size
    }

    fun createAwardViewHolder(parent: ViewGroup, viewType: Int): InviteAwardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_invite_award, parent, false)
        inflatedView = view
        return InviteAwardViewHolder(view)
    }

    fun getAwardList(): ArrayList<InviteAward> {
        return awardList;
    }

    fun setAwardList(info: ArrayList<InviteAward>) {
        // Clearing first makes this a replace rather than an append, and an empty argument empties
        // the list.
        awardList.clear()
        awardList.addAll(info)
        notifyDataSetChanged()
    }

    fun bindAwardItem(holder: InviteAwardViewHolder, position: Int) {
        val info = awardList[position]

        ImageDisplay.display(holder.logo, info.imgUrl, 1)
        holder.tabText.text = info.prizeName

        // Both branches are needed because holders are recycled: a row that once showed the
        // overlay would otherwise keep it when reused for an unselected prize.
        if(info.isSelect){
            holder.selectLayout.visibility = View.VISIBLE
        }else{
            holder.selectLayout.visibility = View.GONE
        }

        // A row bound while no listener is set gets no tap handler until it is bound again. The
        // handler reads the field at tap time, so a later setItemClickListener also reaches rows
        // that already have a handler. It reports the position captured at bind time.
        if (itemClickListener != null) {
            holder.logo.setOnClickListener(View.OnClickListener {
                itemClickListener!!.onItemClick(
                    holder.logo,
                    position
                )
            })
        }

    }

    fun setItemClickListener(iOnItemClickListener: OnItemClickListener) {
        this.itemClickListener = iOnItemClickListener
    }

    protected fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }


    class InviteAwardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var logo: ImageView
        var tabText: TextView
        var selectLayout: FrameLayout
        private var selectIcon: ImageView

        init {
            logo = itemView.findViewById(R.id.invite_award_logo)
            tabText = itemView.findViewById(R.id.invite_friend_mine_tab)
            selectLayout = itemView.findViewById(R.id.invite_award_select_layout)
            selectIcon = itemView.findViewById(R.id.invite_award_select)
        }


    }
}
