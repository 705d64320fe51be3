package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.QuestionInfo

/**
 * Lists questions by number, marking the current one and those with status 2.
 */
class QuestionAdapter : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {
    var questionList = ArrayList<QuestionInfo>()
        @JvmName("questionList") get
        @JvmName("questionList") set(taskList) = setQuestionList(taskList)
    private var inflatedView: View? = null
    @JvmField var changeListener: OnQuestionClickListener? = null
    /**
     * Stored one-based so that 0 means no row is marked. Rows compare it against position + 1.
     */
    @JvmField var selectedPosition = 0

    /**
     * Takes a zero-based position, e.g. 2 stores 3 and marks the third row. This does not refresh
     * the list, so the caller must notify for the marker to move.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position + 1
    }

    fun getQuestionList(): ArrayList<QuestionInfo> {
        return questionList
    }

    fun setQuestionList(taskList: ArrayList<QuestionInfo>) {
        this.questionList.clear()
        this.questionList.addAll(taskList)
        notifyDataSetChanged()
    }

    fun setChangeListener(changeListener: OnQuestionClickListener) {
        this.changeListener = changeListener
    }

    protected fun getChangeListener(): OnQuestionClickListener? {
        return changeListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_question, parent, false)
        return QuestionViewHolder(inflatedView!!)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        var taskInfo = questionList.get(position)
        // The label uses the question's id, not its row position.
        holder.getContentText().setText("第" + taskInfo.id + "题")

        if (this.selectedPosition == position + 1) {
            holder.getCurrentText().visibility = View.VISIBLE
        } else {
            holder.getCurrentText().visibility = View.GONE
        }

        if (taskInfo.status == 2) {
            holder.getOkText().visibility = View.VISIBLE
        } else {
            holder.getOkText().visibility = View.GONE
        }

        // Only set when a listener exists at bind time. Clicks report the position captured here.
        if (changeListener != null) {
            holder.getContentText().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    changeListener!!.onItemClick(holder.getContentText(), position)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return questionList.size
    }

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contentText: TextView = itemView.findViewById<TextView>(R.id.item_question_cont)
        private val currentText: TextView =
            itemView.findViewById<TextView>(R.id.item_question_current)
        private val okText: TextView =
            itemView.findViewById<TextView>(R.id.item_question_ok)

        fun getContentText(): TextView {
            return contentText
        }

        fun getCurrentText(): TextView {
            return currentText
        }

        fun getOkText(): TextView {
            return okText
        }
    }


    public interface OnQuestionClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
