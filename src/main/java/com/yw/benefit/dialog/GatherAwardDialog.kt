/*
 * Lists GatherAward items in a two-column grid and lets the user pick exactly one before opening.
 * showAwards loads the list and installs a click handler that keeps at most one item selected,
 * tracked both by clickPosition and by each item's isSelect flag. The open button sends the chosen
 * award through AwardSelectListener and dismisses, or shows a toast when nothing is chosen. The
 * close icon calls onCancel2 and dismisses. showAwards needs the views bound in onViewCreated.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.entity.common.GatherAward
import com.yw.benefit.ui.adapter.GatherAwardAdapter
import com.yw.benefit.utils.Utils

class GatherAwardDialog(
    context: Context,
    iAwardSelectListener: AwardSelectListener
) : CenterDialog(context) {

    private val selectListener: AwardSelectListener = iAwardSelectListener

    private lateinit var closeImage: ImageView
    private lateinit var toastText: TextView
    private lateinit var openText: TextView
    private lateinit var recyclerView: RecyclerView

    private val adapter = GatherAwardAdapter()
    /**
     * -1 means nothing is selected; any other value is an index into awardData.
     */
    private var clickPosition = -1
    private var awardData = ArrayList<GatherAward>()

    override fun getLayoutResId(bundle: Bundle?): Int = R.layout.dialog_gather_card_new_award

    override fun onViewCreated(bundle: Bundle?, view: View) {
        closeImage = view.findViewById(R.id.dialog_new_gather_award_close)
        toastText = view.findViewById(R.id.dialog_new_gather_award_toast)
        openText = view.findViewById(R.id.dialog_new_gather_award_open)
        recyclerView = view.findViewById(R.id.dialog_new_gather_award_recycler)

        closeImage.setOnClickListener {
            selectListener.onCancel2()
            dismiss()
        }

        openText.setOnClickListener {
            // With no selection it shows a long toast asking the user to choose an item and keeps
            // the dialog open.
            if (clickPosition == -1) {
                Utils.showLong("请选择喜欢的道具")
            } else {
                selectListener.onAwardSelected(awardData[clickPosition])
                dismiss()
            }
        }
    }

    /**
     * awardData refers to the caller's list rather than a copy, so isSelect changes made here are
     * visible to the caller.
     */
    fun showAwards(datas: ArrayList<GatherAward>, awardToast: String) {
        clickPosition = -1
        toastText.text = awardToast
        awardData = datas

        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        adapter.setGatherAwardList(datas)

        // Single selection: tapping the selected item clears it, tapping another moves the selection
        adapter.setItemClickListener(object : GatherAwardAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only taps on the logo view change the selection.
                if (view.id == R.id.gather_award_logo) {
                    if (position == clickPosition) {
                        awardData[position].isSelect = false
                        inflateLayout(-1)
                    } else {
                        // For example, if item 1 is selected and the user taps item 3, item 1 is
                        // cleared and redrawn, item 3 is marked, clickPosition becomes 3, and row
                        // 3 is refreshed below.
                        if (clickPosition != -1) {
                            adapter.gatherAwardList[clickPosition].isSelect = false
                            adapter.notifyItemChanged(clickPosition)
                        }
                        awardData[position].isSelect = true
                        inflateLayout(position)
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        })
    }

    fun getClickPosition(): Int = clickPosition

    fun getAwardData(): ArrayList<GatherAward> = awardData

    /**
     * Only records the selected index; it does not touch any views.
     */
    fun inflateLayout(position: Int) {
        clickPosition = position
    }

    override fun getDimAmount(): Float = 0.5f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation

    override fun onContentCreated() {
        super.onContentCreated()
        val displayHeight = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = displayHeight
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getWidthRatio(): Float = 1.0f

    interface AwardSelectListener {
        /**
         * Receives the item at clickPosition when the open button is tapped.
         */
        fun onAwardSelected(award: GatherAward)
        // not onClose: GatherCardActivity also implements SignInDialog's onClose, which closes only that dialog
        fun onCancel2()
    }
}
