/*
 * Runs a card-collecting event screen. It loads the event, the user's cards and tasks, a rolling
 * message list and the sign-in status through BenefitApiPresenter, and gets each result back
 * through the GatherListener callbacks it implements. Tapping a task, digging or charging sets
 * flags (adFlag, digFlag, shouldPlayAd, selectedTask, signFlag) and starts a rewarded video;
 * onAdVideoCached then reads those flags to pick the server call, signed with a CBC-encrypted
 * string built from a device-id hash, gatherId, user id and a millisecond timestamp. Most results
 * end by calling loadCardMain again, and onGatherInfo rebuilds the adapters, progress, redeem
 * eligibility and countdown from the fresh GatherInfo.
 */
package com.yw.benefit.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.google.gson.Gson
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.GatherListener
import com.yw.benefit.dialog.DigAwardDialog
import com.yw.benefit.dialog.GatherAwardDialog
import com.yw.benefit.dialog.GatherCardConveredDialog
import com.yw.benefit.dialog.OmnipotentDialog
import com.yw.benefit.dialog.GatherCardReceiveDialog
import com.yw.benefit.dialog.GatherCardRuleDialog
import com.yw.benefit.dialog.GatherCardSuccessDialog
import com.yw.benefit.dialog.TerminateCardDialog
import com.yw.benefit.dialog.GatherCardPickDialog
import com.yw.benefit.dialog.ShareDialog
import com.yw.benefit.dialog.NewUserRewardDialog
import com.yw.benefit.dialog.SignInDialog
import com.yw.benefit.dialog.ToastDialog
import com.yw.benefit.entity.common.CardInfo
import com.yw.benefit.entity.common.CardTask
import com.yw.benefit.entity.common.GatherAward
import com.yw.benefit.entity.common.GatherCard
import com.yw.benefit.entity.common.GatherCardTaskInfo
import com.yw.benefit.entity.common.GatherInfo
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.entity.common.ShareBean
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.presenter.MessageHolder
import com.yw.benefit.presenter.MessageHolder.Companion.MessageCallback
import com.yw.benefit.services.UpdateCoinWidgetService
import com.yw.benefit.ui.adapter.GatherCardAdapter
import com.yw.benefit.ui.adapter.GatherCardTaskAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.DateUtils
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.RoundedTagSpan

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * The activity is itself the listener for its clicks, share results, presenter results, reward
 * ads, dialogs and MessageHolder messages, so every result lands on this one instance and the
 * flows coordinate only through its fields.
 */
class GatherCardActivity : NBaseMVPActivity<BenefitApiPresenter, GatherListener>(), View.OnClickListener,
    PlatformActionListener,
    GatherListener, RewardAdCallback,
    SignInDialog.ConversionConfirmListener, DigAwardDialog.DigAwardListener, GatherAwardDialog.AwardSelectListener,
    MessageCallback {

    /**
     * Each dialog is built on first use. onDestroy reads isShowing on all of them, so any dialog
     * never shown is created there just to be checked.
     */
    private val coinAwardDialog by lazy { NewUserRewardDialog(this) }
    private val gatherCardRuleDialog by lazy { GatherCardRuleDialog(this) }
    /**
     * Passing this as the second argument routes the chosen prize to onAwardSelected.
     */
    private val gatherAwardSelectDialog by lazy { GatherAwardDialog(this, this) }
    private val shareDialog by lazy { ShareDialog(this) }
    val cardCoverDialog by lazy { GatherCardPickDialog(this) }
    private val toastDialog by lazy { ToastDialog(this) }
    private val gatherCardTerminateDialog by lazy { TerminateCardDialog(this) }
    private val catherCardConveredDialog by lazy { GatherCardConveredDialog(this) }
    private val signinDialog by lazy { SignInDialog(this, this) }
    private val gatherCardReceiveDialog by lazy { GatherCardReceiveDialog(this) }
    private val gatherCardSuccessDialog by lazy { GatherCardSuccessDialog(this) }
    private val gatherCardOmnipotentDialog by lazy { OmnipotentDialog(this) }
    private val gigAwardDialog by lazy { DigAwardDialog(this, this) }
    override fun getLayoutId(): Int {
        return R.layout.activity_gather_card_game
    }

    override fun initPresenter() {
        presenter = BenefitApiPresenter()
    }

    /**
     * Sets up the views and listeners first, then starts the first loads, so callbacks that touch
     * the adapters always find them attached.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The spacer view's height is set to the system status bar height, and the light status
        // bar flag asks for dark status icons over the page.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.height = CommonUtil.getStatusBarHeight(this@GatherCardActivity)
        val statusBar = findViewById<View>(R.id.gather_card_statusBar)
        statusBar.layoutParams = lp
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val recyCustom = findViewById<RecyclerView>(R.id.lipstick_game_recycler)
        // Cards show in a three-column grid; the task list below uses a one-column grid.
        recyCustom.layoutManager = GridLayoutManager(this@GatherCardActivity, 3)
        findViewById<RecyclerView>(R.id.lipstick_game_recycler).adapter = awardAdapter
        CommonUtil.setReqVideoRewardTypeFlag(false)
        val recyTaskCustom = findViewById<RecyclerView>(R.id.gather_card_task_recycle)
        recyTaskCustom.layoutManager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.gather_card_task_recycle).adapter = taskAdapter
        findViewById<ImageView>(R.id.gather_card_back).setOnClickListener(this)
        findViewById<TextView>(R.id.gather_card_rule).setOnClickListener(this)
        findViewById<TextView>(R.id.gather_card_mine).setOnClickListener(this)
        findViewById<TextView>(R.id.gather_card_dig).setOnClickListener(this)
        findViewById<TextView>(R.id.gather_card_terminate).setOnClickListener(this)
        findViewById<TextView>(R.id.gather_card_omnipotent_cover).setOnClickListener(this)
        findViewById<TextView>(R.id.guide_question_omnipotent_handle).setOnClickListener(this)
        findViewById<TextView>(R.id.gather_card_handle).setOnClickListener(this)
        // The card click listener is set before any data arrives, so a tap is recorded as soon as
        // cards are shown.
        setupAwardAdapter()
        loadData()
        bindLoadSir(findViewById<ScrollView>(R.id.card_scroll))
        // The cached seven-day sign-in list is read once here and later passed to the sign-in
        // dialog.
        sevenDays = CommonInfo.onSevenDays()
        // Registers this activity as MessageHolder's callback; onMessage uses message 4 to drive
        // the rolling banner.
        MessageHolder.init(this, this)
        adPresenter.showRewardVideoAd(this, 100040, 10004)
        taskAdapter.setItemClickListener(object : GatherCardTaskAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (view.id == R.id.item_gather_card_task_handle) {
                    // selectedTask is set before any check, so even a rejected tap changes the
                    // task that onAdVideoCached, onComplete, onSevenDay and onObject later read.
                    selectedTask = taskAdapter.gatherCardTaskList[position]
                    // A null gatherInfo or an empty gift image both mean the event hasn't started,
                    // and both show the same toast.
                    if (gatherInfo == null) {
                        Utils.showToast("活动还没开始哦")
                        return
                    }
                    if (gatherInfo!!.getGiftImg().isEmpty()) {
                        Utils.showToast("活动还没开始哦")
                        return
                    }
                    // contains and indexOf match by GatherCardTaskInfo equality, so the user's
                    // progress entry is found by comparing with the task definition.
                    if (gatherInfo!!.userTaskInfos.contains(selectedTask)) {
                        val taskDone = gatherInfo!!.userTaskInfos[gatherInfo!!.userTaskInfos.indexOf(selectedTask)]
                        // Status 2 means today's run of this task is already done; a toast shows
                        // for 2 seconds and nothing else happens.
                        if (taskDone.status == 2) {
                            toastDialog.showMessage("今天任务已完成，试试挖矿吧~~")
                            toastDialog.show()
                            findViewById<TextView>(R.id.gather_card_time).postDelayed({
                                toastDialog.dismiss()
                            }, 2000)
                            return
                        }
                        // Once recorded progress reaches the required count the tap claims the
                        // card instead of repeating the task; e.g. required 3 and done 3 calls
                        // loadFinishedTaskCard.
                        if (taskDone.taskNum >= selectedTask!!.taskNum) {
                            // The same tm string goes into the encrypted sign and into the
                            // request, along with the task id.
                            val tm = System.currentTimeMillis().toString() + ""
                            val sign = Utils.CBCEncrypt(
                                CommonUtil.string2MD5(Utils.getDeviceId(this@GatherCardActivity)) + gatherId + selectedTask!!.taskId
                                        + CommonInfo.userId() + tm, CommonUtil.AECKEY
                            )
                            presenter.loadFinishedTaskCard(gatherId, selectedTask!!.taskId.toString() + "", sign, tm, this@GatherCardActivity)
                            return
                        }
                    }
                    // Task names are compared as literal strings; a name that matches no branch
                    // does nothing.
                    when (selectedTask!!.taskName) {
                        "观看创意视频" -> {
                            // shouldPlayAd false keeps onAdVideoCached off the charge path, adFlag
                            // 2 sends the preload result to coinFlag, and the sign-in check fails
                            // for this task name, so the reward reaches recordCollectTask2.
                            shouldPlayAd = false
                            adFlag = 2
                            showCoinRewardAd(false)
                        }
                        "每日成功分享" -> {
                            // The share dialog gets this activity as its PlatformActionListener,
                            // so a finished share reaches onComplete, which records the task.
                            val shareModel = ShareBean()
                            shareModel.shareTitle = CommonInfo.getAppConfig()!!.shareTitle
                            shareModel.shareDescription = CommonInfo.getAppConfig()!!.shareDesc
                            shareModel.shareUrl = CommonUtil.shareUrl + CommonInfo.userId()
                            shareDialog.setShareData(shareModel, this@GatherCardActivity)
                            shareDialog.show()
                        }
                        "邀请好友" -> {
                            // Inviting a friend uses the same share flow and recording as the
                            // daily share.
                            val shareModel = ShareBean()
                            shareModel.shareTitle = CommonInfo.getAppConfig()!!.shareTitle
                            shareModel.shareDescription = CommonInfo.getAppConfig()!!.shareDesc
                            shareModel.shareUrl = CommonUtil.shareUrl + CommonInfo.userId()
                            shareDialog.setShareData(shareModel, this@GatherCardActivity)
                            shareDialog.show()
                        }
                        "签到" -> {
                            // taskCount comes from onStatusL and stays 0 until the sign status has
                            // loaded.
                            signinDialog.setSignData(sevenDays, taskCount)
                            signinDialog.show()
                        }
                    }
                }
            }
        })
    }
    /**
     * The bar's maximum of 10000 means power is counted in hundredths of a percent. The three
     * requests run independently and report back through their own callbacks.
     */
    fun loadData(){
        findViewById<ProgressBar>(R.id.guide_question_omnipotent_progress).max = 10000
        presenter.loadCardMain(this)
        presenter.loadMsgCards(this)
        presenter.loadSignStatus(this)
    }

    /**
     * Turns a power value into a percentage and, after a charge, reports the result. Example: 4550
     * gives 45.5 and "45.5%"; any value above 10000 is shown as 100.0%.
     */
    fun loadProgress(current: Int) {
        Log.i("DDDD", "DDD:current:$current")
        findViewById<ProgressBar>(R.id.guide_question_omnipotent_progress).progress = current
        var percent = current * 1.0 / 100
        if (percent > 100) {
            percent = 100.0
        }
        findViewById<TextView>(R.id.gather_card_omnipotent_progress_num).text = "$percent%"
        // recharge is set only by onStatusJ and is cleared here, so only the first reload after a
        // charge shows a result; plain reloads stay silent.
        if (recharge) {
            recharge = false
            // A full bar opens the omnipotent dialog, whose convert action reloads the event; a
            // partial bar shows the charge percentage for 2 seconds.
            if (findViewById<ProgressBar>(R.id.guide_question_omnipotent_progress).progress >= 10000) {
                gatherCardOmnipotentDialog.setOnConverListener {
                    presenter.loadCardMain(this)
                }
                gatherCardOmnipotentDialog.show()
            } else {
                val msg = "恭喜您充电成功，已有" + percent + "%电量"
                toastDialog.showMessage(msg)
                toastDialog.show()
                findViewById<TextView>(R.id.gather_card_time).postDelayed({
                    toastDialog.dismiss()
                }, 2000)
            }
        }
    }

    /**
     * Only taps on the card logo view are kept; they store the tapped position and card.
     */
    private fun setupAwardAdapter() {
        awardAdapter.setListener(object : GatherCardAdapter.OnEditContentChangeListener {
            override fun onItemClick(view: View, position: Int) {
                if (view.id == R.id.gather_card_logo) {
                    selectIndex = position
                    selectedCard = awardAdapter.gatherCardList[position]
                }
            }

        })
    }

    /**
     * Each action except back, rules and scroll first checks the same two conditions for a started
     * event.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.gather_card_back -> {
                finish()
            }
            R.id.gather_card_rule -> {
                gatherCardRuleDialog.show()
            }
            // canChange is worked out in onGatherInfo. The success dialog collects a QQ contact
            // and an address, and convertGift2 is signed without a task id; onString handles the
            // reply.
            R.id.gather_card_handle -> {
                if (gatherInfo == null) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                if (gatherInfo!!.getGiftImg().isEmpty()) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                if (!canChange) {
                    Utils.showToast("还没收集全哦~")
                    return
                }
                gatherCardSuccessDialog.showAward(gatherInfo!!.giftImg, gatherInfo!!.giftName) { qqCont, addressCont ->
                    val tm = System.currentTimeMillis().toString() + ""
                    val sing = Utils.CBCEncrypt(
                        CommonUtil.string2MD5(Utils.getDeviceId(this@GatherCardActivity))
                                + gatherId + CommonInfo.userId() + tm, CommonUtil.AECKEY
                    )
                    presenter.convertGift2(gatherId, qqCont, addressCont, sing, tm, this@GatherCardActivity)
                }
                gatherCardSuccessDialog.show()
            }

            R.id.gather_card_dig -> {
                if (gatherInfo == null) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                if (gatherInfo!!.getGiftImg().isEmpty()) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                // digging is cleared again by onConfirmClicked or onCloseClicked from the dig
                // dialog.
                if (digging) {
                    Utils.showToast("正在挖，请稍等哦")
                    return
                }
                // The dialog opens 600 ms after the tap; any exception raised while showing it is
                // swallowed.
                findViewById<TextView>(R.id.gather_card_time).postDelayed({
                    digging = true
                    try {
                        gigAwardDialog.showAd(this)
                        gigAwardDialog.show()
                    } catch (e: Exception) {
                    }
                }, 600)
            }
            R.id.gather_card_mine -> {
                // Scrolls 1000 pixels down to the user's own card area.
                findViewById<ScrollView>(R.id.card_scroll).smoothScrollBy(0, 1000)
            }
            R.id.gather_card_terminate -> {
                if (gatherInfo == null) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                if (gatherInfo!!.getGiftImg().isEmpty()) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                // The confirm action stops the countdown and sets shouldCancel so any queued tick
                // skips its update; onObjectB clears both once the server has ended the
                // collection.
                gatherCardTerminateDialog.showTerminate(this,
                    gatherInfo!!.giftImg) {
                    if(countDownTimer!=null){
                        countDownTimer!!.cancel()
                        shouldCancel = true
                    }
                    val tm = System.currentTimeMillis().toString() + ""
                    val sing = Utils.CBCEncrypt(
                        CommonUtil.string2MD5(Utils.getDeviceId(this@GatherCardActivity))
                                + gatherId + CommonInfo.userId() + tm, CommonUtil.AECKEY
                    )
                    presenter.overCurrentCollect2(gatherId, sing, tm, this@GatherCardActivity)
                }
                gatherCardTerminateDialog.show()
                findViewById<TextView>(R.id.gather_card_time).postDelayed(GatherCardNoOpRunnable.instance, 2200)
            }
            R.id.gather_card_omnipotent_cover -> {
                if (gatherInfo == null) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                if (gatherInfo!!.getGiftImg().isEmpty()) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                // The cover action needs at least one omnipotent card.
                if (gatherInfo!!.powerfulCardNum <= 0) {
                    Utils.showToast("还没有万能卡哦，快去充电吧")
                    return
                }
                GatherCardFinishedTaskAction(this)()
            }
            R.id.guide_question_omnipotent_handle -> {
                if (gatherInfo == null) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                if (gatherInfo!!.getGiftImg().isEmpty()) {
                    Utils.showToast("活动还没开始哦")
                    return
                }
                // shouldPlayAd true sends the next ad reward to toPower2, and adFlag 3 stores the
                // preload result in runnableFlag.
                shouldPlayAd = true
                adFlag = 3
                showDigRewardAd(false)
            }
        }
    }

    /**
     * Used for the dig reward. Unlike the other two ad methods it has no loading guard and waits
     * 800 ms before requesting the video.
     */
    private fun showSignRewardAd(playAd: Boolean) {
        findViewById<TextView>(R.id.gather_card_time).postDelayed({
            showLoading()
            App.splashAds.showRewardVideoAd(this, 100041, 10004)
            App.splashAds.onActivityResume(this)
        }, 800)
    }

    private fun showCoinRewardAd(playAd: Boolean) {
        // loading blocks repeat requests until onAdVideoCached or a failed load clears it.
        if (loading) {
            Utils.showLong("正在加载哦，请稍等...")
            return
        }
        loading = true
        showLoading()
        App.splashAds.showRewardVideoAd(this, 100042, 10004)
        App.splashAds.onActivityResume(this)
    }

    /**
     * Shares the loading flag with showCoinRewardAd, so a charge ad and a video-task ad can't be
     * requested at the same time.
     */
    private fun showDigRewardAd(playAd: Boolean) {
        if (loading) {
            Utils.showLong("正在加载哦，请稍等...")
            return
        }
        loading = true
        showLoading()
        App.splashAds.showRewardVideoAd(this, 100043, 10004)
        App.splashAds.onActivityResume(this)
    }

    /**
     * The loading view is dismissed after a fixed 1.2 seconds, whatever the reload returns.
     */
    override fun onReload2() {
        showLoading()
        findViewById<TextView>(R.id.gather_card_time).postDelayed({
            dismissLoading()
        },1200)
        loadData()
    }

    /**
     * Banner texts from onStrings and the index of the one on screen.
     */
    var rollMsgs = arrayListOf<String>()
    var rollIndex = 0
    /**
     * Starts one cycle of the rolling banner: the index wraps, e.g. with 3 messages index 2 goes
     * to 0. The out animation plays, its end swaps the text and rollIn plays, and rollIn's end
     * posts message 4, which brings onMessage back here.
     */
    fun rollToNext() {
        if(rollMsgs.size <= 0) return
        rollIndex = if (rollIndex >= rollMsgs.size - 1) {
            0
        } else {
            rollIndex + 1
        }
        val animation: Animation = AnimationUtils.loadAnimation(this,R.anim.roll_load_out)
        findViewById<LinearLayout>(R.id.gather_card_roll_layout).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // rollMsgs can be replaced by onStrings while the animation runs, so the size
                // and index are checked again.
                if(rollMsgs.size <= 0) return
                if(rollIndex >= rollMsgs.size) rollIndex = 0
                findViewById<TextView>(R.id.gather_card_cont).text = Html.fromHtml(rollMsgs[rollIndex])
                rollIn()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }
    fun rollIn() {
        val animation: Animation = AnimationUtils.loadAnimation(this,R.anim.roll_load_in)
        findViewById<LinearLayout>(R.id.gather_card_roll_layout).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // schedules the next roll
                MessageHolder.sendDelayed(4, 5 * 1000L)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Handles a finished reward video. The checks run in a fixed order, dig first, then charge,
     * then the sign-in task, then the video task. selectedTask stays set after a task tap, so
     * putting dig and charge first keeps a stale task from taking their rewards.
     */
    override fun onAdVideoCached() {
        // Clearing loading lets the next ad request through, and the three preload flags reset for
        // the next ad.
        loading = false
        taskFlag = false
        coinFlag = false
        runnableFlag = false
        Log.i("DDDDMMM", "IReward-A-toDig:isDigCardFlag=OO:" + digFlag)
        //挖卡
        if (digFlag) {
            digFlag = false
            val tm = System.currentTimeMillis().toString() + ""
            val sing = Utils.CBCEncrypt(
                CommonUtil.string2MD5(Utils.getDeviceId(this@GatherCardActivity)) + gatherId + CommonInfo.userId() + tm, CommonUtil.AECKEY
            )
            presenter.digCard(gatherId, sing, tm, this@GatherCardActivity)
            return
        }
        if (shouldPlayAd) {
            shouldPlayAd = false
            val tm = System.currentTimeMillis().toString() + ""
            val sing = Utils.CBCEncrypt(CommonUtil.string2MD5(Utils.getDeviceId(this)) + gatherId + CommonInfo.userId() + tm, CommonUtil.AECKEY)
            presenter.toPower2(gatherId, sing, tm, this@GatherCardActivity)
            org.greenrobot.eventbus.EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1, this))
            return
        }
        // The sign-in reward depends only on selectedTask being the sign-in task, as set by
        // tapping it before onSignSelected starts the ad.
        if (selectedTask != null) {
            if (selectedTask!!.taskName == "签到") {
                // signFlag is true once onSevenDay has run, so a further ad after signing goes to
                // signDouble. onStatusK clears it again.
                if (!signFlag) {
                    presenter.signIn(this@GatherCardActivity)
                } else {
                    presenter.signDouble(this@GatherCardActivity)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1, this))
                return
            }
        }
        // Records one view for the video task; the server's reply arrives in onObject.
        if (selectedTask != null) {
            if (selectedTask!!.taskName == "观看创意视频") {
                val tm = System.currentTimeMillis().toString() + ""
                val sign = Utils.CBCEncrypt(CommonUtil.string2MD5(Utils.getDeviceId(this)) + gatherId + selectedTask!!.taskId + CommonInfo.userId() + tm, CommonUtil.AECKEY)
                presenter.recordCollectTask2(gatherId, selectedTask!!.taskId.toString() + "", sign, tm, this)
            }
        }
        // Rewards that match no branch still post the event.
        org.greenrobot.eventbus.EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1, this))
    }

    /**
     * adFlag picks which preload flag stores adPreLoad: 1 for dig, 2 for the video task, 3 for
     * charging; any other value stores nothing.
     */
    override fun onAdLoaded(ad: GMRewardAd?, adPreLoad: Boolean) {
        super<RewardAdCallback>.onAdLoaded(ad, adPreLoad)
        when(adFlag){
            1-> taskFlag = adPreLoad
            2-> coinFlag = adPreLoad
            3-> runnableFlag = adPreLoad
        }
    }

    /**
     * Clearing loading lets the user try the ad again after a failed load.
     */
    override fun onLoadFail(type: Int) {
        dismissLoading()
        loading = false
    }

    /**
     * Only message 4 with a non-empty list advances the banner; the banner loop stops while
     * rollMsgs is empty.
     */
    override fun onMessage(msg: Message) {
        if (msg.what == 4 && rollMsgs.size > 0) {
            rollToNext()
        }
    }

    /**
     * Cancelling message 4 and releasing MessageHolder ends the banner loop. shouldCancel and the
     * timer cancel stop further countdown updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(coinAwardDialog.isShowing){
            coinAwardDialog.dismiss()
        }
        if(gatherCardRuleDialog.isShowing){
            gatherCardRuleDialog.dismiss()
        }
        if(gatherAwardSelectDialog.isShowing){
            gatherAwardSelectDialog.dismiss()
        }
        if(shareDialog.isShowing){
            shareDialog.dismiss()
        }
        if(cardCoverDialog.isShowing){
            cardCoverDialog.dismiss()
        }
        if(toastDialog.isShowing){
            toastDialog.dismiss()
        }
        if(gatherCardTerminateDialog.isShowing){
            gatherCardTerminateDialog.dismiss()
        }
        if(catherCardConveredDialog.isShowing){
            catherCardConveredDialog.dismiss()
        }
        if(signinDialog.isShowing){
            signinDialog.dismiss()
        }
        if(gatherCardReceiveDialog.isShowing){
            gatherCardReceiveDialog.dismiss()
        }
        if(gatherCardSuccessDialog.isShowing){
            gatherCardSuccessDialog.dismiss()
        }
        if(gatherCardOmnipotentDialog.isShowing){
            gatherCardOmnipotentDialog.dismiss()
        }
        if(gigAwardDialog.isShowing){
            gigAwardDialog.dismiss()
        }
        MessageHolder.cancelMessages(4)
        MessageHolder.release()
        shouldCancel = true
        if(countDownTimer!=null){
            countDownTimer!!.cancel()
        }
    }

    /**
     * This sign orders its parts differently from the others: user id, award id, device hash, then
     * tm. onGatherInfo's receive dialog later reads selectedAward, which only this method sets.
     */
    override fun onAwardSelected(gatherAward: GatherAward) {
        selectedAward = gatherAward
        val tm = System.currentTimeMillis().toString() + ""
        val sign = Utils.CBCEncrypt(
            CommonInfo.userId() + gatherAward.id +
                    CommonUtil.string2MD5(Utils.getDeviceId(this)) + tm,
            CommonUtil.AECKEY
        )
        presenter.chooseGift(selectedAward!!.id.toString()+"", sign, tm, this@GatherCardActivity)
    }

    override fun onCancel2() {
        finish()
    }

    /**
     * Only status 0 starts an ad. Its reward goes through onAdVideoCached's sign-in branch, which
     * needs selectedTask to be the sign-in task.
     */
    override fun onSignSelected(signStatus: Int) {
        //领取
        if(signStatus==0){
            showLoading()
            App.splashAds.showRewardVideoAd(this, 100045, 10004)
            App.splashAds.onActivityResume(this)
        }
    }

    /**
     * Dig confirmed: digFlag routes the next reward to digCard and adFlag 1 sends the preload
     * result to taskFlag. The static icon is swapped for the dig GIF, which restarts and loops 20
     * times.
     */
    override fun onConfirmClicked() {
        digging = false
        digFlag = true
        adFlag = 1
        findViewById<ImageView>(R.id.gather_card_dig_tag).visibility = View.GONE
        findViewById<GifImageView>(R.id.gather_card_dig_animation).visibility = View.VISIBLE
        val gifDrawable2 = findViewById<GifImageView>(R.id.gather_card_dig_animation).drawable as GifDrawable
        gifDrawable2.reset()
        gifDrawable2.setLoopCount(20)
        gifDrawable2.addAnimationListener(GatherCardGifListener(20))
        showSignRewardAd(false)
    }

    override fun onCountdownStarted() {

    }

    /**
     * Brings back the static dig icon and allows a new dig.
     */
    override fun onCloseClicked() {
        findViewById<ImageView>(R.id.gather_card_dig_tag).visibility = View.VISIBLE
        findViewById<GifImageView>(R.id.gather_card_dig_animation).visibility = View.GONE
        digging = false
    }

    /**
     * selectedTask must already be set by tapping the sign-in task. signFlag turns true so the
     * next ad reward takes signDouble.
     */
    override fun onSevenDay(any: SevenDays) {
        // The sign dot and time are saved before the server calls; the sign status reloads and the
        // sign-in task is recorded against the current gatherId.
        CommonInfo.saveSignDot(true)
        CommonInfo.saveSignTime(System.currentTimeMillis())
        presenter.loadSignStatus(this)
        val tm = System.currentTimeMillis().toString() + ""
        val sign = Utils.CBCEncrypt(
            CommonUtil.string2MD5(Utils.getDeviceId(this)) + gatherId + selectedTask!!.taskId +
                    CommonInfo.userId() + tm, CommonUtil.AECKEY
        )
        presenter.recordCollectTask2(
            gatherId,
            selectedTask!!.taskId.toString() + "", sign, tm, this
        )
        signFlag = true
        presenter.loadCardMain(this)
    }

    /**
     * Stores the list as JSON through the shared Gson, then reloads the sign status.
     */
    override fun onSevenDays(resultDatas: ArrayList<SevenDays>) {
        val data = CommonUtil.gson.toJson(resultDatas)
        CommonInfo.saveSevenDays(data)
        presenter.loadSignStatus(this)
    }
    /**
     * Null until the first onGatherInfo; the click handlers check it first, while several result
     * callbacks dereference it with !!.
     */
    var gatherInfo: GatherInfo? = null
    /**
     * When true, countdown ticks return without drawing. It is set on terminate and destroy and
     * cleared by onObjectB.
     */
    var shouldCancel = false
    var datasGatherCard = arrayListOf<GatherCard>()
    private var datasGatherAward = arrayListOf<GatherAward>()
    private var datasTaskCard = arrayListOf<GatherCardTaskInfo>()
    private val awardAdapter = GatherCardAdapter()
    private val taskAdapter = GatherCardTaskAdapter()
    private var selectedAward: GatherAward? = null
    private var selectedCard: GatherCard? = null
    var selectedTask: GatherCardTaskInfo? = null
    private var pageNum2 = 1
    /**
     * Empty until onGatherInfo copies mainId into it, and emptied again after a terminate.
     */
    var gatherId: String = ""
    private var signFlag = false
    private var taskFlag = false
    private var coinFlag = false
    private var runnableFlag = false
    private var digFlag = false
    private var recharge = false
    private var canChange = true
    private var selectIndex = -1
    var sevenDays = arrayListOf<SevenDays>()
    /**
     * -1 means no ad flow is waiting; 1 dig, 2 video task, 3 charge.
     */
    private var adFlag = -1
    private var shouldPlayAd = false
    /**
     * True from an ad request until the video is cached or the load fails.
     */
    private var loading = false
    /**
     * Set by onGatherCard and read once by the next onGatherInfo to show the received card.
     */
    private var cardReceived = false
    private var receivedCardId = 0

    private val adPresenter:AdPresenter = AdPresenter()
    var taskCount = 0

    private var digging = false
    var countDownTimer: CountDownHelper? = null

    /**
     * Share success records the selected task, so selectedTask must still be the share or invite
     * task tapped before sharing.
     */
    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
        val tm = System.currentTimeMillis().toString() + ""
        val sign = Utils.CBCEncrypt(
            CommonUtil.string2MD5(Utils.getDeviceId(this)) + gatherId + selectedTask!!.taskId +
                    CommonInfo.userId() + tm, CommonUtil.AECKEY
        )
        presenter.recordCollectTask2(
            gatherId,
            selectedTask!!.taskId.toString() + "", sign, tm, this
        )
    }

    override fun onCancel(platform: Platform, i: Int) {
        Utils.showLong("取消分享")
    }

    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        Utils.showLong("分享失败")
    }

    /**
     * The card id is kept until the reload lands in onGatherInfo, which shows the receive dialog
     * and resets it to 0.
     */
    override fun onGatherCard(gatherCard: GatherCard) {
        cardReceived = true
        receivedCardId = gatherCard.cardId
        presenter.loadCardMain(this)
    }

    /**
     * Rebuilds the whole screen from the latest event data and restarts the countdown. A mainId of
     * 0 means no collection has been chosen, so the prize chooser opens and redeeming is blocked.
     */
    override fun onGatherInfo(gatherInfo: GatherInfo) {
        this.gatherInfo = gatherInfo
        CommonInfo.saveTotalCardNum(gatherInfo.totalCardNum)
        // The received-card dialog shows once per onGatherCard because the flag is cleared here.
        if (cardReceived) {
            cardReceived = false
            //领卡
            gatherCardReceiveDialog.showGiftFragment(selectedAward!!.prizeName, receivedCardId, CommonInfo.getTotalCardNum())
            receivedCardId = 0
            gatherCardReceiveDialog.show()
        }
        gatherId = gatherInfo.mainId.toString() + ""
        var msg = gatherInfo.attendMsg
        // The backslash in each replacement escapes the newline, so spaces and the two-character
        // sequence backslash-n both become line breaks. An empty message falls back to the
        // built-in rule text.
        msg = msg.replace(" ".toRegex(), "\\\n")
        msg = msg.replace("\\\\n".toRegex(), "\\\n")
        msg = msg.replace("\n".toRegex(), "\\\n")
        if (msg.isEmpty()) {
            msg = getString(R.string.gather_card_rule)
        }
        gatherCardRuleDialog.setContent(msg)
        datasGatherAward = gatherInfo.giftInfo
        datasTaskCard = gatherInfo.taskInfo
        datasGatherCard = gatherInfo.cardInfo
        findViewById<TextView>(R.id.gather_card_omnipotent_num).text = "万能卡 (" + gatherInfo.powerfulCardNum + ")"
        loadProgress(gatherInfo.power)
        // canChange starts true and each check below may clear it; it is what the redeem button
        // reads.
        canChange = true
        if (gatherInfo.mainId == 0) {
            gatherAwardSelectDialog.showAwards(datasGatherAward, "请选择您喜欢的道具")
            gatherAwardSelectDialog.show()
            findViewById<TextView>(R.id.gather_card_mine).text = "我的奖励(0)"
            findViewById<ImageView>(R.id.gather_card_award_logo).visibility = View.GONE
            awardAdapter.setGatherCardList(datasGatherCard)
            taskAdapter.setGatherCardTaskList(datasTaskCard)
            canChange = false
        } else {
            findViewById<ImageView>(R.id.gather_card_award_logo).visibility = View.VISIBLE
            ImageDisplay.display(findViewById(R.id.gather_card_award_logo),gatherInfo.giftImg,4)
            findViewById<TextView>(R.id.gather_card_avatar_toast).text = "集满" + gatherInfo.totalCardNum + "套卡可兑换" + gatherInfo.giftName
            //任务
            val datasUserTask = gatherInfo.userTaskInfos
            val cardTaskInfo = CardTask()
            cardTaskInfo.gatherCardTaskInfos = datasTaskCard
            cardTaskInfo.gatherCardTaskeds = datasUserTask
            taskAdapter.setCardTask(cardTaskInfo)
            val userCards = gatherInfo.collectCardList
            // Sets the last index to check: with more than 9 cards the final entry is left out,
            // e.g. 10 cards checks 0 to 8.
            var i = userCards.size - 1
            if(userCards.size > 9){
                i = userCards.size - 2
            }
            for (j in 0..i) {
                // Any card except id 99 held fewer times than totalCardNum blocks redeeming; e.g.
                // with totalCardNum 2 a card held once clears canChange.
                if (userCards[j].cardId != 99 && userCards[j].cardNum < gatherInfo.totalCardNum) {
                    canChange = false
                    break
                }
            }
            if(datasGatherCard.size == 10){
                userCards.size
            }
            // Fewer than 9 collected cards also blocks redeeming; an empty list skips the loop and
            // is stopped here.
            if(userCards.size < 9)
                canChange = false
            //集卡
            val jsonMock = when(gatherInfo.totalCardNum){
                1 -> {
                    "cardO.json"
                }
                2 -> {
                    "cardT.json"
                }
                4 -> {
                    "cardF.json"
                }
                else -> "cardF.json"
            }
            val jsonCard = com.blankj.utilcode.util.ResourceUtils.readAssets2String(jsonMock)
            val datasGatherCard2 = Gson().fromJson<ArrayList<GatherCard>>(jsonCard, GatherCardListTypeToken().type)
            val jsonCard2 = com.blankj.utilcode.util.ResourceUtils.readAssets2String("card.json")
            val datasGatherCard3 = Gson().fromJson<ArrayList<GatherCard>>(jsonCard2, GatherCardListTypeToken().type)
            // Copies the logo from the card.json entry with the same id into every card except the
            // last. The jump out of the run block happens only after the second-to-last index, so
            // it just ends the loop.
            run breaking@{ (0 .. datasGatherCard.size - 2).forEach { i ->
                val tmp = datasGatherCard[i]
                for (j in datasGatherCard3.indices) {
                    val tmp2 = datasGatherCard3[j]
                    if (tmp.id == tmp2.id) {
                        tmp.gatherCardLogo = tmp2.gatherCardLogo
                        datasGatherCard[i] = tmp
                    } else {
                        continue
                    }
                }
                if(i != datasGatherCard.size -2){
                    return@forEach
                }
                return@breaking
            } }
            // userCarded starts as the same list object as userCards, so the logo changes below
            // edit the GatherInfo list itself.
            var userCarded = userCards
            var checked = false
            userCarded.forEach {
                if (it.cardId == 99){
                    checked = true
                }
            }
            // If any entry has cardId 99, a copy without the last entry of collectCardList is used
            // instead.
            if(checked){
                userCarded = ArrayList(gatherInfo.collectCardList.subList(0, gatherInfo.collectCardList.size - 1))
            }
            // count adds up cardNum over all kept cards, e.g. holdings of 2, 1 and 3 show
            // "我的碎片(6)".
            var count = 0
            run breaking@{ (0 .. userCarded.size - 1).forEach { i ->
                val tmp = userCarded[i]
                count += tmp.cardNum
                // A template matches when its id equals the card's cardId and its cardNum is at
                // most the card's count; scanning continues, so the last match wins. E.g.
                // templates for one id at 1 and 2 and a count of 3 take the count-2 logo.
                for (j in datasGatherCard2.indices) {
                    val tmp2 = datasGatherCard2[j]
                    if (tmp.cardId == tmp2.id&&tmp.cardNum==tmp2.cardNum) {
                        tmp.gatherCardLogo = tmp2.gatherCardLogo
                        tmp.id = tmp2.id
                        userCarded[i] = tmp
                    } else if (tmp.cardId == tmp2.id&&tmp.cardNum>tmp2.cardNum) {
                        tmp.gatherCardLogo = tmp2.gatherCardLogo
                        tmp.id = tmp2.id
                        userCarded[i] = tmp
                    } else {
                        continue
                    }
                }
                if(i != userCarded.size -1){
                    return@forEach
                }
                return@breaking
            } }
            findViewById<TextView>(R.id.gather_card_mine).text = "我的碎片($count)"
            if (RetrofitManagerUtil.mDebug) {
                Log.i("DDDDD", "DDD:userCarded:" + CommonUtil.entity2String(userCarded))
                Log.i("DDDDD", "DDD:datasGatherCard:" + CommonUtil.entity2String(datasGatherCard))
            }
            val cardInfo = CardInfo()
            // The card grid shows every event card except the last, next to the user's cards.
            cardInfo.gatherCards = ArrayList(datasGatherCard.subList(0, datasGatherCard.size - 1))
            cardInfo.gatherCardeds = userCarded
            awardAdapter.setCardInfo(cardInfo)
            // endTime is a point in time: the timer runs for what is left of it; a reload replaces the timer.
            countDownTimer?.cancel()
            // The timer runs for what is left until endTime and ticks every second, redrawing the
            // label each time.
            countDownTimer = CountDownHelper(gatherInfo.endTime - System.currentTimeMillis(), 1000, object : CountDownHelper.TickListener {
                override fun onTick2(millisUntilFinished: Long) {
                    if (shouldCancel) {
                        return
                    }
                    // The span ranges are fixed character offsets into the formatted text: rounded
                    // tags over 0–2, 5–7, 10–12 and 15–17, and a highlight colour on 3–4, 8–9,
                    // 13–14 and 18–21.
                    val date: String = DateUtils.getFitTimeSpanByNow(gatherInfo.endTime, 4)
                    findViewById<TextView>(R.id.gather_card_time).text = "${date}结束"
                    val timeString: String = findViewById<TextView>(R.id.gather_card_time).text.toString()
                    val spannable: Spannable
                    spannable = SpannableString(timeString)
                    spannable.setSpan(RoundedTagSpan(Color.parseColor("#50280D"), Color.WHITE, this@GatherCardActivity.applicationContext), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFBC3C")), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(RoundedTagSpan(Color.parseColor("#50280D"), Color.WHITE, this@GatherCardActivity.applicationContext), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFBC3C")), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(RoundedTagSpan(Color.parseColor("#50280D"), Color.WHITE, this@GatherCardActivity.applicationContext), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFBC3C")), 13, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(RoundedTagSpan(Color.parseColor("#50280D"), Color.WHITE, this@GatherCardActivity.applicationContext), 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.gather_card_time).text = spannable
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFBC3C")), 18, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.gather_card_time).text = spannable
                }

                override fun onFinished() {

                }
            })
            countDownTimer!!.start()
        }
    }

    /**
     * Swaps in the new list, shows the first entry at once and starts rolling after 500 ms.
     * rollIndex is not reset here; rollToNext's animation end wraps it when it is out of range.
     */
    override fun onStrings(resultStrings: ArrayList<String>) {
        rollMsgs = resultStrings
        if (rollMsgs.size > 0) {
            findViewById<TextView>(R.id.gather_card_cont).text = Html.fromHtml(rollMsgs[0])
        }
        MessageHolder.sendDelayed(4, 500L)
    }

    /**
     * A null or non-zero code takes the collected path: the dig GIF stops, data.data is shown as
     * the card and the event reloads. A code of 0 only shows the server message.
     */
    override fun onIntegerData(data: JsonData<Int>) {
        if (data.code == null || data.code != 0) {
            findViewById<ImageView>(R.id.gather_card_dig_tag).visibility = View.VISIBLE
            findViewById<GifImageView>(R.id.gather_card_dig_animation).visibility = View.GONE
            //挖卡
            org.greenrobot.eventbus.EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1, this))
            gatherCardReceiveDialog.showCollectedFragment(gatherInfo!!.giftName, data.data!!, CommonInfo.getTotalCardNum())
            gatherCardReceiveDialog.show()
            presenter.loadCardMain(this)
            return
        }
        Utils.showLong(data.message)
    }

    /**
     * Shows a progress toast after a task is recorded. The remaining count is the required count
     * minus the user's done count, e.g. required 3 and done 1 leaves 2 and shows the keep-going
     * text; 1 or less shows the completed text.
     */
    override fun onObject(any: Any) {
        var copy = ""
        val taskCount: Int = selectedTask!!.taskNum
        var unfinishedTaskNum = taskCount
        if (gatherInfo!!.userTaskInfos.size > 0) {
            if (gatherInfo!!.userTaskInfos.contains(selectedTask)) {
                val taskDone = gatherInfo!!.userTaskInfos[gatherInfo!!.userTaskInfos.indexOf(selectedTask)]
                unfinishedTaskNum = selectedTask!!.taskNum - taskDone.taskNum
            }
        }
        when (selectedTask!!.taskName) {
            "观看创意视频" -> {
                copy = if (unfinishedTaskNum > 1) {
                    "加油加油，《观看创意视频》任务就要完成了哦"
                } else {
                    "恭喜您《观看创意视频》任务完成，快去领取奖励吧"
                }
                copy
            }
            "每日成功分享" -> {
                copy = if (unfinishedTaskNum > 1) {
                    "加油加油，《每日成功分享》任务就要完成了哦"
                } else {
                    "恭喜您《每日成功分享》任务完成，快去领取奖励吧"
                }
                copy
            }
            "邀请好友" -> {
                copy = if (unfinishedTaskNum > 1) {
                    "加油加油，《邀请好友》任务就要完成了哦"
                } else {
                    "恭喜您《邀请好友》任务完成，快去领取奖励吧"
                }
                copy
            }
            "签到" -> return
        }
        // A task name that matches no branch leaves copy empty, and the toast still shows.
        toastDialog.showMessage(copy)
        toastDialog.show()
        findViewById<TextView>(R.id.gather_card_time).postDelayed({
            toastDialog.dismiss()
        }, 2000)
        presenter.loadCardMain(this)
    }

    /**
     * The reload starts first in every case. Status 99 opens the omnipotent dialog; any other
     * status is shown as the collected card id.
     */
    override fun onStatusI(status: Int) {
        presenter.loadCardMain(this)
        if (status == 99) {
            gatherCardOmnipotentDialog.setOnConverListener {
                presenter.loadCardMain(this)
            }
            gatherCardOmnipotentDialog.show()
            return
        }
        gatherCardReceiveDialog.showCollectedFragment(gatherInfo!!.giftName, status, CommonInfo.getTotalCardNum())
        gatherCardReceiveDialog.show()
    }
    override fun onStatusJ(status: Int) {
        // Marks the next loadProgress, called from the reload's onGatherInfo, to report the charge
        // result.
        recharge = true
        presenter.loadCardMain(this)
    }

    override fun onStringData(data: JsonData<String>, cardId: String) {
        if (data.code == null || data.code != 0) {
            // On this path cardId, given as a string, is turned into the card number to show.
            gatherCardReceiveDialog.showCollectedFragment(gatherInfo!!.giftName, cardId.toInt(), CommonInfo.getTotalCardNum())
            gatherCardReceiveDialog.show()
            presenter.loadCardMain(this)
            return
        }
        Utils.showLong(data.message)
    }

    override fun onRewardVerified(rewardVerify: Boolean, rewardAmount: Float, rewardName: String) {

    }

    /**
     * Called after the redeem details are submitted: reloads everything and says the team will be
     * in touch.
     */
    override fun onString(status: String) {
        loadData()
        Utils.showLong("提交成功，我们将尽快与您联系")
    }

    /**
     * After a terminate, gatherId is cleared and countdown drawing is re-enabled before the reload
     * builds a fresh timer.
     */
    override fun onObjectB(any: Any) {
        shouldCancel = false
        gatherId = ""
        loadData()
    }

    /**
     * Clearing signFlag sends the next sign-in reward back to signIn. The coins are added to the
     * stored user, saved, and the coin widget service is started to refresh.
     */
    override fun onStatusK(coins: Int) {
        signFlag = false
        val user = CommonInfo.getUser()!!
        user.totalCoins = user.totalCoins + coins
        CommonInfo.saveUserCont(CommonUtil.entity2String(user))
        startService(Intent(this, UpdateCoinWidgetService::class.java))
        // The reward dialog opens after 1.2 seconds, with the "seven" style only when the stored
        // seven-day list has exactly 7 entries and "one" otherwise.
        if (CommonInfo.onSevenDays().size != 7) {
            findViewById<TextView>(R.id.gather_card_time).postDelayed({
                coinAwardDialog.showReward(this, 100137, 10013, CommonInfo.getAppConfig()!!.getSingleAdCode(10013).getCsjMergeCode(),CommonInfo.getAppConfig()!!.getSingleAdCode(10013).getYlhCode(), coins, "one", GatherCardEmptyAction)
                coinAwardDialog.show()
            }, 1200)
        } else {
            findViewById<TextView>(R.id.gather_card_time).postDelayed({
                coinAwardDialog.showReward(this, 100137, 10013, CommonInfo.getAppConfig()!!.getSingleAdCode(10013).getCsjMergeCode(),CommonInfo.getAppConfig()!!.getSingleAdCode(10013).getYlhCode(), coins, "seven", GatherCardEmptyAction)
                coinAwardDialog.show()
            }, 1200)
        }
    }

    /**
     * Stores the sign-in count that the task tap passes to the sign-in dialog.
     */
    override fun onStatusL(signCount: Int) {
        taskCount = signCount
    }


}
