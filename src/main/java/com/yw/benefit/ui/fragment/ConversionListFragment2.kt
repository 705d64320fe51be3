/*
 * Shows a paged list of items in a RecyclerView inside a SmartRefreshLayout, and opens the
 * selected item in WebActivity. lazyLoad reads the fragment arguments and wires pull-to-refresh
 * and load-more; both adjust pageNum and call requestData, which asks the presenter for that page
 * after a 100 ms delay. The presenter reports back through the listener methods, and onConversions
 * fills the adapter and closes the refresh state. A tap opens WebActivity directly when arcType is
 * 2; any other tap goes through a dialog that plays a reward video, after which onAdVideoCached
 * opens the page. The click listener, onAdVideoCached and onErrorE share selectedPosition, and
 * most of the other listener callbacks are empty.
 */
package com.yw.benefit.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.umeng.analytics.MobclickAgent
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.MVPFragment
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.dialog.MainCoinDialog
import com.yw.benefit.entity.common.ActiveFireValue
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.entity.common.SkinRewardRoll
import com.yw.benefit.entity.common.User
import com.yw.benefit.entity.common.VideoRewardToast
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.adapter.StrategyAdapter
import com.yw.benefit.ui.activity.WebActivity
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Passes itself as the view to the presenter, so page results come back to onConversions and
 * failures to onErrorE on this same instance.
 */
class ConversionListFragment2 : MVPFragment<BenefitApiPresenter, ApiCallbacks.ConversionListener>(), ApiCallbacks.ConversionListener, RewardAdCallback {


    /**
     * Read from the "loadData" argument in lazyLoad and copied into loadDataType, which is sent as
     * categoryId.
     */
    private var loadData: Int = 0

    private var cachedInfo: ConversionInfo? = null

    /**
     * Set on every item click and read only for its arcType in the same click.
     */
    private var selectedInfo: ConversionInfo? = null

    /**
     * Index into the adapter list, set by a click and read later by onAdVideoCached and onErrorE;
     * it is not changed when the list reloads, so it points at whatever row sits there at that
     * time.
     */
    private var selectedPosition: Int = 0

    /**
     * Refresh sets this to true and load-more sets it to false.
     */
    var loadMore: Boolean = false

    /**
     * Set to true in onVisible and onPause, and to false when a list arrives.
     */
    private var hidden: Boolean = false

    /**
     * Readable from outside but set only in lazyLoad; every list request uses it as the
     * categoryId.
     */
    var loadDataType: Int = 0
        private set


    private val adapter = StrategyAdapter()

    /**
     * 文章类型
     */
    private var type:Int? = 0

    private var pageSize:Int = 10

    private  var adManager = AdPresenter()

    companion object FACTORY{
        // Stores both values in the arguments bundle under the keys that lazyLoad reads back, so
        // they survive when Android recreates the fragment.
        fun newInstance(type:Int,loadData:Int) = ConversionListFragment2().apply {
            val  bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("loadData",loadData)
            arguments = bundle
        }
    }



    override fun onActiveFireValue(data: ActiveFireValue) {
    }

    override fun onAnswerAward(data: AnswerAward) {
    }

    override fun onUser(user: User) {
    }

    override fun onVideoReward(data: JsonData<VideoRewardToast>) {

    }

    override fun onObject(any: Any) {
    }

    override fun onRewardVerified(verify: Boolean, amount: Float, rewardName: String) {
    }

    override fun initView() {
        // Must run before any requestData, because the delayed load dereferences presenter with
        // !!.
        presenter = BenefitApiPresenter()
    }



    override fun lazyLoad(){
        // Bundle.getInt gives 0 when the key is absent, and the elvis gives 0 when there are no
        // arguments.
        loadData = arguments?.getInt("loadData") ?: 0
        type = arguments?.getInt("type")
        loadDataType = loadData
        val manager = LinearLayoutManager(context)
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setEnableLoadMore(true)
        // Clears a no-more-data state left by an earlier empty page, so load-more works again.
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).resetNoMoreData()
        Log.i("DDDDMMM","DDD:::====S-initView======")
        /**
         * 延迟100ms加载数据
         * */
        requestData()
        // Setting the layout manager after requestData is harmless because the request runs only
        // after its 100 ms delay.
        requireView().findViewById<RecyclerView>(R.id.conver_recyclerView).apply {
            this.layoutManager = manager
        }
        setupAdapter(adapter)
        /****刷新***/
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            // Without a network the load-sir view is bound, but the request below still goes out.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                bindLoadSir(requireView().findViewById(R.id.conver_refreshLayout))
            }
            loadMore = false
            // Example: with page 1 shown, load-more sets pageNum to 2, and onConversions then
            // appends rather than replaces.
            pageNum += 1
            onReload3()
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            // Re-enables load-more after an earlier empty page had switched it off.
            requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setNoMoreData(false)
            if (!NetworkUtils.isNetworkAvailable(context)) {
                bindLoadSir(requireView().findViewById(R.id.conver_refreshLayout))
            }
            loadMore = true
            // Page 1 makes onConversions clear the adapter before adding the new rows.
            pageNum = 1
            onReload3()
        })

    }


    fun setupAdapter(subAdapter: StrategyAdapter) {

        requireView().findViewById<RecyclerView>(R.id.conver_recyclerView).adapter = subAdapter
        requireView().findViewById<RecyclerView>(R.id.conver_recyclerView).isFocusable = false
        // Every click in this adapter goes to ItemClickListener, which reads from the same
        // adapter.
        subAdapter.setChangeListener(ItemClickListener(subAdapter))
    }



    /**
     * Reloads whatever page pageNum currently holds; the callers set pageNum first.
     */
    override fun onReload3() {
        requestData()
    }


    override fun onVisible() {
        // Assigning replaces every other system UI flag on the decor view; activity!! throws if
        // the fragment is detached.
        activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        hidden = true
        Log.i("DDDDMMM","DDD:::====S-onFragmentShow======")
        // Each time the fragment becomes visible it reloads page 1, replacing the rows already
        // shown.
        pageNum = 1
        requestData()
    }

    fun postAdLoadEvent(){
        EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1,activity!!))
    }

    /**
     * 获取列表
     */
    private fun requestData() {
        // The load runs 100 ms after posting and reads pageNum when it runs. A pageNum change
        // call made just before requestData therefore takes effect.
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).postDelayed( {
            // Hides any loading indicator before the request is made.
            dismissLoading()
            presenter!!.loadArticleList(categoryId = loadDataType, pageNum = pageNum, view = this)
        }, 100)
    }

    /**
     * 显示广告视频
     */
    private fun showRewardAd() {
        // The loading indicator shown here is hidden again in onAdVideoCached, onErrorE or
        // onObjectC.
        showLoading()
        App.splashAds.showRewardVideoAd(activity = this,reward = 100021, coinType = 10002)
        App.splashAds.onActivityResume(activity!!)
    }

    fun retryLoad(){
        // requireView throws IllegalStateException when the fragment has no view; the empty catch
        // turns the call into a no-op.
        try {
            if (requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout) != null) {
                pageNum = 1
                requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).resetNoMoreData()
                requestData()
            }
        }catch (e:Exception){
        }
    }

    override fun onResume() {
        super.onResume()
        // While CommonUtil.adLoadFlag is set, the page-start record and the log are skipped.
        if (CommonUtil.adLoadFlag){
            return
        }
        Log.i("DDDDMMM","DDD:::====S-onResume======")
        MobclickAgent.onPageStart("StrategyFragment")
    }

    override fun onInvisible() {
        super.onInvisible()
        // Cleared each time the fragment becomes invisible.
        cachedInfo = null
    }

    override fun onPause() {
        super.onPause()
        hidden = true
        MobclickAgent.onPageEnd("StrategyFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 缓存广告视频完成事件
     */
    override fun onAdVideoCached() {
        // view is null once the fragment's view is gone, so a late ad callback stops here before
        // requireView could throw.
        if (view?.findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout) == null) {
            return
        }
        dismissLoading()
        postAdLoadEvent()
        // After a 400 ms delay it opens the row at selectedPosition, using request code 10002, the
        // only code onActivityResult checks.
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).postDelayed( {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url",adapter.getStrategyList()[selectedPosition].contentUrl)
            intent.putExtra("title",adapter.getStrategyList()[selectedPosition].title)
            intent.putExtra("urlInfoFlag",true)
            startActivityForResult(intent, 10002)
        }, 400)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("DDDDMMM", "SF:requestCode:${requestCode}")
        if (requestCode == 10002) {
            requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).postDelayed({
            }, 100)
        }
    }



    override fun onErrorE(state: Int) {
        dismissLoading()
        // Puts back the collect flag of the selected row: state 1 sets isCollect to 0, and any
        // other state sets it to 1. Only that row is redrawn.
        adapter.getStrategyList()[selectedPosition].isCollect = if (state == 1) 0 else 1
        adapter.notifyItemChanged(selectedPosition)
    }

    override fun onObjectC(any: Any) {
        // Only hides the loading indicator.
        dismissLoading()
    }

    /**
     * A null list returns before the loading state, adapter or layout are touched. The first page
     * (1) replaces the rows, later pages are appended. An empty list
     * passes true to f, a non-empty one false.
     */
    override fun onConversions(page: Int, list: ArrayList<ConversionInfo>?) {
        if (list == null) {
            return
        }
        hidden = false
        dismissLoading()
        // Example: page 1 with 10 rows replaces the list, and page 3 with 10 rows grows it by 10.
        if (page <= 1) adapter.getStrategyList().clear()
        adapter.addStrategies(list)
        view?.findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout)?.apply {
            this.finishRefresh()
            this.finishLoadMore()
            // Example: a page 2 with 0 rows turns load-more off until a refresh calls
            // setNoMoreData(false) again.
            when (list.size > 0) {
                true -> this.setNoMoreData(false)
                false -> this.setNoMoreData(true)
            }

        }
    }

    /** A call that fails or brings no list never reaches onConversions; onResult still ends the refresh. */
    override fun getRefreshLayout(): RefreshLayout? = view?.findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout)

    /**
     * Built on the first click that needs it and reused afterwards; each use replaces its listener
     * with an empty one.
     */
    private val  mainCoinDialog:MainCoinDialog  by lazy {
        MainCoinDialog(context)
    }


    override fun getLayoutId() = R.layout.fragment_conver_list

    /**
     * 适配器内部点击监听
     */
    private inner class ItemClickListener(private val listAdapter: StrategyAdapter) :
        StrategyAdapter.OnStrategyClickListener {
        /**
         * Stores the row and its index before branching, because the reward-video path reads them
         * later in onAdVideoCached.
         */
        override fun onItemClick(view: View, position: Int) {
            selectedInfo = listAdapter.getStrategyList()[position]
            selectedPosition = position
            when (view.id) {
                R.id.icon_stragegy_layout -> {
                    // Only arcType 2 opens directly; any other type needs the reward video first,
                    // started through the dialog's showRewardAd action.
                    if (selectedInfo!!.arcType == 2) {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("url",adapter.getStrategyList()[selectedPosition].contentUrl)
                        intent.putExtra("title",adapter.getStrategyList()[selectedPosition].title)
                        intent.putExtra("urlInfoFlag",true)
                        startActivityForResult(intent, 10002)
                    } else {
                        mainCoinDialog.setMainCoinListener(object : MainCoinDialog.MainCoinListener {
                            override fun onFinish() {
                            }
                        })
                        // getAppConfig()!! throws if the app config has not been loaded.
                        mainCoinDialog.showTaskDialog(activity!!,100141,10014,CommonInfo.getAppConfig()!!.getSingleAdCode(10014).getCsjMergeCode(),CommonInfo.getAppConfig()!!.getSingleAdCode(10014).getYlhCode(),"观看视频后，查看内容",{showRewardAd()})
                        mainCoinDialog.show()
                    }
                }

                // The video view always goes through the dialog, whatever the row's arcType.
                R.id.item_stragegy_video -> {
                    mainCoinDialog.setMainCoinListener(object : MainCoinDialog.MainCoinListener {
                        override fun onFinish() {
                        }
                    })
                    mainCoinDialog.showTaskDialog(activity!!,100141,10014,CommonInfo.getAppConfig()!!.getSingleAdCode(10014).getCsjMergeCode(),CommonInfo.getAppConfig()!!.getSingleAdCode(10014).getYlhCode(),"观看视频后，查看内容",{showRewardAd()})
                    mainCoinDialog.show()
                }
            }
        }
    }

    override fun onActiveFireValueB(data: ActiveFireValue) {
    }

    override fun onObjectB(any: Any) {
    }

    override fun onString(data: String) {
    }

    override fun onSkinRewards(data: ArrayList<SkinRewardRoll>) {
    }

    override fun onActiveFireValueC(data: ActiveFireValue) {
    }

    override fun onCountD(data: Int) {
    }


    /**
     * Created on first access; it has a single worker thread, which NamedThreadFactory names.
     */
    private val newThreadPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(NamedThreadFactory())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Names the threads newThreadPool_0, newThreadPool_1 and so on; the counter goes up after each
     * thread is built.
     */
    private class NamedThreadFactory : ThreadFactory {

        private var threadCount = 0
        override fun newThread(r: Runnable?): Thread {
            var s = "新开的线程: newThreadPool_$threadCount"
            println(s)
            var newThread = Thread(r, "newThreadPool_$threadCount")
            newThread.uncaughtExceptionHandler = UncaughtExceptionLogger
            threadCount++
            return newThread
        }

        companion object UncaughtExceptionLogger : Thread.UncaughtExceptionHandler {
            /**
             * Prints the thread name and the stack trace; the failing thread still ends.
             */
            override fun uncaughtException(t: Thread, e: Throwable) {
                var s = t.name
                println(s)
                e.printStackTrace()
            }
        }
    }
}
