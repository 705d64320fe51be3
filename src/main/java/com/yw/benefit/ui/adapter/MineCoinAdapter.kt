/*
 * Lists MineCoin records in a RecyclerView, with a name, a yyyy-MM-dd HH:mm time and a signed,
 * coloured amount on each row. Rows are inflated from item_mine_coin in onCreateViewHolder and
 * filled from coinList in onBindViewHolder. appendCoins adds a batch and redraws every row.
 */
package com.yw.benefit.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.MineCoin
import com.yw.benefit.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

class MineCoinAdapter : RecyclerView.Adapter<MineCoinAdapter.MineCoinViewHolder>(){

    private var lastView: View? = null
    var coinList: ArrayList<MineCoin> = ArrayList()

    class MineCoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.item_mine_coin_time)
        val nameView: TextView = itemView.findViewById(R.id.item_mine_coin_name)
        val numView: TextView = itemView.findViewById(R.id.item_mine_coin_num)
    }

    override fun onBindViewHolder(holder: MineCoinViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineCoinViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): MineCoinViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mine_coin, parent, false)
        lastView = view
        return MineCoinViewHolder(view)
    }

    fun appendCoins(info: ArrayList<MineCoin>) {
        // The batch is skipped only when coinList already contains every item by equals; otherwise
        // all of it is appended, including items already present. An empty batch is always
        // skipped.
        if (!coinList.containsAll(info)) {
            coinList.addAll(info)
        }
        // notifyDataSetChanged runs on both paths, so a skipped batch still rebinds every visible
        // row.
        notifyDataSetChanged()
    }

    fun bindItem(holder: MineCoinViewHolder, position: Int) {
        val coin = coinList[position]
        holder.nameView.text = coin.coinName
        val dateStr = DateUtils.millis2String(coin.coinTime,SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))
        holder.timeView.text = dateStr
        // With a coinNum of 20, type 2 renders "-20" in red, and type 1, 0 or any other value
        // renders "+20" in dark grey.
        if (coin.coinType == 2) {
            //消耗
            holder.numView.text = "-${coin.coinNum}"
            holder.numView.setTextColor(Color.parseColor("#ff0000"))
        } else {
            //收入行为
            holder.numView.text = "+${coin.coinNum}"
            holder.numView.setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun getItemCount(): Int {
        return coinList.size
    }
}
