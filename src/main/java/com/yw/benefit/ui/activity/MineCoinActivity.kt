/*
 * Shows the user's coin income records in a three-column grid, with pull-to-refresh and load-more
 * paging. initData sizes the status-bar spacer, wires the listeners, shows the coin total and
 * requests page 1. The listeners set the inherited pageNum and then call onReload2, which calls
 * loadCoins; that method sends pageNum and the user's id to the presenter. Answers arrive in
 * onMineCoins, the MineCoinListener callback, which fills the adapter. A user must be stored in
 * CommonInfo, because both the total and the request read it with !!.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yw.benefit.R
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.MineCoinListener
import com.yw.benefit.entity.common.MineCoin
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.adapter.MineCoinAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_mine_coin.*

/**
 * 金币收入
 */
class MineCoinActivity : NBaseMVPActivity<BenefitApiPresenter, MineCoinListener>(),
    View.OnClickListener, MineCoinListener {

    // Holds the coin rows; onMineCoins clears its coinList and appends to it directly.
    private val adapter = MineCoinAdapter()
    private var items: List<MineCoin> = java.util.ArrayList()


    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        val params: ConstraintLayout.LayoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The spacer view gets the status bar's height, e.g. a 72 px status bar gives a 72 px
        // spacer.
        params.height = CommonUtil.getStatusBarHeight(this)
        mine_coin_statusBar.layoutParams = params

        // Plain assignment sets the light-status-bar flag and replaces any other system UI flags
        // on the decor view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        mine_coin_recycler.layoutManager =
            GridLayoutManager(this, 3)
        mine_coin_recycler.adapter = adapter

        mine_coin_refresh.setEnableRefresh(true)
        mine_coin_refresh.setEnableLoadMore(true)
        mine_coin_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                // Clears the no-more-data state, then asks for the following page, e.g. page 3
                // after page 2.
                getRefreshLayout()?.setNoMoreData(false)
                pageNum += 1
                onReload2()
            }
        })
        mine_coin_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                getRefreshLayout()?.setNoMoreData(false)
                // A refresh restarts at page 1, which onMineCoins treats as a replace.
                pageNum = 1
                onReload2()
            }
        })

        mine_coin_back.setOnClickListener(this)
        // Shows the stored coin total; the !! throws when no user is stored.
        mine_coin_num.text = "" + CommonInfo.getUser()!!.totalCoins

        loadCoins()

    }

    // Every request sends the current pageNum, so the listeners set it before reaching here
    // through onReload2.
    fun loadCoins() {
        presenter.loadMineCoinData(
            pageNum,
            CommonInfo.getUser()!!.userId,
            this
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_coin
    }

    override fun onClick(v: View?) {
        // A null view throws here; only the back button is handled.
        val viewId = v!!.id
        when (viewId) {
            R.id.mine_coin_back -> {
                finish()
            }
        }
    }

    // Returns the SmartRefresh layout, which the listeners use to reset the no-more-data state.
    override fun getRefreshLayout(): RefreshLayout? = mine_coin_refresh

    override fun onReload2() {
        loadCoins()
    }

    // Page 1 (a refresh) replaces the coins, later pages are appended. A null list throws.
    override fun onMineCoins(page: Int, list: ArrayList<MineCoin>?) {
        dismissLoading()
        if (page == 1) adapter.coinList.clear()
        adapter.appendCoins(list!!)
    }

}
