/*
 * Shows plain text messages, one per row. appendMessages is the only way data enters, and
 * bindMessageItem writes each string into its row.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.yw.benefit.R

class InviteMsgAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private var msgList: ArrayList<String> = ArrayList()
    private var inflatedView: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMsgViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMessageItem(holder as InviteMsgViewHolder, position)
    }

    override fun getItemCount(): Int {
        return msgList.size
    }

    fun createMsgViewHolder(parent: ViewGroup, viewType: Int): InviteMsgViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_invite_msg, parent, false)
        inflatedView = view
        return InviteMsgViewHolder(view)
    }

    fun appendMessages(info:ArrayList<String>){
        // The whole batch is skipped only when every string in it is already present; otherwise
        // all of it is appended, duplicates included. For example, [a, b] plus [b, c] becomes [a,
        // b, b, c], while adding [a] changes nothing. An empty batch adds nothing, but the redraw
        // below still runs.
        if(!msgList.containsAll(info)){
            msgList.addAll(info)
        }
        notifyDataSetChanged()
    }

    fun bindMessageItem(holder: InviteMsgViewHolder, position: Int) {
        val message = msgList[position]
        holder.msgText.text = message
    }


    class InviteMsgViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var msgText: TextView

        init {
            msgText = itemView.findViewById(R.id.invite_roll_cont)
        }


    }
}
