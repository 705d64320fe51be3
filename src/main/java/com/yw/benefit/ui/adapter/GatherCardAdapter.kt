/*
 * Draws collectible cards in a RecyclerView, one row per entry in gatherCardList, each with an
 * image and a collected-count label. setCardInfo loads, from one CardInfo, both the full card list
 * and the cards already gathered. setGatherCardList replaces only the full list and keeps the
 * gathered entries. During binding, each card is matched against the gathered list by equality. A
 * match supplies the count and logo, and without a match the count shows zero. Image clicks go to
 * the registered listener.
 */
package com.yw.benefit.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.CardInfo
import com.yw.benefit.entity.common.GatherCard
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.ImageDisplay

class GatherCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val gatherCardList  = ArrayList<GatherCard>()
    /**
     * Cards already gathered, matched against gatherCardList entries through equals. Only
     * setCardInfo fills this list.
     */
    private val gatheredCardList  = ArrayList<GatherCard>()
    private var listener : OnEditContentChangeListener?=null
    private var inflatedView: View? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindGatherCard(holder as GatherCardViewHolder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): GatherCardViewHolder {
        inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.item_gather_card, parent, false)
        return GatherCardViewHolder(inflatedView!!)
    }

    class GatherCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout : FrameLayout = itemView.findViewById(R.id.gather_card_cont_layout)
        val logoImage : ImageView = itemView.findViewById(R.id.gather_card_logo)
        val numToast : TextView = itemView.findViewById(R.id.gather_card_num_toast)
        val selectImage : ImageView = itemView.findViewById(R.id.gather_card_select)
    }

    fun setCardInfo(cardInfo:CardInfo) {
        gatherCardList.clear()
        gatheredCardList.clear()
        gatherCardList.addAll(cardInfo.gatherCards)
        gatheredCardList.addAll(cardInfo.gatherCardeds)
        notifyDataSetChanged()
    }

    /**
     * Leaves gatheredCardList untouched, so the counts from the last setCardInfo still apply to
     * matching cards.
     */
    fun setGatherCardList(info: ArrayList<GatherCard>) {
        gatherCardList.clear()
        gatherCardList.addAll(info)
        notifyDataSetChanged()
    }

    fun setListener(iEditContentChangeListener: OnEditContentChangeListener){
        listener = iEditContentChangeListener
    }

    fun bindGatherCard(holder: GatherCardViewHolder, position: Int) {
        val info = gatherCardList[position]


        // Both states are set explicitly because recycled holders keep whatever the previous card
        // left on them.
        if (info.isSelect){
            holder.contentLayout.setBackgroundColor(Color.parseColor("#12000000"))
            holder.selectImage.visibility = View.VISIBLE
        }else{
            holder.contentLayout.setBackgroundResource(0)
            holder.selectImage.visibility = View.GONE
        }

        // The match uses equals, so the gathered record can carry its own cardNum. For example, a
        // cardNum of 2 with a total of 5 from CommonInfo shows 2/5, and with no match the label
        // reads 0/5.
        if (gatheredCardList.contains(info)){
            val card = gatheredCardList[gatheredCardList.indexOf(info)]
            ImageDisplay.display(holder.logoImage,"file:///android_asset/card/${card.gatherCardLogo}.png",1)
            holder.numToast.text = "${card.cardNum}/${CommonInfo.getTotalCardNum()}"
        }else{
            holder.numToast.text = "0/${CommonInfo.getTotalCardNum()}"
            ImageDisplay.display(holder.logoImage,"file:///android_asset/card/${info.gatherCardLogo}.png",1)
        }

        listener?.run {
            holder.logoImage.setOnClickListener { listener!!.onItemClick(holder.logoImage,position) }
        }
    }

    override fun getItemCount(): Int {
        return gatherCardList.size
    }

    interface OnEditContentChangeListener{
        fun onItemClick(view: View, position: Int)
    }
}
