/*
 * Lists the user's CDKEY conversion records in a single column, with pull-to-refresh and paging,
 * and opens a dialog for a tapped record. initData sizes the status-bar spacer, wires the refresh
 * listeners, requests page 1 and hands the refresh layout to bindLoadSir. The listeners set the
 * inherited pageNum and then call onReload2, which calls loadConversions. The presenter answers
 * through onCDKeyConvers, which ends the refresh animations. It then replaces or extends the
 * adapter's list according to pageNum. The request sends only the page number, with no user id.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yw.benefit.R
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.CDKeyConverListener
import com.yw.benefit.dialog.CdKeyDialog
import com.yw.benefit.entity.common.CDKeyConver
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.adapter.CDKeyConverAdapter
import com.yw.benefit.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_mine_conver_cdkey.*

/**
 * CDKEY兑换记录
 */
class MineCDKeyConverActivity :
    NBaseMVPActivity<BenefitApiPresenter, CDKeyConverListener>(),
    View.OnClickListener, CDKeyConverListener {

    private val adapter = CDKeyConverAdapter()
    private var items: List<ConversionInfo> = java.util.ArrayList()
    // Built on the first tap and reused afterwards, so every record opens the same dialog instance
    // with new content.
    private val cDKeyConveredDialog by lazy { CdKeyDialog(this) }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        val params: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // The spacer gets the status bar's height, so the content starts below the system bar.
        params.height = CommonUtil.getStatusBarHeight(this)
        mine_conver_statusBar.layoutParams = params

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        mine_conver_recycler.layoutManager =
            GridLayoutManager(this, 1)
        mine_conver_recycler.adapter = adapter

        mine_conver_layout_refresh.setEnableRefresh(true)
        mine_conver_layout_refresh.setEnableLoadMore(true)
        mine_conver_layout_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                // Advances the page, e.g. from 1 to 2; onCDKeyConvers then appends because pageNum
                // is no longer 1.
                pageNum += 1
                onReload2()
            }
        })
        mine_conver_layout_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                // Back to page 1, so the next answer replaces the whole list.
                pageNum = 1
                onReload2()
            }
        })
        mine_conver_back.setOnClickListener(this)

        loadConversions()

        bindLoadSir(mine_conver_layout_refresh)

        adapter.setConverListener(object : CDKeyConverAdapter.OnConverClickListener {
            override fun onConverSelected(qrUrl: String, cdKey: String) {
                // The dialog is filled with the tapped record's QR url and key before it is shown.
                cDKeyConveredDialog.showCdKeyDialog(this@MineCDKeyConverActivity, qrUrl, cdKey)
                cDKeyConveredDialog.show()
            }

        })
    }

    fun loadConversions() {
        presenter.loadConvertRecord(
            pageNum,
            this
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_conver_cdkey
    }

    override fun onClick(v: View?) {
        val viewId = v!!.id
        when (viewId) {
            R.id.mine_conver_back -> {
                finish()
            }
        }
    }

    override fun onReload2() {
        // The loading view is hidden after 1200 ms even if no answer has come; onCDKeyConvers also
        // hides it on arrival, so whichever comes first ends it.
        showLoading()
        // Posting on a view runs the hide on the main thread after the delay.
        mine_conver_back.postDelayed({
            dismissLoading()
        }, 1200)
        loadConversions()
    }

    override fun onCDKeyConvers(cDKeyConvers: ArrayList<CDKeyConver>) {
        dismissLoading()
        // Both finishes are called because the load may have come from either a pull-down refresh
        // or a load-more.
        mine_conver_layout_refresh.finishRefresh()
        mine_conver_layout_refresh.finishLoadMore()
        // The choice follows the activity's current pageNum, not a page number carried in the
        // answer.
        if (pageNum == 1) {
            adapter.setConverList(cDKeyConvers)
        } else {
            adapter.appendConvers(cDKeyConvers)
        }
        // Shows the empty view only when the adapter holds no rows at all, e.g. a first page with
        // zero records.
        if (adapter.getConverList().size == 0) {
            mine_conver_none.visibility = View.VISIBLE
            mine_conver_datat.visibility = View.GONE
        }
    }
}
