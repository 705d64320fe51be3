/*
 * Runs a rewards page that shows the user's coins and activity points, a banner list, a rolling
 * text line, a task water view and a reward-video button. The fragment is the listener for every
 * presenter request. Requests fired from lazyLoad, loadPageData and the click handlers come back
 * through the ActiveTaskListener callbacks, which update views and sometimes chain further
 * requests, such as onActiveTasks leading to onTime. A collect tap goes from onStringData to
 * loadRewardAd, and then onAdVideoCached calls loadCoin. The flags adLoading, pendingReward and
 * signinPending carry state between these asynchronous steps. EventBus is registered in lazyLoad
 * and unregistered in onDestroy.
 */
package com.yw.benefit.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.umeng.analytics.MobclickAgent
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.MVPFragment
import com.yw.benefit.dialog.ActiveConvertDialog
import com.yw.benefit.dialog.ActiveLessDialog
import com.yw.benefit.dialog.MainCoinDialog
import com.yw.benefit.dialog.FreeStrategyDialog
import com.yw.benefit.dialog.ShareDialog
import com.yw.benefit.dialog.SignInDialog
import com.yw.benefit.dialog.UpActiveDialog
import com.yw.benefit.entity.common.ActiveConver
import com.yw.benefit.entity.common.ActiveTaskInfo
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.entity.common.BannerInfo
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.entity.common.ShareBean
import com.yw.benefit.entity.common.User
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.callbacks.ApiCallbacks.ActiveTaskListener
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.MessageHolder
import com.yw.benefit.services.UpdateCoinWidgetService
import com.yw.benefit.ui.activity.GatherCardActivity
import com.yw.benefit.ui.activity.LipstickGameActivity
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.ui.activity.QuestionNewActivity
import com.yw.benefit.ui.activity.WebActivity
import com.yw.benefit.ui.adapter.BannerAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.RiseNumberTextView
import com.yw.benefit.widget.TxtImgLayout
import com.yw.benefit.widget.WaterView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements several callback interfaces so that the presenter, the ad layer, the sign-in dialog,
 * MessageHolder and WaterView all report back to this one object. The presenter is created in
 * initView, and every later presenter!! call depends on that having run first.
 */
class FreeFragment : MVPFragment<BenefitApiPresenter, ActiveTaskListener>(), View.OnClickListener, ActiveTaskListener, RewardAdCallback, SignInDialog.ConversionConfirmListener, MessageHolder.Companion.MessageCallback, WaterView.WaterListener {
    private val fragments = ArrayList<Fragment>()
    private var stringItems = ArrayList<String>()
    /**
     * Null when the fragment has no arguments. If arguments exist but lack "type", getInt returns
     * 0.
     */
    private var pageType: Int? = 0
    private var loadData = ""
    private var bannerInfos = ArrayList<BannerInfo>()
    /**
     * Replaced as a whole by onActiveTasks. It is read later by onTime to fill the WaterView and
     * by the conversion shortfall dialog to fill UpActiveDialog.
     */
    private var activeTasks = ArrayList<ActiveTaskInfo>()
    private var rollTexts = ArrayList<String>()
    /**
     * Index into rollTexts. rollOut advances it and wraps it back to 0.
     */
    private var rollIndex = 0
    private val freeActiveAdapter = BannerAdapter()
    /**
     * Used only to preload a reward video in loadPageData. The on-demand load in loadRewardAd goes
     * through App.splashAds instead.
     */
    private val adManager = AdPresenter()
    private var sevenDaysLoaded = false
    /**
     * Set true by onAdLoaded. Cleared on every loadPageData and whenever the answer-reward coin
     * dialog closes.
     */
    private var adReady = false
    /**
     * Set when the server allows a reward collection. Consumed once in onAdVideoCached to call
     * loadCoin. A failed ad load leaves it set, so the next cached ad still triggers the coin
     * request.
     */
    private var pendingReward = false
    /**
     * Guards loadRewardAd against overlapping requests. Cleared by onAdVideoCached and onLoadFail.
     */
    private var adLoading = false
    /**
     * Set only by the sign-in tile, so onSevenDays opens the sign-in dialog for that tap and not
     * for background refreshes of the seven-day data.
     */
    private var signinPending = false
    /**
     * Holds the endless wobble animation so it can be cancelled before a new one replaces it and
     * again in onDestroy.
     */
    private var activeUpAnimator: ObjectAnimator? = null

    /**
     * Each dialog is built on first use. The ones built with requireContext() throw
     * IllegalStateException if first touched while the fragment is detached.
     */
    private val mainCoinDialog: MainCoinDialog by lazy {
        MainCoinDialog(context)
    }

    /**
     *
     * 赚金攻略
     *
     */
    private val freeStrategyDialog: FreeStrategyDialog by lazy {
        FreeStrategyDialog(requireContext())
    }

    private val upActiveDialog: UpActiveDialog by lazy {
        UpActiveDialog(requireContext())
    }

    /**
     *
     * 分享
     *
     */
    private val shareDialog: ShareDialog by lazy {
        ShareDialog(context)
    }

    /**
     *
     * 签到
     *
     */
    private val signinDialog: SignInDialog by lazy {
        // Passes this fragment as the confirm listener, so sign-in choices come back through
        // onSignSelected.
        SignInDialog(requireContext(), this)
    }

    /**
     *
     *积分不足
     *
     */
    private val activeLessDialog: ActiveLessDialog by lazy {
        ActiveLessDialog(requireContext())
    }

    /**
     *
     * 积分兑换
     *
     */
    private val activeConverDialog: ActiveConvertDialog by lazy {
        ActiveConvertDialog(requireContext())
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_free
    }

    /**
     * Performs the one-time view setup and then starts the first data load. EventBus registration
     * here is paired with unregister in onDestroy.
     */
    override fun lazyLoad() {
        //状态栏深色文字
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Sizes the status-bar spacer view to the real status bar height so the page content
        // starts below it.
        val statusBarParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        statusBarParams.height = CommonUtil.getStatusBarHeight(requireContext())
        requireView().findViewById<View>(R.id.free_user_statusBar).layoutParams = statusBarParams

        EventBus.getDefault().register(this)
        Log.i("DDDDMMM", "DDD:::====F-initView======")
        // Both values come from the fragment arguments and fall back to defaults when those are
        // absent.
        loadData = arguments?.getString("loadData") ?: ""
        pageType = arguments?.getInt("type")
        //绑定事件监听
        requireView().findViewById<TextView>(R.id.free_conver).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.free_strategy_layout).setOnClickListener(this)
        requireView().findViewById<TxtImgLayout>(R.id.free_task_answer).setOnClickListener(this)
        requireView().findViewById<TxtImgLayout>(R.id.free_task_signin).setOnClickListener(this)
        requireView().findViewById<TxtImgLayout>(R.id.free_task_video_two).setOnClickListener(this)
        requireView().findViewById<TxtImgLayout>(R.id.free_task_share).setOnClickListener(this)
        requireView().findViewById<TxtImgLayout>(R.id.free_task_video_three).setOnClickListener(this)
        requireView().findViewById<TxtImgLayout>(R.id.free_task_article_one).setOnClickListener(this)
        requireView().findViewById<TxtImgLayout>(R.id.free_task_article_two).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.free_offset_active_up).setOnClickListener(this)

        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.free_activity_recycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.free_activity_recycler).adapter = freeActiveAdapter
        bindLoadSir(requireView().findViewById<ScrollView>(R.id.free_scroll_layout))
        freeActiveAdapter.setItemClickListener(object : BannerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (freeActiveAdapter.bannerList[position].openUrl) {
                    "app://youwa::index" -> {
                        (activity as MainActivity).selectTab(0)
                    }

                    "app://youwa::card" -> {
                        val cardIntent = Intent(context, GatherCardActivity::class.java)
                        // Request code 10002 makes onActivityResult reload the task list when the
                        // user comes back.
                        startActivityForResult(cardIntent, 10002)
                    }

                    "app://youwa::coin" -> {
                        (activity as MainActivity).selectTab(1)
                    }

                    "app://youwa::sign" -> {
                    }

                    "app://youwa::adv" -> {

                    }

                    "app://youwa::khj" -> {
                        val intent = Intent(context, LipstickGameActivity::class.java)
                        startActivityForResult(intent, 10002)
                    }

                    "app://youwa::answer" -> {
                        val intent = Intent(context, QuestionNewActivity::class.java)
                        startActivityForResult(intent, 10002)
                    }

                    else -> {
                        WebActivity.start(requireContext(), freeActiveAdapter.bannerList[position].openUrl)
                    }
                }
            }

        })

        // Queries the collect state with "0". The collect taps pass "1", and onStringData opens
        // dialogs or ads only when its type is "1".
        presenter!!.loadWatchVideoTimes("COLLECT_FREE_VIDEO", "0", this)


        loadPageData()
        MessageHolder.init(requireActivity(), this)

    }

    /**
     * Fires four independent requests whose results arrive through the listener callbacks in
     * whatever order the network returns them. It also re-initialises MessageHolder, marks the ad
     * as not ready and starts a fresh reward-video preload.
     */
    fun loadPageData() {
        presenter!!.loadUserInfo(this)
        presenter!!.loadBanner(2, this)
        presenter!!.loadAllUserChangeHistory(this)
        presenter!!.loadShowActivityTasks(this)
        MessageHolder.init(requireActivity(), this)
        adReady = false
        adManager.showRewardVideoAd(this, 100031, 10003)
    }

    /**
     * Shows a loading state and requests a reward video from the shared App.splashAds. The outcome
     * reaches this fragment through onAdVideoCached or onLoadFail as a RewardAdCallback.
     */
    private fun loadRewardAd() {
        // One ad request at a time; onAdVideoCached or a failed load clears this flag.
        if (adLoading) {
            Utils.showLong("正在加载哦，请稍等...")
            return
        }
        adLoading = true
        showLoading()
        App.splashAds.showRewardVideoAd(this, 100031, 10003)
        App.splashAds.onActivityResume(requireActivity())
        // Also dismisses the loading state as soon as the ad placement data arrives.
        App.splashAds.setAdPlotListener(object : AdPresenter.AdPlotListener {
            override fun onAdPlotLoaded(adPlot: AdPlot) {
                dismissLoading()
            }
        })
    }

    /**
     * Retry from the load-state error view. The loading indicator is shown for a fixed 1200 ms,
     * whatever the requests return.
     */
    override fun onReload3() {
        super.onReload3()
        showLoading()
        requireView().findViewById<TextView>(R.id.free_conver).postDelayed({
            dismissLoading()
        }, 1200)
        presenter!!.loadWatchVideoTimes("COLLECT_FREE_VIDEO", "0", this)
        loadPageData()
    }

    /**
     * Refreshes the whole page each time the fragment becomes visible again.
     */
    override fun onVisible() {
        Log.i("DDDDMMM", "DDD:::====F-onFragmentShow======")
        presenter!!.loadWatchVideoTimes("COLLECT_FREE_VIDEO", "0", this)
        loadPageData()
    }

    /**
     * 延迟刷新用户信息
     */
    fun refreshAfterDelay() {
        try {
            requireView().findViewById<TextView>(R.id.free_conver).postDelayed({
                presenter!!.loadUserInfo(this)
            }, 300)
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // While CommonUtil.adLoadFlag is set, the analytics page start is skipped. onStringData
        // clears that flag.
        if (CommonUtil.adLoadFlag) return
        Log.i("DDDDMMM", "DDD:::====F-onResume======")
        if (!RetrofitManagerUtil.mDebug) {
            MobclickAgent.onPageStart("FreeFragment")
        }
    }

    /**
     * Any ADLoadingEvent posted on EventBus ends the loading state shown here.
     */
    @Subscribe
    fun aDLoadingEvent(arcConverEvent: CommonEvent.ADLoadingEvent) {
        dismissLoading()
    }

    override fun onPause() {
        super.onPause()
        if (!RetrofitManagerUtil.mDebug) {
            MobclickAgent.onPageEnd("FreeFragment");
        }
    }

    /**
     * Advances rollIndex, plays the out animation, then at its end swaps in the next text and
     * plays the in animation. With 3 texts the index goes 0, 1, 2, 0. With none, 0 < -1 is false,
     * so it stays 0.
     */
    public fun rollOut() {
        if (rollIndex < rollTexts.size - 1) {
            rollIndex++
        } else {
            rollIndex = 0
        }
        try {
            val animation = AnimationUtils.loadAnimation(context, R.anim.roll_load_out)
            requireView().findViewById<LinearLayout>(R.id.free_roll_layout).startAnimation(animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (rollTexts.size > 0) {
                        // Checked again at animation end because onStrings may have replaced
                        // rollTexts with a shorter list while the animation ran.
                        if (rollIndex >= rollTexts.size) {
                            rollIndex = 0
                        }
                        requireView().findViewById<TextView>(R.id.free_roll_cont).text = rollTexts.get(rollIndex)
                        rollIn()
                    } else {
                        // 没有轮播内容
                        return
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        } catch (ex: Exception) {
        }
    }

    /**
     * Plays the in animation after the text has been swapped in rollOut.
     */
    fun rollIn() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.roll_load_in)
        requireView().findViewById<LinearLayout>(R.id.free_roll_layout).startAnimation(animation)
        animation.setAnimationListener(AnimationEndListener)
    }

    /**
     * Clears MessageHolder's pending messages and releases it while the page is hidden.
     * loadPageData re-initialises it on the next show.
     */
    override fun onInvisible() {
        super.onInvisible()
        MessageHolder.cancelMessages(0)
        MessageHolder.release()
    }

    /**
     * Shared by all instances. onTime writes it, and other classes read it through
     * getLastWaterTime.
     */
    companion object {
        private var lastWaterTime: Long = 0
        fun getLastWaterTime(): Long {
            return lastWaterTime
        }
    }

    private fun collectActiveTask(taskInfo: ActiveTaskInfo) {
        presenterTaskId(taskInfo)
    }

    // taskId 形如 "1.0"，先按小数解析
    private fun presenterTaskId(taskInfo: ActiveTaskInfo) {
        presenter!!.doActivityTask2(taskInfo.taskId.toDouble().toLong(), this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.free_strategy_layout -> {//赚金攻略
                freeStrategyDialog.show()
            }
            /**
             * 转换金币
             * */
            R.id.free_conver -> {
                // getUser()!! throws if no user has been stored yet. onUser stores one after each
                // user load.
                val user = CommonInfo.getUser()
                val currActive = user!!.totalActivite
                Log.i("DDDDD", "DDD:::" + currActive)
                // Below 10 points the shortfall dialog opens. Its callback opens UpActiveDialog
                // with the current activeTasks.
                if (currActive < 10) {
                    activeLessDialog.setActiveData(requireActivity(), currActive) {
                        upActiveDialog.setActiveTasks(activeTasks)
                        upActiveDialog.show()
                    }
                    activeLessDialog.show()
                } else {
                    // Rounds down to a multiple of 10, so 37 points offers 30 for conversion.
                    val pagerCount = currActive - currActive % 10
                    activeConverDialog.showConversion(requireActivity(), pagerCount) {
                        showLoading()
                        // After a confirmed conversion, the task and points data are reloaded with
                        // the loading state shown.
                        presenter!!.loadShowActivityTasks2(this)
                    }
                    activeConverDialog.show()
                }
            }

            R.id.free_task_answer -> {//答题
                startActivityForResult(Intent(context, QuestionNewActivity::class.java), 10002)
            }

            R.id.free_task_signin -> {//签到
                // The dialog itself is opened later by onSevenDays, once the seven-day data
                // arrives.
                signinPending = true
                presenter!!.loadLoginSevenDaysL(this)
            }

            R.id.free_task_share -> {//分享
                val shareModel = ShareBean()
                shareModel.shareTitle = CommonInfo.getAppConfig()!!.shareTitle
                shareModel.shareDescription = CommonInfo.getAppConfig()!!.shareDesc
                // The share link is the configured base URL with the current user id appended.
                shareModel.shareUrl = CommonUtil.shareUrl + CommonInfo.userId()
                shareDialog.setShareData(shareModel, null)
                shareDialog.show()
            }

            R.id.free_task_article_one, R.id.free_task_article_two -> {//读文章
                (activity as MainActivity).selectTab(1)
            }

            // All three views start the same collect check. The "1" makes onStringData show a
            // result dialog or load a reward video.
            R.id.free_offset_active_up, R.id.free_task_video_two, R.id.free_task_video_three -> {//领取活跃度奖励
                Log.i("DDDDDD", "====================")
                showLoading()
                presenter!!.loadWatchVideoTimes("COLLECT_FREE_VIDEO", "1", this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10002 is handled, and it refreshes the task list.
        when (requestCode) {
            10002 -> {
                //任务
                presenter!!.loadShowActivityTasks(this)
            }
        }
    }

    /**
     * Stops the endless wobble and unregisters from EventBus, undoing what lazyLoad and
     * onStringData set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        activeUpAnimator?.cancel()
        activeUpAnimator = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Message 4 is the rolling-text tick that onStrings schedules. It starts one rollOut and
     * rollIn cycle.
     */
    override fun onMessage(msg: Message) {
        when (msg.what) {
            4 -> {
                rollOut()
            }
        }
    }

    /**
     *
     * 签到
     *
     */
    override fun onSignSelected(type: Int) {
        when (type) {
            0 -> {
                presenter!!.signIn(this)
            }
        }
    }

    /**
     * The visit time is requested after the tasks are stored, because onTime fills the WaterView
     * from activeTasks.
     */
    override fun onActiveTasks(activityTasks: ArrayList<ActiveTaskInfo>) {
        activeTasks = activityTasks
        //这边需要获取时间并进行赋值
        presenter!!.loadVisitTimeL(this)
    }

    /**
     * Shows the coins earned from a conversion, then reloads the user so the coin and point
     * counters update.
     */
    override fun onActiveConver(activeConver: ActiveConver) {
        mainCoinDialog.showCoinDialog(requireActivity(), 100153, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode, "", activeConver.coin, "开心收下") {

        }
        mainCoinDialog.show()
        presenter!!.loadUserInfo(this)
    }

    /**
     * The first text appears at once, and message 4 starts the roll 500 ms later. With an empty
     * list the message is still sent, the out animation plays once and the roll stops there.
     */
    override fun onStrings(activityTasks: ArrayList<String>) {
        rollTexts = activityTasks
        //开启轮播
        if (rollTexts.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.free_roll_cont).text = rollTexts[0]
        }
        MessageHolder.sendDelayed(4, 500)
    }

    /**
     * Refreshes the seven-day data and the user. signinPending is false here unless a tile tap is
     * pending, so onSevenDays just stores the data.
     */
    override fun onSevenDay(any: SevenDays) {
        sevenDaysLoaded = true
        presenter!!.loadLoginSevenDaysL(this)
        //再次获取数据
        presenter!!.loadUserInfo(this)
    }

    /**
     * Updates the header counters and saves the user, so later CommonInfo.getUser() calls, as in
     * the conversion tap, see these totals.
     */
    override fun onUser(user: User) {
        requireView().findViewById<TextView>(R.id.free_coin).text = "金币 " + user.totalCoins
        requireView().findViewById<TextView>(R.id.free_active).text = "活跃值 " + user.totalActivite
        sevenDaysLoaded = false
        requireView().findViewById<ImageView>(R.id.free_avatar).setImageResource(R.drawable.icon_yw_avatar_default)
        requireView().findViewById<TextView>(R.id.free_nick).text = user.nickname
        CommonInfo.saveUserCont(CommonUtil.entity2String(user))
        //更新小组件里面的金币数
        try {
            val intent = Intent(context, UpdateCoinWidgetService::class.java)
            requireContext().startService(intent)
        } catch (ex: Exception) {
        }
        CommonInfo.getUser()!!
        requireView().findViewById<RiseNumberTextView>(R.id.free_offset_tag).text = "" + user.totalActivite
    }

    /**
     * Replaces the adapter's banner list, which the item click handler indexes by position.
     */
    override fun onBanners(datas: ArrayList<BannerInfo>) {
        freeActiveAdapter.setBannerList(datas)
    }

    /**
     * Any error type triggers a fresh user info load.
     */
    override fun onErrorE(errorType: Int) {
        presenter!!.loadUserInfo(this)
    }

    /**
     * Stores the time in the shared companion field, then hands the stored tasks to the WaterView
     * and registers this fragment for its events.
     */
    override fun onTime(time: Long) {
        lastWaterTime = time
        requireView().findViewById<WaterView>(R.id.free_task_water).setWaters(activeTasks)
        requireView().findViewById<WaterView>(R.id.free_task_water).setWaterListener(this)
    }

    /*
    答案奖励
     */
    override fun onAnswerAward(data: AnswerAward) {
        presenter!!.upCoins("" + data.coinsKey, "COLLECT_FREE_VIDEO", this)
        /**
         * 答题奖励
         */
        requireView().findViewById<TextView>(R.id.free_conver).postDelayed({
            //加钱成功弹窗
            mainCoinDialog.showCoinDialogWithCancel(requireActivity(), 100153, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode, "", data.coins, "开心收下", {
                presenter!!.loadUserInfo(this)
                adReady = false
                EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1, requireActivity()))
            }, {
                presenter!!.loadUserInfo(this)
                adReady = false
                EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1, requireActivity()))
            })
            mainCoinDialog.show()
        }, 400)

    }


    /**
     * Handles the collect-state reply. Code 0 and code 400 switch to the empty icon, code 200
     * switches to the collectable icon and starts an endless wobble, and any other code only ends
     * loading. The type "1" branches act only on user taps.
     */
    override fun onStringData(type: String, data: JsonData<Any>) {
        Log.i("YOUYATAG", "DDD:watchVideoTimes-f:" + CommonUtil.entity2String(data))
        Log.i("YOUYATAG", "DDD:watchVideoTimes-type:" + type)

        // Cleared on every reply, which lets onResume report the page start again.
        CommonUtil.adLoadFlag = false
        when (data.code) {
            0 -> {
                dismissLoading()
                requireView().findViewById<ImageView>(R.id.free_offset_active_up).setImageResource(R.drawable.icon_free_receive_none)
                val animator = ObjectAnimator.ofFloat(
                    requireView().findViewById<ImageView>(R.id.free_offset_active_up),
                    "translationY", 0f, 0f
                )
                animator.duration = 1300
                animator.interpolator = CycleInterpolator(2f)
                animator.repeatCount = 0
                animator.start()
                if (type == "1") {
                    // data.message!! throws if the reply has no message.
                    mainCoinDialog.showCustomDialog(requireActivity(), "知道了", 100154, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).ylhCode, data.message!!) {
                    }
                    mainCoinDialog.show()
                }
            }

            // CycleInterpolator(2f) runs two full -4° to 4° swings in each 1300 ms cycle, repeated
            // forever until cancelled.
            200 -> {  //可以领取，弹出广告看视频
                requireView().findViewById<ImageView>(R.id.free_offset_active_up).setImageResource(R.drawable.icon_free_receive)
                val animator = ObjectAnimator.ofFloat(
                    requireView().findViewById<ImageView>(R.id.free_offset_active_up),
                    "rotation", -4f, 4f
                )
                animator.duration = 1300
                animator.interpolator = CycleInterpolator(2f)
                animator.repeatCount = ValueAnimator.INFINITE
                // Cancels the previous wobble before keeping the new one, so repeated 200 replies
                // do not stack animators.
                activeUpAnimator?.cancel()
                activeUpAnimator = animator
                animator.start()
                // Loading stays visible here. It ends in onAdVideoCached, onLoadFail or the ad
                // plot callback.
                if (type == "1") {
                    pendingReward = true
                    loadRewardAd()
                }

            }

            400 -> {
                dismissLoading()
                requireView().findViewById<ImageView>(R.id.free_offset_active_up).setImageResource(R.drawable.icon_free_receive_none)
            }

            else -> {
                //其他状态
                dismissLoading()
            }
        }
    }

    /**
     * Always stores the seven-day list as JSON. An empty list opens the dialog in mode 1.
     */
    override fun onSevenDays(datas: ArrayList<SevenDays>) {
        val sevenDays = CommonUtil.gson.toJson(datas)
        CommonInfo.saveSevenDays(sevenDays)
        // The sign-in tile asked for the days: today comes first, status 0 while not yet signed.
        if (signinPending) {
            signinPending = false
            signinDialog.setSignData(datas, if (datas.isNotEmpty() && datas[0].status == 0) 0 else 1)
            signinDialog.show()
        }
    }

    /**
     * A task with status 0 opens a prompt dialog chosen by taskId. Any other status collects the
     * task's reward. taskInfo!! throws on null, and status-0 ids not listed here do nothing.
     */
    override fun onTaskClick(taskInfo: ActiveTaskInfo?) {
        if (taskInfo!!.status == 0) {
            when (taskInfo.taskId) {
                "1.0", "2.0", "3.0" -> {
                    mainCoinDialog.showTaskDialog(requireActivity(), 100154, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).ylhCode, taskInfo.desc) {
                        (activity as MainActivity).selectTab(3)
                    }
                    mainCoinDialog.show()

                }

                "4.0" -> {
                    val msg = "在【答题】完成【" + taskInfo.num + "】道题才可领取"
                    //答题
                    mainCoinDialog.showTaskDialog(requireActivity(), 100158, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).ylhCode, taskInfo.desc) {
                        startActivity(Intent(context, QuestionNewActivity::class.java))
                    }
                    mainCoinDialog.show()

                }

                "5.0" -> {
                    mainCoinDialog.showTaskDialog(requireActivity(), 100156, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).ylhCode, taskInfo.desc) {
                        (activity as MainActivity).selectTab(3)
                    }
                    mainCoinDialog.show()

                }

                "6.0" -> {
                    val msg = "在【集卡】集齐【" + taskInfo.num + "】张才可领取"
                    //集卡
                    mainCoinDialog.showTaskDialog(requireActivity(), 100157, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).ylhCode, taskInfo.desc) {
                        startActivity(Intent(context, GatherCardActivity::class.java))
                    }
                    mainCoinDialog.show()

                }

                "8.0" -> {
                    val msg = "在【挑战赛】完成【" + taskInfo.num + "】道题才可领取"
                    //挑战赛小游戏
                    mainCoinDialog.showTaskDialog(requireActivity(), 100158, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10001).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10001).ylhCode, taskInfo.desc) {
                        // Only this task returns with request code 10002, so the task list reloads
                        // when the game closes. The other prompts use startActivity and do not
                        // reload.
                        startActivityForResult(Intent(context, LipstickGameActivity::class.java), 10002)
                    }
                    mainCoinDialog.show()

                }

                "9.0" -> {
                    mainCoinDialog.showTaskDialog(requireActivity(), 100158, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10001).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10001).ylhCode, taskInfo.desc) {
                    }
                    mainCoinDialog.show()

                }

                "10.0" -> {
                    mainCoinDialog.showTaskDialog(requireActivity(), 100155, 10015, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10015).ylhCode, taskInfo.desc) {
                        (activity as MainActivity).selectTab(3)
                    }
                    mainCoinDialog.show()

                }
            }
        } else {
            //完成任务并收取奖励
            collectActiveTask(taskInfo)
        }
    }

    /**
     * Ends loading and releases the load guard. A pending reward is consumed exactly once by
     * requesting the coins.
     */
    override fun onAdVideoCached() {
        dismissLoading()
        adLoading = false
        if (pendingReward) {
            pendingReward = false
            presenter!!.loadCoin("COLLECT_FREE_VIDEO", this)
        }
    }

    /**
     * Records that a reward ad is ready. loadPageData and the coin dialog callbacks clear the flag
     * again.
     */
    override fun onAdLoaded(rewardAd: GMRewardAd, isReady: Boolean) {
        super.onAdLoaded(rewardAd, isReady)
        adReady = true
    }

    /**
     * Releases the guard so the next tap can retry. pendingReward is left as it is.
     */
    override fun onLoadFail(type: Int) {
        dismissLoading()
        adLoading = false
    }

    /**
     * Left empty. Coins for the collect flow are requested from onAdVideoCached instead.
     */
    override fun onRewardVerified(rewardVerify: Boolean, rewardAmount: Float, rewardName: String) {}

    override fun onObject(objectE: Any) {}

}
