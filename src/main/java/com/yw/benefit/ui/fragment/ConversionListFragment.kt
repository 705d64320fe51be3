/*
 * Runs one category's exchange list. lazyLoad wires a SmartRefreshLayout and a ConversionAdapter,
 * then requestData asks the presenter for pageNum of the category in the loadData argument.
 * Replies land in onConversions. A tapped handle goes through convert, which stores the item and
 * opens a confirm dialog. onObjectC then charges the saved user, refreshes the coin widget and
 * reloads. resetPage on the companion reaches every live page through a weak set.
 */
package com.yw.benefit.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yw.benefit.R
import com.yw.benefit.base.MVPFragment
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.dialog.ConverDialog
import com.yw.benefit.dialog.QqInputDialog
import com.yw.benefit.entity.common.ActiveFireValue
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.entity.common.SkinRewardRoll
import com.yw.benefit.entity.common.User
import com.yw.benefit.entity.common.VideoRewardToast
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.services.UpdateCoinWidgetService
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.ui.adapter.ConversionAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

/**
 * Home tab page: one category's exchange items, paged with refresh and load more. An item the
 * saved user's coins cover is exchanged for them through converHandle after a confirm.
 */
class ConversionListFragment : MVPFragment<BenefitApiPresenter, ApiCallbacks.ConversionListener>(), ApiCallbacks.ConversionListener {

    private val adapter = ConversionAdapter()

    /**
     * Set by convert before the exchange call, and read by onObjectC to know how many coins to
     * take off.
     */
    private var selectedInfo: ConversionInfo? = null

    /**
     * Built on first use with requireContext, so it must not be touched before the fragment is
     * attached.
     */
    private val converDialog: ConverDialog by lazy { ConverDialog(requireContext()) }

    private val homeConverDialog: QqInputDialog by lazy {
        QqInputDialog(context = requireContext())
    }

    companion object {
        fun newInstance(type: Int, loadData: Int) = ConversionListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("loadData", loadData)
            arguments = bundle
        }

        // Live list pages, so that resetPage reaches each one's paging.
        private val pages = java.util.Collections.newSetFromMap(java.util.WeakHashMap<ConversionListFragment, Boolean>())
        /**
         * Only sets pageNum on each page; nothing reloads until that page calls requestData.
         */
        fun resetPage(page: Int) = pages.forEach { it.pageNum = page }
    }

    override fun getLayoutId() = R.layout.fragment_conver_list

    override fun initView() {
        presenter = BenefitApiPresenter()
        // Joins the weak set here; a page leaves it only when it is garbage collected.
        pages.add(this)
    }

    override fun lazyLoad() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout)
        requireView().findViewById<RecyclerView>(R.id.conver_recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConversionListFragment.adapter
        }
        adapter.setOnEditChangeListener(object : ConversionAdapter.OnEditChangeListener {
            override fun onItemAction(view: View, position: Int) {
                // The adapter reports a position, and the item is read from its list at tap time.
                convert(adapter.items[position])
            }
        })
        refreshLayout.setOnLoadMoreListener {
            // pageNum advances before the request, so with page 1 shown, load more asks for page
            // 2.
            pageNum += 1
            requestData()
        }
        refreshLayout.setOnRefreshListener {
            // Clears the no-more flag an empty page set earlier, so load more works again after a
            // refresh.
            refreshLayout.setNoMoreData(false)
            pageNum = 1
            requestData()
        }
        requestData()
    }

    private fun requestData() {
        // With no arguments, categoryId falls back to 0.
        presenter!!.loadArticleList(categoryId = arguments?.getInt("loadData") ?: 0, pageNum = pageNum, view = this)
    }

    /** Reloads from the first page; without a view there is nothing to reload. */
    fun retryLoad() {
        if (view != null) {
            pageNum = 1
            requestData()
        }
    }

    /** Redraws the handles against the saved user's coins. */
    fun refreshHandles() = adapter.notifyDataSetChanged()

    /** The "立即兑换" handle asks first; the "赚金币" one takes the user to the Free tab to earn coins. */
    private fun convert(info: ConversionInfo) {
        val user = CommonInfo.getUser()
        // && binds tighter than ||, so the Free tab opens when there is no user, or when coins
        // fall short and hasSigned is false. For example, 80 coins against needIcons 100 go to the
        // tab unless hasSigned is true.
        if (user == null || user.totalCoins < info.needIcons && !info.hasSigned) {
            (activity as MainActivity).selectTab(2)
            return
        }
        selectedInfo = info
        // The lambda runs on confirm: it shows loading and sends the exchange, with this fragment
        // as the listener for the reply.
        converDialog.showCoinConvert(activity!!, info.needIcons, info.title) {
            showLoading()
            presenter!!.convertArticleHandle(info.id, this)
        }
        converDialog.show()
    }

    /** The exchange went through: the saved user pays the item's coins and the page shows it. */
    override fun onObjectC(data: Any) {
        dismissLoading()
        Utils.showLong(data.toString())
        // Relies on the saved user still existing, since convert checked for it before the dialog.
        val user = CommonInfo.getUser()!!
        // For example, 500 coins and needIcons 120 leave 380, saved before the widget service
        // reads them.
        user.totalCoins = user.totalCoins - selectedInfo!!.needIcons
        CommonInfo.saveUserCont(CommonUtil.entity2String(user))
        requireContext().startService(Intent(context, UpdateCoinWidgetService::class.java))
        retryLoad()
    }

    /** The first page (1, or 0 after resetPage) replaces the rows, later pages are appended. */
    override fun onConversions(page: Int, list: ArrayList<ConversionInfo>?) {
        if (list == null) {
            return
        }
        // Clearing first keeps a refresh from stacking the first page on top of the old rows.
        if (page <= 1) adapter.items.clear()
        adapter.addItems(list)
        view?.findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout)?.apply {
            finishRefresh()
            finishLoadMore()
            // An empty page marks the end, which blocks load more until the next refresh clears
            // it.
            setNoMoreData(list.isEmpty())
        }
    }

    /** A call that fails or brings no list never reaches onConversions; onResult still ends the refresh. */
    override fun getRefreshLayout(): RefreshLayout? = view?.findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout)

    override fun onActiveFireValue(active: ActiveFireValue) {}
    override fun onAnswerAward(data: AnswerAward) {}
    override fun onUser(user: User) {}
    override fun onVideoReward(data: JsonData<VideoRewardToast>) {}
    override fun onObject(data: Any) {}
    override fun onActiveFireValueB(active: ActiveFireValue) {}
    override fun onObjectB(data: Any) {}
    override fun onString(data: String) {}
    override fun onSkinRewards(data: ArrayList<SkinRewardRoll>) {}
    override fun onActiveFireValueC(active: ActiveFireValue) {}
    override fun onCountD(count: Int) {}
    override fun onErrorE(msg: Int) {}
}
