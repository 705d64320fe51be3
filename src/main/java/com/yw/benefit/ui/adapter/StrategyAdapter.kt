package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.utils.ImageDisplay
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Shows articles with logo, type icon, title and a read count that switches to units of 10000
 * above a threshold.
 */
class StrategyAdapter : RecyclerView.Adapter<StrategyAdapter.StrategyViewHolder>() {
    private val strategyList = ArrayList<ConversionInfo>()
    private var inflatedView: View? = null
    private var changeListener: OnStrategyClickListener? = null

    fun getStrategyList(): ArrayList<ConversionInfo> {
        return strategyList
    }

    /**
     * The batch is appended only if at least one of its entries is missing. In that case all of it
     * is appended, so entries already present are added again. An empty batch adds nothing.
     */
    fun addStrategies(strategies: ArrayList<ConversionInfo>) {
        if (!strategyList.containsAll(strategies)) {
            strategyList.addAll(strategies)
        }

        notifyDataSetChanged()
    }

    fun setChangeListener(changeListener: OnStrategyClickListener) {
        this.changeListener = changeListener
    }

    protected fun getChangeListener(): OnStrategyClickListener? {
        return changeListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StrategyViewHolder {
        inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_stragegy, parent, false)
        return StrategyViewHolder(inflatedView!!)
    }

    override fun onBindViewHolder(holder: StrategyViewHolder, position: Int) {
        var conversionInfo = strategyList.get(position)
        holder.getNameText().setText(conversionInfo.title)

        ImageDisplay.display(
            holder.getLogoImage(),
            conversionInfo.arcImg,
            15
        )

        ImageDisplay.display(
            holder.getTypeImage(),
            conversionInfo.needIconPic,
            6
        )

        // The quotient keeps two decimals, e.g. 15000 gives "1.50".
        var decimal0 =
            BigDecimal("" + conversionInfo.readCount).divide(
                BigDecimal("10000"), 2,
                RoundingMode.HALF_EVEN
            )
        var decimal: BigDecimal = decimal0.setScale(2, RoundingMode.HALF_UP)

        // Both branches hide the video icon, but only types other than 2 also forward clicks on
        // it. The whole row forwards clicks in either case, with the position captured at bind.
        if (conversionInfo.arcType != 2) {
            holder.getVideoImage().visibility = View.GONE

            if (changeListener != null) {
                holder.getVideoImage().setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        changeListener!!.onItemClick(holder.getVideoImage(), position)
                    }
                })

                holder.getStrategyLayout().setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        changeListener!!.onItemClick(holder.getStrategyLayout(), position)
                    }
                })
            }
        } else {
            holder.getVideoImage().visibility = View.GONE
            if (changeListener != null) {
                holder.getStrategyLayout().setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        changeListener!!.onItemClick(holder.getStrategyLayout(), position)
                    }
                })
            }
        }

        // Counts above 10000 show in 万: 15000 shows "1.50万阅读", while 10000 shows the raw
        // "10000阅读".
        if (decimal > BigDecimal.ONE) {
            holder.getNumText().setText(decimal.toString() + "万阅读")
        } else {
            holder.getNumText().setText(conversionInfo.readCount.toString() + "阅读")
        }
    }

    override fun getItemCount(): Int {
        return strategyList.size
    }

    class StrategyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val strategyLayout =
            itemView.findViewById<ConstraintLayout>(R.id.icon_stragegy_layout)
        private val nameText = itemView.findViewById<TextView>(R.id.icon_stragegy_name)
        private val typeImage = itemView.findViewById<ImageView>(R.id.icon_stragegy_type)
        private val numText = itemView.findViewById<TextView>(R.id.item_stragegy_num)
        private val logoImage =
            itemView.findViewById<ImageView>(R.id.item_stragegy_logo)
        private val videoImage =
            itemView.findViewById<ImageView>(R.id.item_stragegy_video)

        fun getStrategyLayout(): ConstraintLayout {
            return strategyLayout
        }

        fun getTypeImage(): ImageView {
            return typeImage
        }

        fun getNameText(): TextView {
            return nameText
        }

        fun getNumText(): TextView {
            return numText
        }

        fun getLogoImage(): ImageView {
            return logoImage
        }

        fun getVideoImage(): ImageView {
            return videoImage
        }
    }

    public interface OnStrategyClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
