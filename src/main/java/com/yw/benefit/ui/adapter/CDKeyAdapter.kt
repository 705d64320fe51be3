/*
 * Shows redeemable items with a name, an icon, a redemption count and a coin price, and each row
 * ends in a tappable area. setItemList swaps in the caller's list and redraws, and getItemList
 * hands back that same list object. RecyclerView builds CDKeyViewHolder rows from item_cdkey via
 * inflateViewHolder and fills them in bindItem, which also shortens large redemption counts to
 * units of ten thousand. Taps on handleLayout reach the listener set with setClickListener,
 * together with the row position.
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
import com.yw.benefit.entity.common.CDKeyGames
import com.yw.benefit.utils.ImageDisplay

import java.math.BigDecimal
import java.math.RoundingMode

class CDKeyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same object that setItemList received and getItemList returns; no copy is made.
     */
    private var itemList = ArrayList<CDKeyGames.CDKeyItem>()
    private var clickListener: CDKeyEditListener? = null
    private var lastView: View? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because inflateViewHolder always returns a CDKeyViewHolder.
        bindItem(holder as CDKeyAdapter.CDKeyViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       return inflateViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    protected fun getClickListener(): CDKeyEditListener? {
        return clickListener
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): CDKeyAdapter.CDKeyViewHolder {
         val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_cdkey, parent, false)
         lastView = view
        return CDKeyAdapter.CDKeyViewHolder(view)
    }
    
    /**
     * Returns the live backing list. Changes made through it are seen by getItemCount and
     * bindItem, but are not drawn until a notify call.
     */
    fun getItemList():ArrayList<CDKeyGames.CDKeyItem> {
        return itemList
    }

    /**
     * set data source
     */
    fun setItemList(info:ArrayList<CDKeyGames.CDKeyItem>){
        // Stores the reference as given, then rebinds all visible rows.
        itemList = info
        notifyDataSetChanged()
    }

    /**
     * set listener
     */
    fun setClickListener(listener:CDKeyEditListener) {
        clickListener = listener
    }

    /**
     * bing item view
     */
    fun bindItem(holder: CDKeyViewHolder, position: Int) {
        val info: CDKeyGames.CDKeyItem = itemList.get(position)
        holder.nameText.text = info.name
        ImageDisplay.display(holder.coverLogo, info.icon, 15)
        
        //兑换人次
        val user_num: BigDecimal = BigDecimal("${info.hasChanged}").divide(BigDecimal("10000"), RoundingMode.DOWN)
        // The division keeps scale 0 and drops the remainder, so the "+" count never exceeds the
        // real one: 15000 gives 1, 25000 gives 2, 35000 gives 3.
        val user_num_int: BigDecimal = user_num.setScale(0, BigDecimal.ROUND_HALF_UP)
        // Only a count of 2 or more, i.e. from 20000 up, is shown in units of ten thousand with
        // "+". For example, 19999 shows "已兑换19999件" and 25000 shows "已兑换2+万件".
        if (user_num_int.toInt() > 1) {
            // The scale-0 count is joined through its string form, so 35000 produces "已兑换3+万件".
            holder.numText.text = "已兑换" + user_num_int + "+万件"
        } else {
            // Counts below 20000 show the raw hasChanged value, e.g. 12000 divides to 1, fails the
            // check and shows "已兑换12000件".
            holder.numText.text = "已兑换" + info.hasChanged + "件"
        }

        // Joining with an empty string turns needCoins into its text form for display.
        holder.priceText.text = "" + info.needCoins

        // The handler is attached only if a listener is set at bind time, and it reports the
        // position captured then.
        if (clickListener != null) {
            holder.handleLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    getClickListener()!!.onItemClick(holder.handleLayout, position)
                }
            })
        }
    }

    /**
     * holder
     */
    class CDKeyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are resolved once when the holder is created; bindItem can reach only the
         * non-private ones.
         */
        val coverLogo:ImageView = itemView.findViewById(R.id.item_mine_cover_logo)
        private val handleIcon:ImageView = itemView.findViewById(R.id.item_cover_handle_icon)
        private val collectIcon:ImageView = itemView.findViewById(R.id.item_cover_collect)
        private val typeIcon:ImageView = itemView.findViewById(R.id.item_cover_type)
        val nameText:TextView = itemView.findViewById(R.id.item_mine_cover_name)
        private val userOneImage:ImageView = itemView.findViewById(R.id.item_mine_cover_user_one)
        private val userTwoImage:ImageView = itemView.findViewById(R.id.item_cover_user_two)
        private val userThreeImage:ImageView = itemView.findViewById(R.id.item_cover_user_three)
        val numText:TextView = itemView.findViewById(R.id.item_cover_num)
        val priceText:TextView = itemView.findViewById(R.id.item_mine_cover_price)
        private val linePriceText:TextView = itemView.findViewById(R.id.item_cover_line_price)
        val handleLayout:LinearLayout = itemView.findViewById(R.id.item_cover_handle_layout)
        private val handleToast:TextView = itemView.findViewById(R.id.item_cover_handle_toast)
    }

    /**
     * 列表点击事件
     */
    interface CDKeyEditListener {
        /**
         * The view passed is the tapped handleLayout, and position is the row's index at bind
         * time.
         */
        fun onItemClick(view:View, position: Int)
    }
}
