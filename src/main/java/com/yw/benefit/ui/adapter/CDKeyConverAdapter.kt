/*
 * Shows a list of CDKeyConver records in a RecyclerView, one row per record with its key,
 * description, formatted creation time, a copy button and two tappable layouts. The list lives in
 * converList, and replacing it through its setter or setConverList, or extending it with
 * appendConvers, redraws every row with notifyDataSetChanged. onCreateViewHolder inflates a row,
 * and onBindViewHolder fills it from converList by position. Binding attaches a CopyClickListener
 * and two click handlers that pass the record's cvUrl and cdKey to the listener. setConverListener
 * has to run before the user taps either layout.
 */
package com.yw.benefit.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.CDKeyConver
import com.yw.benefit.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

class CDKeyConverAdapter : RecyclerView.Adapter<CDKeyConverAdapter.CDKeyConverViewHolder>() {

    private var listener: OnConverClickListener? = null
    /**
     * Backing data for getItemCount and bindItem; assigning it through the property setter also
     * triggers a full redraw.
     */
    var converList: ArrayList<CDKeyConver> = ArrayList()
        @JvmName("converList") get
        @JvmName("converList") set(info) { field = info; notifyDataSetChanged() }
    private var lastView: View? = null

    class CDKeyConverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cdKeyView: TextView = itemView.findViewById(R.id.item_mine_cover_cdkey_cont)
        val copyView: TextView = itemView.findViewById(R.id.item_mine_cover_cdkey_copy)
        val descView: TextView = itemView.findViewById(R.id.item_mine_cover_cdkey_desc)
        val timeView: TextView = itemView.findViewById(R.id.item_mine_cover_cdkey_time)

        val qqLayout: LinearLayout = itemView.findViewById(R.id.cdkey_conver_qq_layout)
        val wxLayout: LinearLayout = itemView.findViewById(R.id.cdkey_conver_wx_layout)
    }

    interface OnConverClickListener {
        fun onConverSelected(url: String, cdKey: String)
    }

    override fun onBindViewHolder(holder: CDKeyConverViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CDKeyConverViewHolder {
        return createHolder(parent, viewType)
    }

    protected fun getListener(): OnConverClickListener? {
        return listener
    }

    fun createHolder(parent: ViewGroup, viewType: Int): CDKeyConverViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_conver_cdkey_mine, parent, false)
        lastView = view
        return CDKeyConverViewHolder(view)
    }

    fun getConverList(): ArrayList<CDKeyConver> {
        return converList
    }

    fun appendConvers(info: ArrayList<CDKeyConver>) {
        // Changes the current list in place, so a list handed to setConverList earlier also gains
        // these items; an empty argument adds nothing but still redraws.
        converList.addAll(info)
        notifyDataSetChanged()
    }

    fun setConverList(info: ArrayList<CDKeyConver>) {
        converList = info
        notifyDataSetChanged()
    }

    fun setConverListener(iEditContentChangeListener: OnConverClickListener) {
        this.listener = iEditContentChangeListener
    }

    fun bindItem(holder: CDKeyConverViewHolder, position: Int) {
        val conver = converList[position]
        holder.cdKeyView.text = conver.cdKey
        // A new SimpleDateFormat is built on every bind, with the device's default locale and the
        // pattern yyyy-MM-dd HH:mm:ss.
        val time = DateUtils.millis2String(conver.createTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()))
        holder.timeView.text = time
        holder.descView.text = conver.desc
        // Set on every bind so that a recycled row copies the record it now shows, not the one it
        // held before.
        holder.copyView.setOnClickListener(
            CopyClickListener(conver, holder)
        )

        // Both rows send the same URL and key, and the callback is not told which row was tapped.
        // setConverListener must be called before any tap, or the !! throws NullPointerException.
        holder.qqLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener!!.onConverSelected(conver.cvUrl, conver.cdKey)
            }
        })

        holder.wxLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener!!.onConverSelected(conver.cvUrl, conver.cdKey)
            }
        })
    }

    override fun getItemCount(): Int {
        return converList.size
    }

}
