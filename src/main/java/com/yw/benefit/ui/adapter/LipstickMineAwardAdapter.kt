/*
 * Lists lipstick prizes already won, and each row shows the prize name, its image and when it was
 * awarded. setAwardList copies the given prizes into the adapter's own list and redraws.
 * RecyclerView then calls createAwardViewHolder and bindAwardItem for the rows it needs. Rows have
 * no tap handling.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.LipstickAward
import com.yw.benefit.utils.DateUtils
import com.yw.benefit.utils.ImageDisplay
import java.text.SimpleDateFormat
import java.util.Locale

class LipstickMineAwardAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var awardList: ArrayList<LipstickAward> = ArrayList()
    private var inflatedView: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAwardViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds LipstickMineAwardViewHolder.
        bindAwardItem(holder as LipstickMineAwardViewHolder, position)
    }

    fun setAwardList(info: ArrayList<LipstickAward>) {
        // Clearing first makes this a replace rather than an append, so later changes to the
        // caller's list do not show here, and an empty argument empties the list.
        awardList.clear()
        awardList.addAll(info)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return awardList.size
    }

    fun createAwardViewHolder(parent: ViewGroup, viewType: Int): LipstickMineAwardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_lipstick_mine_award, parent, false)
        inflatedView = view
        return LipstickMineAwardViewHolder(view)
    }

    fun bindAwardItem(holder: LipstickMineAwardViewHolder, position: Int) {
        val info = awardList[position]

        holder.contentText.text = info.name
        // Unlike the friend list, this pattern includes a four-digit year, then month, day and a
        // 24-hour time to the second.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val time = DateUtils.millis2String(info.lipstickAwardTime, format)
        holder.time.text = time
        ImageDisplay.display(holder.avatar, info.imgUrl, 360)

    }



    class LipstickMineAwardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var avatar: ImageView
        var contentText: TextView
        var time: TextView

        init {
            avatar = itemView.findViewById(R.id.lipstick_game_award_avatar)
            contentText = itemView.findViewById(R.id.lipstick_game_award_cont)
            time = itemView.findViewById(R.id.lipstick_game_award_time)
        }


    }
}
