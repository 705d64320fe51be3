/*
 * Backs a RecyclerView of conversion records from one list, conversionList, which Java can also
 * reach directly as a field. Holders come from item_conver_mine. bindItem fills name, image,
 * formatted time and cost for a position. appendConversions is the only shown method that adds
 * rows, and it follows every call with a full refresh.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.utils.DateUtils
import com.yw.benefit.utils.ImageDisplay
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists ConversionInfo records, each showing an image, a title, a time and a coin cost.
 */
class MineConversionAdapter : RecyclerView.Adapter<MineConversionAdapter.ConversionViewHolder>(){


    private var lastView: View? = null
    @JvmField var conversionList: ArrayList<ConversionInfo> = ArrayList()

    /**
     * Looks its four views up once, when the holder is created, so each bind only sets values.
     */
    class ConversionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoView: ImageView = itemView.findViewById(R.id.item_mine_cover_logo)
        val nameView: TextView = itemView.findViewById(R.id.item_mine_cover_name)
        val timeView: TextView = itemView.findViewById(R.id.item_mine_cover_time)
        val priceView: TextView = itemView.findViewById(R.id.item_mine_cover_price)
    }

    override fun onBindViewHolder(holder: ConversionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversionViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ConversionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_conver_mine, parent, false)
        lastView = view
        return ConversionViewHolder(view)
    }

    /**
     * Returns the adapter's own list. Edits made through it need a notify call to appear.
     */
    fun getConversionList(): ArrayList<ConversionInfo> {
        return conversionList
    }

    /**
     * Same rule as the other append methods: a batch is skipped only when all of its items are
     * already present. An empty batch is never added.
     */
    fun appendConversions(info: ArrayList<ConversionInfo>) {
        // For example, with [A, B] held, batch [B, C] gives [A, B, B, C], while batch [A] leaves
        // the list as it is.
        if (!conversionList.containsAll(info)) {
            conversionList.addAll(info)
        }
        // Runs even when nothing was added, so every call rebinds all rows.
        notifyDataSetChanged()
    }

    fun bindItem(holder: ConversionViewHolder, position: Int) {
        // position must be below conversionList.size, so the list must not shrink between a change
        // and its notify.
        val info = conversionList[position]
        holder.nameView.text = info.articleTitle
        ImageDisplay.display(holder.logoView, info.arcImg, 10)
        // Shows month and day without a year, in the device locale.
        val dateStr = DateUtils.millis2String(info.createTime,SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()))
        holder.timeView.text = dateStr
        // The string template ensures the setText(CharSequence) overload is used.
        holder.priceView.text = "${info.costCoins}"
    }

    override fun getItemCount(): Int {
        return conversionList.size
    }
}
