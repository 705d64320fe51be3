/*
 * Shows the user's conversion history as a one-column list with pull-to-refresh and load-more.
 * Both gestures adjust pageNum and call onReload2, which shows loading and then calls loadData.
 * loadData asks the presenter's loadConvertHistory for that page, with this activity as the
 * listener. Results come back in onConversions, which ends the refresh animations, replaces or
 * appends rows and shows an empty placeholder when no rows remain.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yw.benefit.R
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.adapter.MineConversionAdapter
import com.yw.benefit.utils.CommonUtil

class MineConverActivity : NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.ConversionPageListener>(),
    View.OnClickListener, ApiCallbacks.ConversionPageListener {

    private val adapter = MineConversionAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_conver
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<View>(R.id.mine_conver_statusBar).layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(this))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // A one-column grid lays the rows out as a plain vertical list.
        findViewById<RecyclerView>(R.id.mine_conver_recycler).layoutManager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.mine_conver_recycler).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.mine_conver_layout_refresh).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mine_conver_layout_refresh).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.mine_conver_layout_refresh)!!.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more requests the next page; refresh goes back to page 1.
                pageNum++
                onReload2()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.mine_conver_layout_refresh)!!.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                onReload2()
            }

        })
        findViewById<ImageView>(R.id.mine_conver_back).setOnClickListener(this)
        loadData()
        bindLoadSir(findViewById<SmartRefreshLayout>(R.id.mine_conver_layout_refresh))
    }

    fun loadData() {
        // Requests whichever page pageNum currently holds, so callers must set pageNum before
        // calling this.
        presenter.loadConvertHistory(pageNum, this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mine_conver_back -> {
                finish()
            }
        }
    }

    override fun onReload2() {
        showLoading()
        // Loading is dismissed 1200 ms later through a post on the back button, whether or not
        // onConversions has arrived by then.
        findViewById<ImageView>(R.id.mine_conver_back).postDelayed({
            dismissLoading()
        }, 1200)
        loadData()
    }

    override fun onConversions(status: Int, conversions: ArrayList<ConversionInfo>?) {
        dismissLoading()
        // Both finish calls run because the same callback serves refresh and load-more, and only
        // one of them is in progress.
        findViewById<SmartRefreshLayout>(R.id.mine_conver_layout_refresh).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mine_conver_layout_refresh).finishLoadMore()
        // Requires a non-null list. Page 1 (a refresh) replaces the rows; later pages are appended.
        if (status == 1) adapter.getConversionList().clear()
        adapter.appendConversions(conversions!!)
        // The total row count is checked after appending, so the placeholder appears only when the
        // whole list is empty, not just the latest page.
        if (adapter.getConversionList().size == 0) {
            findViewById<TextView>(R.id.mine_conver_none).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mine_conver_datat).visibility = View.GONE
        }
    }

    private var conversions: List<ConversionInfo> = ArrayList()
}
