/*
 * Shows a three-column grid of ConversionInfo items with pull-to-refresh and load-more, plus an
 * edit mode where items can be selected for deletion or the whole collection cleared after a
 * confirmation dialog. Refresh sets pageNum to 1 and load-more increments it; both then go through
 * onReload2 to loadData. Taps on an item arrive through the adapter's OnEditChangeListener. A
 * cover tap toggles the item's selection, and a handle tap records selectedItem and
 * selectedPosition, then shows loading if the user's coins suffice. onRewardVerified later
 * rewrites the row at selectedPosition, so it needs a handle tap to have set both fields first.
 */
package com.yw.benefit.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.DialogHelper
import com.yw.benefit.ui.adapter.SelectableConversionAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil

class MineCollectActivity : NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.SignListener>(), View.OnClickListener,
    ApiCallbacks.SignListener, RewardAdCallback {
    /**
     * Holds the displayed rows; the positions passed to onItemAction index directly into its items
     * list.
     */
    private val adapter = SelectableConversionAdapter()
    var dialog: Dialog? = null
    val defaultPage: Int = 1
    private var pageNo = 0
    var lastPage = pageNo
    var selectedItem: ConversionInfo? = null
    /**
     * -1 means no row is current. Both cover taps and handle taps write this field, so whichever
     * tap came last decides which row onRewardVerified changes.
     */
    var selectedPosition: Int = -1

    /**
     * Rows picked in edit mode, in tap order; the delete action joins their ids from this list.
     */
    var selectedList = ArrayList<ConversionInfo>()
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_collect
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The placeholder view takes the real status-bar height so the content starts below it;
        // the light status-bar flag makes the system draw dark icons over it.
        findViewById<View>(R.id.mine_collect_statusBar).layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(this))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        findViewById<RecyclerView>(R.id.mine_collect_recycler).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mine_collect_recycler).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.mine_collect_refresh).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mine_collect_refresh).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.mine_collect_refresh)!!.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Clears SmartRefreshLayout's no-more-data state, so that a later page can still
                // be requested after an earlier load reported the end.
                getRefreshLayout()?.setNoMoreData(false)
                pageNum++
                onReload2()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.mine_collect_refresh)!!.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRefreshLayout()?.setNoMoreData(false)
                // A pull-to-refresh always restarts at the first page before reloading.
                pageNum = 1
                onReload2()
            }

        })
        findViewById<ImageView>(R.id.mine_collect_back).setOnClickListener(this)
        findViewById<TextView>(R.id.mine_collect_clear).setOnClickListener(this)
        findViewById<TextView>(R.id.mine_collect_edit).setOnClickListener(this)
        findViewById<TextView>(R.id.mine_collect_finish).setOnClickListener(this)
        findViewById<TextView>(R.id.mine_collect_del).setOnClickListener(this)
        setItemListener()
        loadData()
    }

    private fun setItemListener() {
        adapter.setOnEditChangeListener(object : SelectableConversionAdapter.OnEditChangeListener {
            override fun onItemAction(view: View, position: Int) {
                when (view.id) {
                    R.id.item_mine_cover_layout -> {
                        // Tapping a selected item unselects it, removes it from selectedList and
                        // clears selectedPosition. Any other item is marked selected, appended to
                        // selectedList, and its position becomes selectedPosition.
                        if (adapter.items[position].isSelect) {
                            adapter.items[position].let {
                                it.isSelect = false
                            }
                            // Removes the first element equal to this row, leaving the rest of the
                            // selection in its original order.
                            selectedList.remove(adapter.items[position])
                            selectedPosition = -1
                        } else {
                            adapter.items[position].let {
                                it.isSelect = true
                            }
                            selectedList.add(adapter.items[position])
                            selectedPosition = position
                        }
                        adapter.notifyItemChanged(position)
                    }

                    R.id.item_cover_handle_layout -> {
                        // These are stored before the coin check, so selectedItem and
                        // selectedPosition change even when the method returns early.
                        selectedItem = adapter.items[position]

                        selectedPosition = position

                        // Needs a logged-in user. For example, 50 totalCoins against needIcons 80
                        // returns without showing loading, while 100 against 80 goes on.
                        if (CommonInfo.getUser()!!.totalCoins < selectedItem!!.needIcons) {
                            return
                        }
                        showLoading()
                    }
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mine_collect_back -> {
                finish()
            }

            R.id.mine_collect_clear -> {
                // The first callback only dismisses the dialog. The trailing callback keeps the
                // dialog in the dialog field, dismisses it and shows loading.
                DialogHelper.showConfirmDialog(0,
                    "取消",
                    "确定",
                    "提示",
                    "是否清除所有我的收藏，清除后将无法找回？",
                    this,
                    resources, { dialog ->
                        dialog.dismiss()

                    }) {
                    dialog = it
                    it.dismiss()
                    showLoading()

                }
            }

            R.id.mine_collect_del -> {
                // Joins the selected ids with commas, with no comma after the last: ids 3, 7 and 9
                // give "3,7,9", and an empty selection gives an empty string.
                val sb = StringBuffer()
                selectedList.forEach {
                    sb.append(it.id)
                    if (selectedList.indexOf(it) != selectedList.size - 1) {
                        sb.append(",")
                    }
                }

                DialogHelper.showConfirmDialog(0,
                    "取消",
                    "确定",
                    "提示",
                    "是否删除所选的收藏？",
                    this,
                    resources, { dialog ->
                        dialog.dismiss()

                    }) {
                    dialog = it
                    it.dismiss()
                    showLoading()

                }
            }

            // Entering edit mode swaps the edit button for the finish, clear and delete buttons.
            R.id.mine_collect_edit -> {
                findViewById<TextView>(R.id.mine_collect_edit).visibility = View.GONE

                findViewById<TextView>(R.id.mine_collect_finish).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mine_collect_clear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mine_collect_del).visibility = View.VISIBLE
            }

            R.id.mine_collect_finish -> {
                findViewById<TextView>(R.id.mine_collect_edit).visibility = View.VISIBLE

                findViewById<TextView>(R.id.mine_collect_finish).visibility = View.GONE
                findViewById<TextView>(R.id.mine_collect_clear).visibility = View.GONE
                findViewById<TextView>(R.id.mine_collect_del).visibility = View.GONE

                // Leaving edit mode restores the edit button and empties the selection list.
                selectedList.clear()
            }
        }
    }

    /**
     * Both refresh listeners call this after they have adjusted pageNum.
     */
    override fun onReload2() {
        loadData()
    }

    fun loadData() {
    }

    /**
     * Sets the needIcons of the row at selectedPosition to the user's totalCoins plus
     * selectedItem's needIcons. For example, 30 coins and 50 needed give 80. It then redraws only
     * that row.
     */
    override fun onRewardVerified(b: Boolean, v: Float, rewardName: String) {
        adapter.items[selectedPosition].also {
            it.needIcons = CommonInfo.getUser()!!.totalCoins + selectedItem!!.needIcons
        }
        adapter.notifyItemChanged(selectedPosition)
    }

    override fun onAdVideoCached() {

    }
}
