package com.yw.benefit.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.yw.benefit.R
import com.yw.benefit.entity.common.QuestionInfo

/**
 * <br></br>
 * ------------------------------------------------------------------<br></br>
 * 答案列表适配器
 * <br></br>
 */
class AnswerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var answerList = ArrayList<QuestionInfo.AnswerInfo>()
    @JvmField var clickListener: AnswerClickListener? = null
    private var lastView: View? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because inflateViewHolder creates every holder and ignores viewType.
        bindItem(holder as AnswerViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return answerList.size
    }

    protected fun getClickListener(): AnswerClickListener? {
        return clickListener
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_answer, parent, false)
        lastView = view
        return AnswerViewHolder(view)
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it show only after a notify
     * call.
     */
    fun getAnswerList():ArrayList<QuestionInfo.AnswerInfo> {
        return answerList
    }

    /**
     * set data source
     */
    fun setAnswerList(info: ArrayList<QuestionInfo.AnswerInfo>) {
        // Copies the entries into the adapter's own list, so later edits to the caller's list do
        // not reach the adapter.
        answerList.clear()
        answerList.addAll(info)
        notifyDataSetChanged()
    }

    /**
     * set listener
     */
    fun setClickListener(listener: AnswerClickListener) {
        clickListener = listener
    }

    /**
     * bing item view
     */
    fun bindItem(holder: AnswerAdapter.AnswerViewHolder, position: Int) {
        val answerInfo: QuestionInfo.AnswerInfo = answerList.get(position)
        holder.contText.text = answerInfo.content

        // isRithtFlag 1 marks the right answer, 2 a wrong one, and anything else a neutral row.
        // Each branch sets colour, icon visibility, background and typeface, so a recycled view
        // never keeps the previous row's look.
        if (answerInfo.isRithtFlag == 1) {
            //正确答案
            holder.contText.setTextColor(Color.parseColor("#256F36"))
            holder.rightImage.visibility = View.VISIBLE
            holder.rightImage.setBackgroundResource(R.drawable.icon_answer_right)
            holder.contText.setBackgroundResource(R.drawable.bg_shape_answer_item_right)
            holder.contText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else if (answerInfo.isRithtFlag == 2) {
            //错误答案
            holder.contText.setTextColor(Color.parseColor("#256F36"))
            holder.rightImage.visibility = View.VISIBLE
            holder.contText.setBackgroundResource(R.drawable.bg_shape_answer_item_error)
            holder.rightImage.setBackgroundResource(R.drawable.icon_answer_error)
            holder.contText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            //其他情况
            holder.contText.setTextColor(Color.parseColor("#666666"))
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
            holder.rightImage.visibility = View.GONE
            holder.contText.setBackgroundResource(R.drawable.bg_shape_answer_item)
            holder.contText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        // Attached only if a listener was set before binding. The position passed on is the one
        // from bind time.
        if (clickListener != null) {
            holder.contText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    getClickListener()!!.onItemClick(holder.contText, position)
                }
            })
        }
    }

    /**
     * holder
     */
    class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layout: ConstraintLayout = itemView.findViewById(R.id.item_answer_layout)
        val contText: TextView = itemView.findViewById(R.id.item_answer_cont)
        val rightImage: ImageView = itemView.findViewById(R.id.item_answer_right)
    }

    /**
     * 列表点击事件
     */
    interface AnswerClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
