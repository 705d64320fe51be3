/*
 * Shows lipstick prizes as rows with a name and an image, and forwards taps on the image, with the
 * row position, to an optional listener. Data enters only through setAwardList, which replaces the
 * adapter's own list and redraws every row. createAwardViewHolder inflates the rows and
 * bindAwardItem fills them.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.LipstickAward
import com.yw.benefit.utils.ImageDisplay

class LipstickAwardAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter: setAwardList copies into it, so later changes to the caller's list do
     * not show here.
     */
    private var awardList: ArrayList<LipstickAward> = ArrayList()
    private var inflatedView: View? = null
    private var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAwardViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds LipstickAwardViewHolder.
        bindAwardItem(holder as LipstickAwardViewHolder, position)
    }

    override fun getItemCount(): Int {
        return awardList.size
    }

    fun createAwardViewHolder(parent: ViewGroup, viewType: Int): LipstickAwardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_lipstick_award, parent, false)
        inflatedView = view
        return LipstickAwardViewHolder(view)
    }

    fun setAwardList(info: ArrayList<LipstickAward>) {
        // Clearing first makes this a replace rather than an append, and an empty argument empties
        // the list.
        awardList.clear()
        awardList.addAll(info)
        notifyDataSetChanged()
    }

    fun bindAwardItem(holder: LipstickAwardViewHolder, position: Int) {
        val info = awardList[position]

        holder.nameText.text = info.name
        ImageDisplay.display(holder.logo, info.imgUrl, 4)

        // A row bound while no listener is set gets no tap handler until it is bound again. The
        // position passed on is the one captured at bind time.
        if (itemClickListener != null) {
            holder.logo.setOnClickListener(View.OnClickListener {
                itemClickListener!!.onItemClick(
                    holder.logo,
                    position
                )
            })
        }

    }

    /**
     * The tap handlers read this field at tap time, so replacing the listener also redirects taps
     * on rows that are already bound.
     */
    fun setItemClickListener(iEditContentChangeListener: OnItemClickListener) {
        this.itemClickListener = iEditContentChangeListener
    }

    /**
     * Returns null until setItemClickListener has been called.
     */
    protected fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }


    class LipstickAwardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var layout: LinearLayout
        var logo: ImageView
        var nameText: TextView
        private var logoLayout: LinearLayout
        private var selectIcon: ImageView

        init {
            layout = itemView.findViewById(R.id.lipstick_award_layout)
            logo = itemView.findViewById(R.id.lipstick_award_logo)
            nameText = itemView.findViewById(R.id.lipstick_award_name)
            logoLayout = itemView.findViewById(R.id.lipstick_award_logo_layout)
            selectIcon = itemView.findViewById(R.id.lipstick_award_select)
        }


    }
}
