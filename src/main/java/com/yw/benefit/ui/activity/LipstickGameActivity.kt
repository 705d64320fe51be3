/*
 * Runs the lipstick mini-game lobby: it shows the prize grid, the remaining free plays and a
 * rotating line of messages, and opens the web game when a play is allowed. Presenter results
 * arrive at onPageResult, keyed by type, and at onLipstick. Pressing play with free plays left
 * sets a waiting flag and asks for a type-3 refresh; that result asks for type 1, and the type-1
 * result updates the count and, while the flag is set, clears it and opens WebActivity. The
 * message carousel runs on MessageHolder what=4 ticks: each tick rolls the text out and back in,
 * and the end of the roll-in schedules the next tick.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.dialog.LipstickAwardDialog
import com.yw.benefit.dialog.LipstickRuleDialog
import com.yw.benefit.dialog.LipstickTimeDialog
import com.yw.benefit.entity.common.LipstickH5Info
import com.yw.benefit.entity.common.LipstickInfo
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.MessageHolder
import com.yw.benefit.ui.adapter.LipstickAwardAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @desction:小游戏-口红礼物
 */
class LipstickGameActivity : NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.LipstickListener>(),
    View.OnClickListener, ApiCallbacks.LipstickListener, RewardAdCallback,
    LipstickTimeDialog.GameTimeListener, MessageHolder.Companion.MessageCallback {
    /**
     * Each dialog is created on its first show and reused after that; the time dialog also gets
     * this activity as its GameTimeListener, whose onConfirm starts a reward video.
     */
    private val lipstickGameRuleDialog: LipstickRuleDialog by lazy { LipstickRuleDialog(this) }
    private val lipstickGameTimeDialog: LipstickTimeDialog by lazy { LipstickTimeDialog(this, this) }
    private val lipstickGameAwardDialog: LipstickAwardDialog by lazy { LipstickAwardDialog(this) }            //我的奖品
    /**
     * Index into messageList of the text on screen; rollToNextMessage advances it and wraps it
     * back to 0.
     */
    var currentIndex = 0
    private var hasPendingPlay = false          //是否已打开过游戏页
    /**
     * Set by the play button and consumed by the next type-1 result, which is the only place that
     * opens the game page.
     */
    private var isWaitingForVideo = false       //点击开始后等待刷新次数再打开游戏
    /**
     * Starts at 1, so a play tap before the first count arrives takes the refresh path instead of
     * the no-chances dialog; every type-1 result overwrites it.
     */
    private var remainingFreeTimes = 1          //剩余免费抽奖次数
    /**
     * onLipstick replaces the whole list, so the roll-out end checks the index against the new
     * size again.
     */
    var messageList: ArrayList<String> = ArrayList()            //消息集合
    private var levelList: ArrayList<LipstickInfo.LevelInfo> = ArrayList()       //抽奖等级
    private val awardAdapter = LipstickAwardAdapter()           //奖品列表
    private var lastIndex = -1
    private var pendingIndex = -1
    private val adManager = AdPresenter()
    /**
     * Read from a JVM system property, with a built-in default when the property is unset; this is
     * the address passed to WebActivity.
     */
    private var gameUrl = System.getProperty("benefit.gameUrl", "http://play.sample.example/index.html")
    private var offlineGameUrl = "file:///android_asset/rouge_games/index.html"
    private var shareUrl = "file:///android_asset/rouge_games/share.html?inviteId=12321"

    override fun getLayoutId(): Int {
        return R.layout.activity_lipstick_game
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Sizes the status-bar spacer to the real status-bar height, then asks for dark status-bar
        // icons over the light header.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.lipstick_game_statusBar).layoutParams = params
        val window = window
        val decorView: View = window.decorView
        val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option
        findViewById<RecyclerView>(R.id.lipstick_game_recycler).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.lipstick_game_recycler).adapter = awardAdapter
        CommonUtil.setReqVideoRewardTypeFlag(false)
        findViewById<ImageView>(R.id.lipstick_game_back).setOnClickListener(this)
        findViewById<TextView>(R.id.lipstick_game_rule).setOnClickListener(this)
        findViewById<TextView>(R.id.lipstick_game_mine_award).setOnClickListener(this)
        findViewById<TextView>(R.id.lipstick_game_video).setOnClickListener(this)
        findViewById<TextView>(R.id.lipstick_game_play).setOnClickListener(this)
        initAwardAdapter()
        // Registers this activity as the MessageHolder callback, so the carousel's what=4 ticks
        // reach onMessage; onDestroy releases it.
        MessageHolder.init(this, this)
        bindLoadSir(findViewById<LinearLayout>(R.id.lipstick_game_layout))
        //预加载激励视频
        adManager.showRewardVideoAd(this, 100062, 10006)
    }

    override fun onResume() {
        super.onResume()
        if (hasPendingPlay) {
            try {
                RetrofitManagerUtil.mDebug
            } catch (e: Exception) {
            }
        }

        // Counts and lobby data reload on every resume, which also refreshes the count after
        // coming back from the game page.
        loadGameInfo()
    }

    /**
     * 加载口红用户信息
     */
    fun loadGameInfo() {
        presenter.loadLipstickTimes(1, this)
        presenter.lipstickInfo(this)
    }

    override fun onReload2() {
        //重新加载->实现逻辑
        showLoading()
        // The loading indicator hides after a fixed 1200 ms, not when the requests finish.
        Handler().postDelayed({
            dismissLoading()
        }, 1200)
        loadGameInfo()
    }

    fun showRewardVideo() {
        showLoading()
        App.splashAds.showRewardVideoAd(this, 100062, 10006)
        App.splashAds.onActivityResume(this)
    }

    /**
     * 适配器
     */
    private fun initAwardAdapter() {
        awardAdapter.setItemClickListener(object : LipstickAwardAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                }
            }
        })
    }

    /**
     * 收到口红游戏事件后刷新抽奖次数
     * @param lipstickGameEvent
     */
    @Subscribe
    fun lipstickGameEvent(lipstickGameEvent: CommonEvent.LipstickGameEvent) {
        // Reloads through type 3, so the chain ends in a type-1 count update; it opens the game
        // only if a play tap already set isWaitingForVideo.
        presenter.loadLipstickTimes(3, this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.lipstick_game_back -> {
                finish()
            }
            R.id.lipstick_game_video -> {
                //看视频，获取抽奖次数
                showRewardVideo()
            }
            // Example: with a count of 0 the time dialog shows; with a count of 2 the flag is set,
            // type 3 is requested, and the type-1 result then opens the game with 2.
            R.id.lipstick_game_play -> {
                //开始抽奖
                //1、开启之前先判断下免费的抽奖次数
                if (remainingFreeTimes <= 0) {
                    lipstickGameTimeDialog.show()
                    //提示暂无抽奖次数
                    return
                } else {
                    //免费抽奖次数有，刷新次数后打开抽奖
                    isWaitingForVideo = true
                    presenter.loadLipstickTimes(3, this)
                }
            }
            R.id.lipstick_game_rule -> {
                //显示规则
                lipstickGameRuleDialog.show()
            }
            R.id.lipstick_game_mine_award -> {
                //我的奖品
                lipstickGameAwardDialog.show()
            }
            else -> {

            }
        }
    }

    /**
     * 下标更新
     */
    fun rollToNextMessage() {
        // With three messages, index 2 wraps to 0 and index 0 moves to 1; with an empty list
        // size-1 is -1, so the index resets to 0.
        if (currentIndex < messageList.size - 1) {
            currentIndex++
        } else {
            currentIndex = 0
        }
        val rollOutAnimation = AnimationUtils.loadAnimation(this, R.anim.roll_load_out)
        findViewById<FrameLayout>(R.id.lipstick_game_roll_layout).startAnimation(rollOutAnimation)
        rollOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // The list may have changed while the roll-out played, so emptiness and the index are
            // checked here; returning on an empty list ends the carousel because no next tick is
            // scheduled.
            override fun onAnimationEnd(animation: Animation?) {
                //消息为空时不再滚动
                if (messageList.size <= 0) {
                    return
                }
                // 更新文本内容
                if (currentIndex >= messageList.size) {
                    // 如果当前 index 已经超出 messageList 的长度，则重置为 0
                    currentIndex = 0
                }
                // 更新 TextView 的内容
                findViewById<TextView>(R.id.lipstick_game_cont).setText(messageList[currentIndex])
                // 添加滚动入动画
                startRollInAnimation()
            }
        })
    }

    /**
     * 向上滚动的动画
     */
    fun startRollInAnimation() {
        val rollInAnimation = AnimationUtils.loadAnimation(this, R.anim.roll_load_in)
        findViewById<FrameLayout>(R.id.lipstick_game_roll_layout).startAnimation(rollInAnimation)
        rollInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // This 2000 ms tick closes the loop: onMessage, rollToNextMessage, roll-out, text
            // update, roll-in, tick.
            override fun onAnimationEnd(animation: Animation?) {
                // 动画结束后启动下一个循环的滚动动画
                MessageHolder.sendDelayed(4, 2000)
            }
        })
    }

    override fun onVideoComplete() {
        EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1, this))
        // The type-2 result only starts a type-1 reload, which updates the count on screen.
        presenter.loadLipstickTimes(2, this)
    }

    override fun onMessage(msg: Message) {
        when (msg.what) {
            4 -> {
                rollToNextMessage()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending what=4 ticks are cancelled before MessageHolder is released, which ends the
        // carousel together with the activity.
        MessageHolder.cancelMessages(4)
        MessageHolder.release()
    }

    /**
     * Confirming in the no-chances dialog starts the same reward-video flow as the video button.
     */
    override fun onConfirm() {
        showLoading()
        App.splashAds.showRewardVideoAd(this, 100062, 10006)
        App.splashAds.onActivityResume(this)
    }

    /**
     * 抽奖次数相关请求的结果
     */
    override fun onPageResult(type: Int, times: Int) {
        // Types 2 and 3 only request type 1; type 1 is where the label changes and where a waiting
        // play turns into opening the game.
        when (type) {
            1 -> {
                remainingFreeTimes = times
                findViewById<TextView>(R.id.lipstick_game_time).text = "今日还有" + remainingFreeTimes + "次免费机会"
                if (isWaitingForVideo) {
                    hasPendingPlay = true
                    // The flag is cleared before opening, so a later type-1 result, for example
                    // from onResume, does not open the game a second time.
                    isWaitingForVideo = false

                    try {
                        RetrofitManagerUtil.mDebug
                    } catch (e: Exception) {
                    }
                    WebActivity.open(this, gameUrl, remainingFreeTimes)
                }

            }
            2 -> {
                presenter.loadLipstickTimes(1, this)
            }
            3 -> {
                presenter.loadLipstickTimes(1, this)
            }
        }
    }

    /**
     * Each lobby load replaces the messages, prizes and levels, saves the levels as a
     * LipstickH5Info string through CommonInfo, and starts the carousel.
     */
    override fun onLipstick(data: LipstickInfo) {
        messageList = data.msgList
        awardAdapter.setAwardList(data.listGift)
        levelList = data.listLevel
    
        val h5Info = LipstickH5Info().apply { listLevel = levelList }
        CommonInfo.saveLipstickLevel(CommonUtil.entity2String(h5Info))

        //加载第一条消息
        if (messageList.isNotEmpty()) {
            // The first message shows at once; the tick sent 500 ms later starts the rotation even
            // on an empty list, where the first roll-out ends it.
            findViewById<TextView>(R.id.lipstick_game_cont).text = messageList[0]
        }
        //启动消息轮播服务
        MessageHolder.sendDelayed(4, 500)
    }

    override fun onRewardVerified(rewardVerify: Boolean,rewardAmount: Float,rewardName: String) {}
}
