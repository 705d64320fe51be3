/*
 * Lets the user pick a channel, then an area within that channel, and confirm the pair as a
 * binding. bindArea must be called after onViewCreated has bound the views. It seeds the labels
 * from the currently bound area, then wires click handlers that share local state through their
 * closures: the chosen channel id, the chosen area, and that channel's area list. Each picker
 * opens a full-screen PopupWindow and reports the chosen item back through a callback. Confirming
 * calls areaConfirm and closing calls onCancle, and both then dismiss the dialog.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yw.benefit.R
import com.yw.benefit.entity.common.PlayAreaInfo
import com.yw.benefit.entity.common.PlayAreaInfo.AreaInfo
import com.yw.benefit.ui.adapter.PlayAreaAdapter
import com.yw.benefit.ui.adapter.PlayAreaContentAdapter
import com.yw.benefit.utils.Utils

class PlayAreaDialog(context: Context) : CenterDialog(context){

    private lateinit var channelLayout:FrameLayout
    private lateinit var contLayout:FrameLayout
    private lateinit var channelText:TextView
    private lateinit var contText:TextView
    private lateinit var closeView:ImageView
    private lateinit var channelTag:ImageView
    private lateinit var contTag:ImageView
    /**
     * Replaced on each bindArea call. The channel picker lists it, and the channel callback
     * indexes into it by adapter position, so positions must match this list.
     */
    var areaChannels:ArrayList<PlayAreaInfo> = ArrayList()
        private set
    private lateinit var bindButton:TextView


    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        channelLayout = view.findViewById(R.id.play_area_channel_layout)
        contLayout = view.findViewById(R.id.play_area_cont_layout)
        channelText = view.findViewById(R.id.play_area_channel)
        contText = view.findViewById(R.id.play_area_cont)
        closeView = view.findViewById(R.id.play_area_close)
        channelTag = view.findViewById(R.id.play_area_channel_tag)
        contTag = view.findViewById(R.id.play_area_cont_tag)
        bindButton = view.findViewById(R.id.play_area_bind)
    }

    /**
     * area is the currently bound area, or null if there is none. The locals below outlive this
     * call inside the listeners, so each tap sees the latest picks. Calling it again installs new
     * listeners with fresh state.
     */
    fun bindArea(area: PlayAreaInfo.AreaInfo?, areaChannelList: ArrayList<PlayAreaInfo>, areaConfirm:(AreaInfo) -> Unit, onCancle:() -> Unit){
        // -1 means no channel has been chosen yet. Both confirm and the area picker refuse to go
        // on while it holds.
        var areaChannelId = -1
        areaChannels = areaChannelList
        var selectData:AreaInfo?=null
        var areaData:ArrayList<AreaInfo> = ArrayList()
        if(area!=null){
            selectData = area
            // The bound area's channel is pre-selected, so the user can change area without
            // picking the channel again. A channel with this id must be in areaChannelList,
            // otherwise first throws NoSuchElementException.
            areaChannelId = area.parentId
            // area.parentId is the channel's id, not its position in areaChannelList.
            val channel = areaChannelList.first { it.id == area.parentId }
            areaData = channel.byIdAreaList(areaChannelId, areaChannels)
            channelText.text = channel.question
            contText.text = area.content
        }else{
            // With no bound area, both labels show placeholder prompts and selectData stays null.
            channelText.text = "选择渠道"
            contText.text = "选择大区"
        }

        bindButton.setOnClickListener(View.OnClickListener {

            // Checks run in order: same area as the bound one, then no channel, then no area. For
            // example, with a bound area of parentId 3 and id 7, tapping bind straight away hits
            // the first check, because selectData starts as that area.
            if(selectData!=null&&area!=null){
                if(selectData!!.parentId == area.parentId && selectData!!.id == area.id){
                    Utils.showLong("已经绑定了此区服，重新选择一个哦~")
                    return@OnClickListener
                }
            }
            if(areaChannelId==-1){
                Utils.showLong("请选择区服渠道")
                return@OnClickListener
            }
            if(selectData!=null){
                areaConfirm(selectData!!)
                dismiss()
            }else{
                Utils.showLong("请选择区服")
            }

        })


        closeView.setOnClickListener(View.OnClickListener {
            onCancle()
            dismiss()
        })

        channelLayout.setOnClickListener(View.OnClickListener {
            channelTag.setImageResource(R.drawable.icon_play_area_selected)
            showChannelPopup(channelLayout){position ->
                channelTag.setImageResource(R.drawable.icon_play_area_select_nor)
                // A new channel clears the area label and selectData and reloads areaData. This
                // stops an area from the previous channel being confirmed under the new channel
                // id.
                areaChannelId = areaChannels[position].id
                channelText.text = areaChannels[position].question.toString()
                contText.text = "选择大区"
                selectData = null
                areaData = areaChannels[position].byIdAreaList(areaChannelId, areaChannels)
            }
        })

        contLayout.setOnClickListener(View.OnClickListener {
            // The area list depends on the chosen channel, so the area picker stays closed until a
            // channel is picked.
            if(areaChannelId==-1){
                Utils.showLong("请选择区服渠道")
                return@OnClickListener
            }
            contTag.setImageResource(R.drawable.icon_play_area_selected)
            showAreaPopup(contLayout, areaData){area ->
                contTag.setImageResource(R.drawable.icon_play_area_select_nor)
                contText.text = area.content.toString()
                selectData = area
            }
        })


    }


    /**
     * Opens a full-screen popup centred over layout and fills it from areaChannels. Tapping an
     * item passes its position to selectItem and closes the popup, while tapping area_tag closes
     * it without a selection.
     */
    fun showChannelPopup(layout: FrameLayout, selectItem:(Int) -> Unit) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_home_area, null)
        val popupWindow =
            PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.isOutsideTouchable = true
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0)
        val recyclerView = view.findViewById<RecyclerView>(R.id.area_recyclerView)
        val tagView = view.findViewById<View>(R.id.area_tag)
        tagView.setOnClickListener(View.OnClickListener {
            popupWindow.dismiss()
        })
        val areaChannelAdapter = PlayAreaAdapter()
        areaChannelAdapter.setAnswerList(areaChannels)
        recyclerView.layoutManager = GridLayoutManager(context, 1)
        recyclerView.adapter = areaChannelAdapter
        areaChannelAdapter.setItemClickListener(object : PlayAreaAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                channelTag.setImageResource(R.drawable.icon_play_area_select_nor)
                selectItem(position)
                popupWindow.dismiss()
            }
        })
    }

    /**
     * Uses the same popup layout as the channel picker, but lists areaContList and passes the
     * tapped AreaInfo itself rather than its position.
     */
    fun showAreaPopup(layout: FrameLayout, areaContList:ArrayList<PlayAreaInfo.AreaInfo>, selectItem:(AreaInfo) -> Unit) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_home_area, null)
        val popupWindow =
            PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.isOutsideTouchable = true
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0)
        val tagView = view.findViewById<View>(R.id.area_tag)
        tagView.setOnClickListener(View.OnClickListener {
            popupWindow.dismiss()
        })
        val recyclerView = view.findViewById<RecyclerView>(R.id.area_recyclerView)
        val areaAdapter = PlayAreaContentAdapter()
        areaAdapter.appendAreas(areaContList)
        recyclerView.layoutManager = GridLayoutManager(context, 1)
        recyclerView.adapter = areaAdapter
        areaAdapter.setItemClickListener(object : PlayAreaContentAdapter.OnItemClickListener {
            override fun onItemClick(view: View, area: AreaInfo) {
                contTag.setImageResource(R.drawable.icon_play_area_select_nor)
                selectItem(area)
                popupWindow.dismiss()
            }
        })
    }

    override fun onContentCreated() {
        super.onContentCreated()
        // A transparent window background together with zero dim means only the layout's own
        // drawing shows. Back press and outside taps are disabled, leaving the close icon and a
        // successful bind to dismiss the dialog.
        val screenHeight: Int = getContext().resources.displayMetrics.heightPixels
        window?.attributes?.height = screenHeight
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_play_area
    }

    override fun getDimAmount(): Float {
        return 0F
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

}
