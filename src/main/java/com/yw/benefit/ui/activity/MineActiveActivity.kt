/*
 * Shows the signed-in user's activity records in a three-column grid, with pull-to-refresh and
 * load-more paging. initData sizes a status-bar spacer, wires the refresh listeners and requests
 * page 1. Each listener changes the inherited pageNum and then calls onReload2, which calls
 * loadActives; that method sends pageNum and the user's id to the presenter. Results come back
 * through onMineActives, the MineActiveListener callback, which fills the adapter. A user must be
 * stored in CommonInfo, because both the coin total and the request read it with !!.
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
import com.yw.benefit.callbacks.ApiCallbacks.MineActiveListener
import com.yw.benefit.entity.common.MineActive
import com.yw.benefit.entity.common.MineCoin
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.adapter.MineActiveAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_mine_active.*

/**
 * 我的活动
 */
class MineActiveActivity : NBaseMVPActivity<BenefitApiPresenter, MineActiveListener>(),
    View.OnClickListener, MineActiveListener {

    // Holds the rows shown in the grid; onMineActives clears its activeList and appends to it
    // directly.
    private val adapter = MineActiveAdapter()
    private var items: List<MineCoin> = java.util.ArrayList()


    override fun initView() {
        // The presenter is created here, and loadActives goes through it for every page.
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        val params: ConstraintLayout.LayoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The spacer view takes the system status bar's height, so a 72 px status bar gives a 72
        // px spacer.
        params.height = CommonUtil.getStatusBarHeight(this)
        mine_active_statusBar.layoutParams = params

        // Asks for dark status-bar icons; plain assignment replaces any other system UI flags on
        // the decor view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        mine_active_recycler.layoutManager =
            GridLayoutManager(this, 3)
        mine_active_recycler.adapter = adapter

        mine_active_refresh.setEnableRefresh(true)
        mine_active_refresh.setEnableLoadMore(true)
        mine_active_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                // Clears the no-more-data state so the footer can trigger again, then asks for the
                // next page, e.g. page 2 becomes 3.
                getRefreshLayout()?.setNoMoreData(false)
                pageNum += 1
                onReload2()
            }
        })
        mine_active_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                getRefreshLayout()?.setNoMoreData(false)
                // A refresh restarts at page 1, which onMineActives treats as a replace, not an
                // append.
                pageNum = 1
                onReload2()
            }
        })

        mine_active_back.setOnClickListener(this)
        // Shows the stored coin total; the !! throws if no user is stored.
        mine_active_num.text = "" + CommonInfo.getUser()!!.totalCoins

        loadActives()
    }

    // Every load, first or paged, sends the current pageNum, so callers must set pageNum before
    // calling.
    fun loadActives() {
        presenter.loadMineActiveData(
            pageNum,
            CommonInfo.getUser()!!.userId,
            this
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_active
    }

    override fun onClick(v: View?) {
        // A null view throws here; only the back button is handled.
        val viewId = v!!.id
        when (viewId) {
            R.id.mine_active_back -> {
                finish()
            }
        }
    }

    // Returns the SmartRefresh layout, which the listeners above use to reset the no-more-data
    // state.
    override fun getRefreshLayout(): RefreshLayout? = mine_active_refresh

    override fun onReload2() {
        loadActives()
    }

    // Page 1 (a refresh) replaces the rows, later pages are appended. A null list throws here.
    override fun onMineActives(page: Int, list: ArrayList<MineActive>?) {
        dismissLoading()
        if (page == 1) adapter.activeList.clear()
        adapter.appendActives(list!!)
    }

}
