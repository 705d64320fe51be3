/*
 * Lists items that can be redeemed with an in-app coin balance, lets the user spend coins on one,
 * and lets the user earn coins by watching a reward video under a cooldown. lazyLoad wires the
 * refresh layout, list and buttons, then asks the presenter for the item list and user data. The
 * presenter answers through the CDKeyListener callbacks. currentItem, userCoins, frozenTimeLeft
 * and cdKeyCode are shared between the click handlers, those callbacks and the reward-ad
 * callbacks. Earning coins runs loadWzCoinUuid, then onCDKeyDataB saves a code and shows an ad,
 * then onAdVideoCached submits that code through loadWzCoins.
 */
package com.yw.benefit.ui.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.callbacks.ApiCallbacks.CDKeyListener
import com.yw.benefit.dialog.CdKeyDialog
import com.yw.benefit.dialog.MainCoinDialog
import com.yw.benefit.dialog.ConverDialog
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.entity.common.CDKeyGames
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.ui.activity.MineCDKeyConverActivity
import com.yw.benefit.ui.activity.WebActivity
import com.yw.benefit.ui.adapter.CDKeyAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.NetworkUtils
import com.yw.benefit.widget.RiseNumberTextView
import com.yw.benefit.base.MVPFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own CDKeyListener for every presenter call and its own RewardAdCallback for
 * ad calls, so all results come back to methods on this instance.
 */
class CDKeyFragment : MVPFragment<BenefitApiPresenter, CDKeyListener>()
    , CDKeyListener, RewardAdCallback {

    /**
     * Read from the "loadData" argument with a default of 0, then copied into currentPage by
     * lazyLoad.
     */
    private var loadData = 0
    /**
     * getInt gives 0 for a missing key, but the safe call gives null when there are no arguments
     * at all.
     */
    private var type: Int? = 0

    companion object {
        /**
         * Lives in the companion object, so one value is shared by all instances. showRewardAd
         * sets it to 2, and outside code can only read it.
         */
        var mainAdFlag = -1
            private set
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    private var currentItem: CDKeyGames.CDKeyItem? = null
    private var selectedIndex = 0
    var loadMore: Boolean = false
    private var currentPage = 0
    private var pageSize = 10
    /**
     * While true, onResume returns before starting page analytics. onAdVideoCached clears it, and
     * so does the dismiss action of the code-0 dialog in onCDKeyData.
     */
    var adLoadFlag: Boolean = false
    var adShowing :Boolean = false
    var adManager = AdPresenter()
        private set
    var ruleUrl = ""
        private set
    var userCoins = 0
        private set
    private var cdKeyCode = ""
    /**
     * First holds the server's leftFrozenTime, which onCDKeyGames compares against the current
     * clock as an end time. Once a countdown runs, each tick overwrites it with the remaining
     * milliseconds. It is set to 0 when the countdown finishes or the end time has already passed.
     * The coin button refuses to act while it is above 0.
     */
    var frozenTimeLeft = 0L
    /**
     * Assigned by the init block at the end of the class. Kotlin runs initializers in declaration
     * order, so the adapter exists before any lifecycle call.
     */
    private val adapter: CDKeyAdapter
    private var countDownTimer: CountDownHelper? = null
    private var active = false
    /**
     * Set by showRewardAd and cleared by onAdVideoCached.
     */
    private var adInProgress = false

    override fun lazyLoad() {
        Log.i("DDDDMMM", "DDD:::===initView=======")
        loadData = arguments?.getInt("loadData") ?: 0
        type = arguments?.getInt("type")
        // Pairs with the unregister in onDestroy. EventBus delivers events to the @Subscribe
        // methods below only while registered.
        EventBus.getDefault().register(this)
        currentPage = loadData
        var arg = LinearLayoutManager(context)
        // Both gestures start disabled. The listeners below only supply what happens if a gesture
        // fires.
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setEnableLoadMore(false)
        // Shows the network error when offline but still continues: it clears loadMore, advances
        // the page and reloads through onReload3 and requestCDKeyGames.
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showNetworkError(requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout))
            }
            loadMore = false
            pageNum++
            onReload3()
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            // Any exception from the view lookup or the network check is swallowed, so the flag
            // and page reset below still run.
            try {
                requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout).setNoMoreData(false)
                Log.i("YOUYATAG", "DDD:isNetworkAvailable:" + NetworkUtils.isNetworkAvailable(context))
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    showNetworkError(requireView().findViewById<SmartRefreshLayout>(R.id.conver_refreshLayout))
                }
            } catch (e: Exception) {

            }
            loadMore = true
            pageNum = 1
            onReload3()
        })
        // Its result arrives in onCDKeyGames, which fills the adapter. The adapter already exists
        // from init, so ordering it before setupAdapter is harmless.
        requestCDKeyGames()
        requireView().findViewById<RecyclerView>(R.id.conver_recyclerView)
                .setLayoutManager(arg)
        setupAdapter(adapter)
        requireView().findViewById<TextView>(R.id.cdkey_top_rule).setOnClickListener {
            // ruleUrl stays empty until onCDKeyGames stores the server value, so early taps only
            // show a wait toast.
            if(ruleUrl.length == 0){
                com.blankj.utilcode.util.ToastUtils.showShort("请稍等...")
                return@setOnClickListener
            }
            WebActivity.start(context!!, ruleUrl,"规则")
        }
        requireView().findViewById<ConstraintLayout>(R.id.cdkey_record_layout).setOnClickListener{
            val intent = Intent(context, MineCDKeyConverActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cdkey_coin_layout).setOnClickListener {
            var now = System.currentTimeMillis()
            // While a cooldown is running, the button shows a toast and does nothing else.
            if(frozenTimeLeft >  0){
                com.blankj.utilcode.util.ToastUtils.showShort("获取技能正在冷却中，请稍后再试哦~")
                return@setOnClickListener
            }
            // Clearing the item makes onStatusC show only the generic reward text. This path
            // has no target item.
            currentItem = null
            presenter!!.loadWzCoinUuid(this)
        }
    }



    /**
     * Attaches the adapter and routes item taps into either the earn-coins flow or the redeem
     * flow.
     */
    fun setupAdapter(subAdapter: CDKeyAdapter) {
        requireView().findViewById<RecyclerView>(R.id.conver_recyclerView).setAdapter(subAdapter)
        requireView().findViewById<RecyclerView>(R.id.conver_recyclerView).setFocusable(false)
        subAdapter.setClickListener(
            object : CDKeyAdapter.CDKeyEditListener {
                override fun onItemClick(view: View, position: Int) {
                    // The tapped item must be recorded first. onStatusC reads it, and the
                    // success branch of onCDKeyData dereferences it.
                    currentItem = adapter.getItemList()[position]
                    selectedIndex = position
                    adShowing = false
                    Log.i("DDDDMMM", "DDD:::=onResume=isMainADFlag=:::" + mainAdFlag)
                    // Only taps on the item's handle view act. Other views only record the
                    // selection.
                    if (view.id == R.id.item_cover_handle_layout) {
                        // Without a logged-in user nothing happens after the selection is
                        // recorded.
                        if(CommonInfo.getUser() == null){
                            return
                        }
                        // Worked example with needCoins 5: with userCoins 3 the ad is requested
                        // and the earn-coins dialog opens, and with userCoins 5 the convert dialog
                        // opens.
                        if(userCoins < currentItem!!.needCoins){
                            adManager.showRewardVideoAd(this@CDKeyFragment, 100012, 10001)
                            mainCoinDialog.showCustomDialogWithCancel(activity!!, 100121, 10012,
                                CommonInfo.getAppConfig()!!.getSingleAdCode(10012).csjMergeCode,
                                CommonInfo.getAppConfig()!!.getSingleAdCode(10012).ylhCode,
                                "您当前王者币不足了，需要观看视频来获取", "获取王者币", {
                                    presenter!!.loadWzCoinUuid(this@CDKeyFragment)
                                    }, {
                                    dismissLoading()
                                })
                            mainCoinDialog.show()
                        } else {
                            // Confirming calls convertCdKey with the item's code. The outcome
                            // arrives in onCDKeyData.
                            converDialog.showCrownConvert(activity!!, currentItem!!.needCoins, currentItem!!.name) {
                                    presenter!!.convertCdKey(currentItem!!.code, this@CDKeyFragment)
                                }
                            converDialog.show()
                        }
                    }
                }
            }
        )
    }

    override fun onInvisible() {
    }


    /**
     * Each time the fragment becomes visible, the balance and list are reloaded.
     */
    override fun onVisible() {
        presenter!!.loadWzGamesAndUser(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cdkey_list
    }

    override fun onReload3() {
        requestCDKeyGames()
    }

    override fun onResume() {
        super.onResume()
        Log.i("DDDDMMM", "DDD:::=onResume=adLoadFlag=:::" + adLoadFlag)
        // onPause below ends the analytics page unconditionally, even when this early return
        // skipped the start.
        if(adLoadFlag){
            return
        }
        // Debug builds skip analytics entirely.
        if(!RetrofitManagerUtil.mDebug){
            MobclickAgent.onPageStart("CDKeyFragment")
        }
    }

    /**
     * Receives ADVideoEvent posts while registered. It only reads the event type.
     */
    @Subscribe
    fun initAdEvent(event: CommonEvent.ADVideoEvent) {
        event.type
    }


    /**
     * Any ADLoadingEvent closes the loading indicator.
     */
    @Subscribe
    fun aDLoadingEvent(arcConverEvent: CommonEvent.ADLoadingEvent) {
        dismissLoading()
    }

    /**
     * Always requests the fixed codes 100012 and 10001 from the shared App.splashAds presenter.
     * The loading indicator closes when that presenter reports a loaded ad plot.
     */
    private fun showRewardAd(adCode: Int, useCommonAd: Boolean) {
        adInProgress = true
        mainAdFlag = 2
        showLoading()
        App.splashAds.showRewardVideoAd(this, 100012, 10001)
        App.splashAds.onActivityResume(activity!!)
        App.splashAds.setAdPlotListener(object : AdPresenter.AdPlotListener{
            override fun onAdPlotLoaded(adPlot: AdPlot) {
                dismissLoading()
            }

        })
    }

    override fun onPause() {
        super.onPause()
        if(!RetrofitManagerUtil.mDebug){
            MobclickAgent.onPageEnd("CDKeyFragment")
        }
    }

    /**
     * Performs the same load as onVisible, so both paths end in onCDKeyGames.
     */
    private fun requestCDKeyGames() {
        Log.i("DDDDMMM", "DDD:::====onResume======")
        presenter!!.loadWzGamesAndUser(this)
    }

    /**
     * Cancelling the countdown stops ticks from writing to the view after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
        active = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Cancels the countdown and submits the saved code.
     */
    override fun onAdVideoCached() {
        adLoadFlag = false
        var needCallDialog = adShowing
        adInProgress = false
        countDownTimer?.cancel()
        countDownTimer = null
        // Submits the code saved by onCDKeyDataB. The cancelled countdown is rebuilt when a
        // later load reaches onCDKeyGames.
        presenter!!.loadWzCoins(cdKeyCode, this)
    }

    override fun onAdLoaded(ad: GMRewardAd?, isReward: Boolean) {
        super.onAdLoaded(ad, isReward)
        dismissLoading()
    }

    /**
     * Verification results are ignored here.
     */
    override fun onRewardVerified(isReward: Boolean, type: Float, rewardName: String) {

    }


    /**
     * Stores the new balance before building the text. Worked example with needCoins 5 and coins
     * 3: the dialog says 2 more are needed, and with coins 5 or more it says a code can be
     * claimed. Continuing starts another earn cycle, and cancelling reloads the list.
     */
    override fun onStatusC(coins: Int) {
        userCoins = coins;
        var mainDetail = if(currentItem == null){"恭喜您获得王者币1个"} else {
            var needCoins = currentItem!!.needCoins - coins;
            if(needCoins > 0){"恭喜您获得王者币1个\n还需"+needCoins+"个王者币"} else{"恭喜您获得王者币1个\n可以领取兑换码了"}
        }
        mainCoinDialog.showCustomDialogWithCancel(activity!!, 100121, 10012,
            CommonInfo.getAppConfig()!!.getSingleAdCode(10012).csjMergeCode,
            CommonInfo.getAppConfig()!!.getSingleAdCode(10012).ylhCode,
            mainDetail, "继续获取", {
                presenter!!.loadWzCoinUuid(this@CDKeyFragment)
                }, {
                presenter!!.loadWzGamesAndUser(this@CDKeyFragment)
                })
        mainCoinDialog.show()
        dismissLoading()
    }

    /**
     * Refreshes the balance, rule link, cooldown and list from one server response.
     */
    override fun onCDKeyGames(data : CDKeyGames) {
        requireView().findViewById<RiseNumberTextView>(R.id.cdkey_coin_num).text =  "" + data.userCoins
        userCoins = data.userCoins
        ruleUrl = data.ruleUrl
        frozenTimeLeft = data.leftFrozenTime
        adapter.setItemList(data.list)
        // Only an end time still in the future starts a countdown. For example, an end 60,000 ms
        // from now gives a 60,000 ms timer ticking every 1,000 ms.
        if (frozenTimeLeft > 0 && frozenTimeLeft > System.currentTimeMillis()) {
            // Cancelling the previous timer first stops two timers from writing the same label.
            countDownTimer?.cancel()
            countDownTimer = null
            countDownTimer = CountDownHelper(
                    frozenTimeLeft - System.currentTimeMillis(),
                    1000,
                    object : CountDownHelper.TickListener{
                        override fun onTick2(millisUntilFinished: Long) {
                            frozenTimeLeft = millisUntilFinished
                            // hours, then minutes and seconds within the current hour
                            val temp = millisUntilFinished % (1000 * 60 * 60)
                            // For example, 3,725,000 ms shows as "1:02:05".
                            val time = temp / (60 * 1000)
                            val time2 = temp % (60 * 1000) / 1000

                            // Hours are not wrapped, so 90,000,000 ms shows as "25:00:00".
                            val timeLeft = String.format("%d:%02d:%02d", millisUntilFinished / (1000 * 60 * 60), time, time2)
                            view?.findViewById<TextView>(R.id.cdkey_coin_td)
                                ?.text = "还剩" + timeLeft;
                        }

                        override fun onFinished() {
                            view?.findViewById<TextView>(R.id.cdkey_coin_td)?.text =
                                "每日有惊喜"
                            frozenTimeLeft = 0
                        }

                    }
            )
            countDownTimer?.start()
        } else {
            // A cooldown that has already ended does not block the coin button.
            frozenTimeLeft = 0
            requireView().findViewById<TextView>(R.id.cdkey_coin_td)
                .text = "每日有惊喜"
        }
    }

    /**
     * A null code only closes the loading indicator, and so does any code other than 0 or 200.
     * Code 0 shows the server message, and dismissing it switches MainActivity to tab 2. Code 200
     * shows the returned key with the current item's cvUrl, then reloads the balance.
     */
    override fun onCDKeyData(data: JsonData<String>) {
        if (data.code == null) {
        } else {
            if (data.code.toInt() == 0) {
                mainCoinDialog.showCustomDialog(activity!!, "知道了", 100154, 10015,
                    CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode,
                    CommonInfo.getAppConfig()!!.getSingleAdCode(10015).ylhCode,
                    data.message!!) {
                        adLoadFlag = false
                        (activity as MainActivity).selectTab(2)
                    }
                mainCoinDialog.show()
            } else if (data.code.toInt() == 200) {
                cDKeyConveredDialog.showCdKeyDialog(activity!!, currentItem!!.cvUrl, data.data!!)
                cDKeyConveredDialog.show()
                presenter!!.loadWzGamesAndUser(this)
            }
        }
        dismissLoading()
    }

    /**
     * Code 0 shows the server message and reloads on confirm. Code 200 stores the returned string
     * as cdKeyCode, which onAdVideoCached submits after the ad, and then shows the reward ad.
     */
    override fun onCDKeyDataB(data: JsonData<String>) {
        if (data.code == null) {
        } else {
            if (data.code.toInt() == 0) {
                mainCoinDialog.showCustomDialog(activity!!, "知道了", 100154, 10015,
                    CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode,
                    CommonInfo.getAppConfig()!!.getSingleAdCode(10015).ylhCode,
                    data.message!!) {
                    presenter!!.loadWzGamesAndUser(this)
                    }
                mainCoinDialog.show()
            } else if (data.code.toInt() == 200) {
                cdKeyCode = data.data as String
                dismissLoading()
                showRewardAd(100011, false)
            }
        }
    }

    /**
     * Each dialog is built on first use. The two using requireContext throw if the fragment is
     * detached at that moment.
     */
    private val mainCoinDialog: MainCoinDialog by lazy {   MainCoinDialog(context) }
    private val converDialog: ConverDialog by lazy {   ConverDialog(requireContext()) }
    private val cDKeyConveredDialog: CdKeyDialog by lazy {   CdKeyDialog(requireContext()) }



    /**
     * Runs after the property initializers above it, giving the adapter its single instance.
     */
    init {
        adapter = CDKeyAdapter()
    }
}
