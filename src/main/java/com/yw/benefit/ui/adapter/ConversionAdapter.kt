/*
 * Binds ConversionInfo rows into the item_conver layout for a RecyclerView, showing title, images,
 * exchange count, coin price and an action button whose look depends on the current user's coin
 * balance. Data enters through the items setter or through addItems, and both refresh every row.
 * onCreateViewHolder inflates rows, and onBindViewHolder hands each position to bindItem, which
 * reads CommonInfo.getUser() again on every bind. Taps on the action area go to the
 * OnEditChangeListener, but click handlers are attached only to rows bound after a listener has
 * been set.
 */
package com.yw.benefit.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils
import java.math.BigDecimal
import java.math.RoundingMode

class ConversionAdapter : RecyclerView.Adapter<ConversionAdapter.ConversionViewHolder>() {

    /**
     * Can only be set through setOnEditChangeListener; bindItem attaches click handlers only while
     * this is non-null.
     */
    protected var listener: OnEditChangeListener? = null
        private set
    /**
     * Holds the most recently inflated row view; each createItemHolder call overwrites it.
     */
    private var lastInflatedView: View? = null

    var items: ArrayList<ConversionInfo> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ConversionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversionViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun createItemHolder(parent: ViewGroup, i: Int): ConversionViewHolder {
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // row itself and the row's layout attributes are resolved against the parent.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_conver, parent, false)
        lastInflatedView = view
        return ConversionViewHolder(view)
    }

    fun addItems(info: ArrayList<ConversionInfo>) {
        // The whole batch is appended unless every element is already present, so a batch that
        // mixes new and existing entries adds the existing ones again; an empty batch adds nothing
        // but still refreshes.
        if (!items.containsAll(info)) {
            items.addAll(info)
        }
        notifyDataSetChanged()
    }

    fun setOnEditChangeListener(iEditContentChangeListener: OnEditChangeListener) {
        listener = iEditContentChangeListener
    }

    private fun bindItem(holder: ConversionViewHolder, position: Int) {
        val info = items[position]
        holder.name.text = info.title
        ImageDisplay.display(holder.logo, info.arcImg, Utils.dip2px(holder.logo.context, 10f))
        if (info.arcType == 0) {
            holder.type.visibility = View.GONE
        } else {
            holder.type.visibility = View.VISIBLE
            ImageDisplay.display(holder.type, info.arcType , 2)
        }
        // Exchange count in units of ten thousand
        val small = BigDecimal("" + info.hasChange).divide(BigDecimal("10000"), RoundingMode.DOWN)
        // divide keeps the dividend's scale, so a whole-number count is truncated to whole
        // ten-thousands (25000 gives 2, 19999 gives 1), and setScale(0) keeps the result an
        // integer.
        val small2 = small.setScale(0, BigDecimal.ROUND_HALF_UP)
        val hasChangeIcons = info.hasChangeIcons
        if (hasChangeIcons.length == 0) {
            holder.userOne.visibility = View.GONE
        }else{
            holder.userOne.visibility = View.VISIBLE
            ImageDisplay.display(holder.userOne, info.hasChangeIcons,360)
        }
        // Only counts of 20000 and above take the ten-thousand form: 25000 becomes 2 and shows as
        // 2万+, while 19999 becomes 1 and shows the raw 19999.
        if (small2.toInt() > 1) {
            holder.num.text = "已兑换" + small2 + "万+件"
        } else {
            holder.num.text = "已兑换" + info.hasChange + "件"
        }
        holder.price.text = "" + info.needIcons
        val arcDes = info.arcDes
        // With no description, the original coin price is shown struck through; otherwise the
        // description replaces it and the flags are cleared to 0, so a recycled row does not keep
        // the strike-through.
        if (arcDes.length == 0) {
            holder.linePrice.text = "" + info.originCoin
            holder.linePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.linePrice.paint.flags = 0
            holder.linePrice.text = "" + info.arcDes
        }

        val user = CommonInfo.getUser()
        // && binds tighter than ||, so the earn-coins state shows when there is no user, or when
        // the balance is below the price and hasSigned is false; every other case shows the
        // exchange state.
        if (user == null || user.totalCoins < info.needIcons && !info.hasSigned) {
            holder.handleLayout.setBackgroundResource(R.drawable.shape_bg_conver_coin)
            holder.handleIcon.setImageResource(R.drawable.icon_conver_none_tag)
            holder.handleIcon.visibility = View.VISIBLE
            holder.handleToast.text = "赚金币"
            holder.handleToast.setTextColor(Color.parseColor("#ffffff"))
        } else {
            holder.handleIcon.setImageResource(R.drawable.icon_conver_doto_tag)
            holder.handleLayout.setBackgroundResource(R.drawable.shape_bg_conver_handle)
            holder.handleIcon.visibility = View.VISIBLE
            holder.handleToast.text = "立即兑换"
            holder.handleToast.setTextColor(Color.parseColor("#ffffff"))
        }

        // This runs after the earlier visibility choice, so for arcType 1 to 3 the type icon ends
        // up hidden even though its image was loaded; only values outside 0 to 3 keep it visible.
        when (info.arcType) {
            0 -> holder.type.visibility = View.GONE
            1 -> holder.type.visibility = View.GONE
            2 -> holder.type.visibility = View.GONE
            3 -> holder.type.visibility = View.GONE
            else -> {
            }
        }
        if (info.isCollect == 1) {
            holder.collect.setImageResource(R.drawable.icon_m_clear)
        } else {
            holder.collect.setImageResource(R.drawable.icon_m_clear)
        }
        // The position passed to the listener is the one captured when this row was bound.
        if (listener != null) {
            holder.handleLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener!!.onItemAction(holder.handleLayout, position)
                }
            })
            // Taps on the collect icon are consumed by a shared listener that does nothing.
            holder.collect.setOnClickListener(NoOpClickListener.instance)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up every row view once, when the holder is created, so each bind reuses the
     * references.
     */
    class ConversionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: ImageView = itemView.findViewById(R.id.item_mine_cover_logo)
        val handleIcon: ImageView = itemView.findViewById(R.id.item_cover_handle_icon)
        val collect: ImageView = itemView.findViewById(R.id.item_cover_collect)
        val type: ImageView = itemView.findViewById(R.id.item_cover_type)
        val name: TextView = itemView.findViewById(R.id.item_mine_cover_name)
        val userOne: ImageView = itemView.findViewById(R.id.item_mine_cover_user_one)
        val num: TextView = itemView.findViewById(R.id.item_cover_num)
        val price: TextView = itemView.findViewById(R.id.item_mine_cover_price)
        val linePrice: TextView = itemView.findViewById(R.id.item_cover_line_price)
        val handleLayout: LinearLayout = itemView.findViewById(R.id.item_cover_handle_layout)
        val handleToast: TextView = itemView.findViewById(R.id.item_cover_handle_toast)
    }

    /**
     * A stateless click handler shared through a single companion instance.
     */
    private class NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {}
        companion object {
            val instance = NoOpClickListener()
        }
    }


    /**
     * Callback for row actions, given the tapped view and the position captured at bind time.
     */
    interface OnEditChangeListener {
        fun onItemAction(view: View, position: Int)
    }
}
