/*
 * Shows banner images in a RecyclerView, one image per row inflated from item_free_active. The
 * owner replaces the data with setBannerList, which redraws every row. onCreateViewHolder and
 * onBindViewHolder pass their work to inflateHolder and bindBanner. A listener registered with
 * setItemClickListener is attached to each image only when its row is bound, so rows bound earlier
 * respond only after they are bound again.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.BannerInfo
import com.yw.benefit.utils.ImageDisplay

class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val bannerList  = ArrayList<BannerInfo>()
    private var itemClickListener : OnItemClickListener?=null
    /**
     * Overwritten on every inflation, so it refers only to the most recently created row view.
     */
    private var inflatedView: View? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindBanner(holder as BannerViewHolder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.item_free_active, parent, false)
        return BannerViewHolder(inflatedView!!)
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentImage = itemView.findViewById<ImageView>(R.id.free_activity_cont)
    }

    /**
     * Copies the given entries instead of keeping the caller's list, then redraws every row.
     */
    fun setBannerList(info: ArrayList<BannerInfo>) {
        bannerList.clear()
        bannerList.addAll(info)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener){
        itemClickListener = listener
    }

    fun bindBanner(holder: BannerViewHolder, position: Int) {
        val info = bannerList[position]

        ImageDisplay.display(holder.contentImage,info.bannerUrl,10)
        // The handler is attached only if a listener is already registered, and it reports the
        // position the row had when it was bound.
        itemClickListener?.run {
            holder.contentImage.setOnClickListener { itemClickListener!!.onItemClick(holder.contentImage,position) }
        }
    }

    override fun getItemCount(): Int {
        return bannerList.size
    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int)
    }
}
