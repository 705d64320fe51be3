/*
 * Feeds an endlessly scrolling strip of skin reward entries, each showing an article, a date, a
 * user ID and an avatar. The adapter reports Int.MAX_VALUE items and maps every position back onto
 * its list with a modulo, so the few real entries repeat. One position, set through
 * setCenterPosition, is drawn at full size while all others shrink. Changing that position redraws
 * all rows.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.SkinRewardRoll
import com.yw.benefit.utils.ImageDisplay

class SkinRewardRollAdapter : RecyclerView.Adapter<SkinRewardRollAdapter.SkinRewardRollViewHolder>() {
    private val rewardRollList = ArrayList<SkinRewardRoll>()
    private var inflatedView: View? = null
    /**
     * Holds an adapter position, not a list index, for the full-size row; it defaults to 1.
     */
    private var centerPosition: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinRewardRollViewHolder {
        inflatedView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_skin_reward_roll, parent, false)
        return SkinRewardRollViewHolder(inflatedView!!)
    }

    /**
     * Appends without removing or deduplicating anything, so repeated calls lengthen the repeating
     * cycle.
     */
    fun addRewardRolls(rewardRolls: ArrayList<SkinRewardRoll>) {
        rewardRollList.addAll(rewardRolls)
        notifyDataSetChanged()
    }

    fun setCenterPosition(centerPosition: Int) {
        this.centerPosition = centerPosition
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SkinRewardRollViewHolder, position: Int) {
        // At least one roll must be present before any bind, because a modulo by zero throws; for
        // example, with 3 rolls, position 7 shows index 1.
        var newPosition = position % rewardRollList.size
        var skinRewardRoll = rewardRollList.get(newPosition)
        holder.getArticleText().setText(skinRewardRoll.articleName)

        holder.getDateText().setText(skinRewardRoll.date)

        holder.getUserIdText().setText("ID:" + skinRewardRoll.userId)
        ImageDisplay.display(
            holder.getAvatarImage(),
            skinRewardRoll.avatarUrl,
            360
        )
        // Rows other than the center shrink to about 76% around their top-left corner; the center
        // row resets to scale 1, where the pivot has no visible effect.
        if (position != centerPosition) {
            holder.getItemLayout().scaleX = 0.75957f
            holder.getItemLayout().scaleY = 0.75957f
            holder.getItemLayout().setPivotX(0f)
            holder.getItemLayout().setPivotY(0f)
        } else {
            holder.getItemLayout().scaleX = 1f
            holder.getItemLayout().scaleY = 1f
        }
    }

    override fun getItemCount(): Int {
        // Large enough that the list never reaches an end in practice, relying on the modulo in
        // onBindViewHolder to wrap positions.
        return Int.MAX_VALUE // 模拟无限循环
    }

    class SkinRewardRollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateText = itemView.findViewById<TextView>(R.id.skin_award_data)
        private val itemLayout =
            itemView.findViewById<FrameLayout>(R.id.skin_reward_roll_item_layout)
        private val avatarImage = itemView.findViewById<ImageView>(R.id.skin_award_avatar)
        private val userIdText = itemView.findViewById<TextView>(R.id.skin_award_nick)
        private val articleText = itemView.findViewById<TextView>(R.id.skin_award_des)


        fun getAvatarImage(): ImageView {
            return avatarImage
        }


        fun getUserIdText(): TextView {
            return userIdText
        }


        fun getArticleText(): TextView {
            return articleText
        }

        fun getItemLayout(): FrameLayout {
            return itemLayout
        }

        fun getDateText(): TextView {
            return dateText
        }
    }
}
