/*
 * Shows a full-height, non-cancelable grid of cards and reports the one the user picks. loadCards
 * reads card definitions from JSON assets and copies their logos onto the caller's lists by
 * matching ids. It then gives the adapter all but the last entry of each list and wires the click
 * handlers. A tap on a logo toggles a single selection held in clickPosition, and the open button
 * passes that entry to the callback. loadCards uses views bound in onViewCreated, so calling it
 * earlier makes the lateinit access throw.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yw.benefit.R
import com.yw.benefit.entity.common.CardInfo
import com.yw.benefit.entity.common.GatherCard
import com.yw.benefit.ui.adapter.GatherCardAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.Utils

class GatherCardPickDialog(context: Context) : CenterDialog(context) {

    private lateinit var closeButton: ImageView
    private lateinit var toastText: TextView
    private lateinit var openButton: TextView
    private lateinit var recyclerView: RecyclerView

    override fun getLayoutResId(savedInstanceState: Bundle?): Int =
        R.layout.dialog_gather_card_pick_conver

    override fun onViewCreated(savedInstanceState: Bundle?, root: View) {
        closeButton = root.findViewById(R.id.dialog_new_gather_award_close)
        toastText = root.findViewById(R.id.dialog_new_gather_award_toast)
        openButton = root.findViewById(R.id.dialog_new_gather_award_open)
        recyclerView = root.findViewById(R.id.dialog_new_gather_award_recycler)
        //关闭
        closeButton.setOnClickListener { dismiss() }
    }

    private val cardAdapter = GatherCardAdapter()
    /**
     * Adapter position of the selected card, or -1 when none is selected; every loadCards call
     * resets it.
     */
    var clickPosition = -1
    /**
     * Points at the caller's own list passed to loadCards, so the logo updates made there are
     * visible through it.
     */
    var gatherCardData = ArrayList<GatherCard>()
        private set
    fun loadCards(
        datas: ArrayList<GatherCard>,
        collectCards: ArrayList<GatherCard>,
        onItemAward: (itemData: GatherCard) -> Unit
    ) {
        clickPosition = -1
        gatherCardData = datas
        //读取集福道具
        val jsonFileName = when (CommonInfo.getTotalCardNum()) {
            // Only totals 1 and 2 get their own asset; 4 and any other value share the same file.
            1 -> "cardO.json"
            2 -> "cardT.json"
            4 -> "cardF.json"
            else -> "cardF.json"
        }
        val newJsonString = ResourceUtils.readAssets2String(jsonFileName)
        val newListToken = object : TypeToken<ArrayList<GatherCard>>() {}
        val newCards = Gson().fromJson<ArrayList<GatherCard>>(newJsonString, newListToken.type)
        //读取普通道具
        val jsonString = ResourceUtils.readAssets2String("card.json")
        val listToken = object : TypeToken<ArrayList<GatherCard>>() {}
        val cards = Gson().fromJson<ArrayList<GatherCard>>(jsonString, listToken.type)
        //更新图像
        for (i in 0..datas.size - 2) {
            // This body runs for every index except the last (for 5 items, 0..3); an empty list
            // gives the empty range 0..-2. With duplicate ids in card.json, the last match wins.
            val item = datas[i]
            for (card in cards) {
                if (item.id == card.id) {
                    item.isSelect = false
                    item.gatherCardLogo = card.gatherCardLogo
                    datas[i] = item
                }
            }
        }
        // Unlike the datas loop, this covers every index, and an entry changes only when both
        // cardId and cardNum match.
        for (i in 0..collectCards.size - 1) {
            val item = collectCards[i]
            for (card in newCards) {
                if (item.cardId == card.id && item.cardNum == card.cardNum) {
                    item.gatherCardLogo = card.gatherCardLogo
                    item.id = card.id
                    item.isSelect = false
                    collectCards[i] = item
                }
            }
        }
        //设置CardInfo数据
        val cardInfo = CardInfo()
        // Both lists drop their last element before display, so for 5 items indices 0..3 are
        // shown. An empty list makes subList(0, -1) throw, so each list needs at least one
        // element.
        cardInfo.gatherCards = ArrayList(datas.subList(0, datas.size - 1))
        cardInfo.gatherCardeds = ArrayList(collectCards.subList(0, collectCards.size - 1))

        cardAdapter.setCardInfo(cardInfo)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = cardAdapter
        cardAdapter.setListener(object : GatherCardAdapter.OnEditContentChangeListener {
            override fun onItemClick(view: View, position: Int) {
                view.apply {
                    if (this.id == R.id.gather_card_logo) {
                        // With clickPosition 2, tapping 5 clears and redraws 2, selects 5 and
                        // stores 5. Tapping 5 again clears it and sets -1. Either way the tapped
                        // row is redrawn below.
                        if (position == clickPosition) {
                            cardAdapter.gatherCardList[position].isSelect = false
                            clickPosition = -1
                        } else {
                            if (clickPosition != -1) {
                                cardAdapter.gatherCardList[clickPosition].isSelect = false
                                cardAdapter.notifyItemChanged(clickPosition)
                            }
                            cardAdapter.gatherCardList[position].isSelect = true
                            clickPosition = position
                        }
                        cardAdapter.notifyItemChanged(position)
                    }
                }
            }
        })
        //打开抽奖
        openButton.setOnClickListener {
            // With no selection only a toast appears and the dialog stays open. Otherwise
            // gatherCardData is indexed with the adapter position.
            if (clickPosition == -1) {
                Utils.showLong("请选择喜欢的道具")
            } else {
                onItemAward(gatherCardData[clickPosition])
                dismiss()
            }
        }
    }

    override fun getDimAmount(): Float = 0.5f

    override fun getWidthRatio(): Float = 1.0f

    override fun getAnimationStyle(): Int = R.style.CenterDialogAnimation

    /**
     * Stretches the window to the screen height and ignores outside taps and the back key, so the
     * dialog's buttons close it.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
