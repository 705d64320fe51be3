/*
 * Shows a full-height, non-cancelable coin task dialog: show() fills counts, reward text and a
 * progress bar that swings forward and back, then posts a delayed native feed ad load into
 * bannerContainer. The ad library calls back onAdShow, which stores slot data, and
 * onNativeAdRender, which adds the ad view and starts a 3-second countdown that hides the close
 * icon. Both progress animators share one endCallback field and one listener, so each animator's
 * end starts the other. Confirm and close both call releaseAds() before dismiss() to stop the
 * animation loop, the pending ad post, the countdown and the scheduled scroll messages.
 */
package com.yw.benefit.dialog

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.presenter.DialogMessenger
import com.yw.benefit.ui.adapter.SkinRewardRollAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.RSpannableTextView

/**
 * Views are bound in onViewCreated, so show() can only run after the content view exists.
 * DialogMessenger messages with what 4 drive the repeating list scroll.
 */
@SuppressLint("SetTextI18n")
class CoinTakeDialog(context: Context) : CenterDialog(context),
    AdEventCallback, DialogMessenger.DialogMessageCallback {
    private lateinit var closeIcon: ImageView
    private lateinit var videoTagIcon: ImageView
    private lateinit var giftNameText: RSpannableTextView
    private lateinit var currentTimesText: TextView
    private lateinit var totalTimesText: TextView
    private lateinit var timeText: TextView
    private lateinit var confirmButton: LinearLayout
    private lateinit var actionButton: TextView
    private lateinit var cancelText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var bannerContainer: FrameLayout
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var coinTakeTag: ImageView
    private lateinit var coinNumTipText: TextView
    private lateinit var progressTag: View
    private lateinit var timeDownText: TextView
    private lateinit var progressPercentText: TextView
    /**
     * Slot type, id and platform code are copied from onAdShow and reported in releaseAds. They
     * stay 0, 0 and "" if no ad was shown.
     */
    private var adSlotType = 0
    private var adSlotId = 0
    private var adPlatCode = ""


    private val adSlotHelper = SkinRewardRollAdapter()
    private var nativeAd: GMNativeAd? = null
    private var countDownTimer: CountDownHelper? = null

    /**
     * Holds only the latest end action. Each setAnimationEndCallback call overwrites it, and the
     * shared animatorListener reads it whenever any animator ends, which makes the forward and
     * back steps alternate.
     */
    private var endCallback: AnimationEndCallback? = null
    private var resetCallback: ResetCallback? = null
    private val taskScheduler = DialogMessenger()
    private var progressAnimator: ValueAnimator? = null
    private var progressResetAnimator: ValueAnimator? = null
    /**
     * Kept so releaseAds can remove the delayed ad load if the dialog closes before the load
     * fires.
     */
    private var bannerLoadTask: Runnable? = null
    /**
     * Binds every lateinit view. Touching any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(savedRedoInstanceState: Bundle?, view: View) {
        closeIcon = view.findViewById(R.id.dialog_coin_award_close)
        videoTagIcon = view.findViewById(R.id.dialog_video_tag)
        giftNameText = view.findViewById(R.id.dialog_conver_gift_name)
        currentTimesText = view.findViewById(R.id.skin_active_less_current)
        totalTimesText = view.findViewById(R.id.skin_active_less_total)
        timeText = view.findViewById(R.id.skin_active_less_time)
        confirmButton = view.findViewById(R.id.dialog_conver_confirm)
        actionButton = view.findViewById(R.id.main_data_btn)
        cancelText = view.findViewById(R.id.dialog_conver_cancel)
        recyclerView = view.findViewById(R.id.skin_active_less_recyclerView)
        progressBar = view.findViewById(R.id.mine_task_progress)
        bannerContainer = view.findViewById(R.id.dialog_conver_banner)
        contentLayout = view.findViewById(R.id.dialog_cont_layout)
        coinTakeTag = view.findViewById(R.id.coin_take_tag)
        coinNumTipText = view.findViewById(R.id.coin_take_num_tip)
        progressTag = view.findViewById(R.id.mine_task_progress_tag)
        timeDownText = view.findViewById(R.id.dialog_conver_time_down)
        progressPercentText = view.findViewById(R.id.coin_take_progress_percent)
        setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? -> })
    }

    /**
     * Called by the ad library once the native ad view is ready. The ad object is kept for
     * destroy() in releaseAds, and the close icon stays hidden during the countdown started here.
     */
    override fun onNativeAdRender(
        adType: Int, adId: Int, adPlatCode: String, view: View, adObject: GMNativeAd?
    ) {
        Log.i("NARSCCD","onDrawFeedAdLoadload ecpm : "+ adType)
        nativeAd = adObject
        bannerContainer.addView(view)
        startCountDown()
    }

    /**
     * Records which slot produced the shown ad so releaseAds can report it.
     */
    override fun onAdShow(
        adType: Int,
        tTAdId: Int,
        nativeAdPosition: Int,
        tTAdNum: Int,
        adPlatCode: String,
    ) {
        adSlotType = adType
        adSlotId = tTAdId
        this.adPlatCode = adPlatCode
    }

    /**
     * Clears the ad views when the ad library pauses the ad.
     */
    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }

    /**
     * Confirm and close call this before dismiss. It tears down everything that show() and the ad
     * callbacks started.
     */
    fun releaseAds() {
        nativeAd?.destroy()

        // Listeners are removed before cancel because ValueAnimator.cancel() also fires
        // onAnimationEnd. Without this, the end would start the opposite animator and keep the
        // loop alive.
        progressResetAnimator?.removeAllListeners()
        progressResetAnimator?.cancel()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressTag.clearAnimation()
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        bannerLoadTask = null
        bannerContainer.removeAllViews()

        countDownTimer?.cancel()
        CommonUtil.videoAdShowFlag = false

        // Uses the slot data from onAdShow, or the defaults if no onAdShow arrived.
        App.feedAds!!.reportLoadSuccess(adSlotType, adSlotId, adPlatCode)
        // Drops a pending scroll message and releases the messenger, which ends the
        // scrollInviteList chain.
        taskScheduler.cancelMessages(4)
        taskScheduler.release()
    }

    /**
     * Gates the close icon: it is hidden while the text counts down from 3. For example, a tick
     * with 2000 ms left shows "2". onFinished shows the icon again.
     */
    fun startCountDown() {
        timeDownText.text = "3"
        timeDownText.visibility = View.VISIBLE
        closeIcon.visibility = View.GONE
        CommonUtil.adLoadFlag = false
        resetCallback?.onReset()


        countDownTimer = CountDownHelper(3000L, 1000L, object : CountDownHelper.TickListener {
            override fun onTick2(timeLeft: Long) {
                val seconds = timeLeft / 1000
                timeDownText.text = "" + seconds
            }

            override fun onFinished() {
                timeDownText.text = "0"
                timeDownText.visibility = View.GONE
                closeIcon.visibility = View.VISIBLE
            }
        })
        countDownTimer?.start()
    }

    /**
     * 填充任务进度与奖励信息，并延时加载底部信息流广告
     */
    fun show(
        activity: Activity,
        contBtn: String,
        info: String,
        showtag: Boolean,
        gold: Int,
        convertNum: Int,
        data: Int?,
        secData : Int?,
        current: Int,
        total: Int,
        timeLeft: Int,
        onConverConfirm: (Int) -> Unit,
        onConcle: () -> Unit
    ) {
        // When adFlag is set, the close icon starts hidden behind a "3" until onNativeAdRender
        // starts the countdown. Otherwise the icon is visible at once.
        CommonUtil.adLoadFlag = false

        if (!CommonUtil.adFlag) {
            timeDownText.setText("3")
            timeDownText.setVisibility(View.GONE)
            closeIcon.setVisibility(View.VISIBLE)
        } else {
            timeDownText.setText("3")
            timeDownText.setVisibility(View.VISIBLE)
            closeIcon.setVisibility(View.GONE)
        }
        // Stops an animation loop left over from an earlier show(), so its end callback cannot
        // restart the loop after the new values are set. Listeners go first for the same reason as
        // in releaseAds.
        progressResetAnimator?.removeAllListeners()
        progressResetAnimator?.cancel()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()

        // Must come before any sendDelayed on taskScheduler, since scrollInviteList posts through
        // it.
        taskScheduler.init(this, this)

        currentTimesText.text = "$current"
        totalTimesText.text = "/$total"
        coinNumTipText.text = "+$convertNum"
        // 35 次的任务进度条只显示第 15 到 35 次
        val isShort = total==35
        if (current<total) {
            val _current = current*1000
            val _total = total*1000

            if (isShort)
            {
                // Example: current 20 gives 5000 of 20000. The animation swings between 5000 and
                // 7500, and the label margin is 7500/20000 × 210 dp − 50 dp, about 28.75 dp,
                // converted to pixels.
                val longCurrent = (current-15)*1000
                progressBar.setMax(20000)
                progressBar.progress = longCurrent

                val currentData = longCurrent+500*5
                //开始动效
                animateProgressForward(longCurrent, currentData)

                val params2 = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 计算 leftMargin
                val leftMargin = currentData * 1.0F / 20000 * Utils.dip2px(context, 210F) - Utils.dip2px(context, 50F)
                params2.height = Utils.dip2px(context, 24F)
                params2.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                params2.leftMargin = leftMargin.toInt()
                progressPercentText.setLayoutParams(params2)
            }
            else
            {
                progressBar.setMax(_total)
                progressBar.progress = _current

                // Example: current 3 of 15 gives 3000 of 15000, and the swing goes up to 5500. The
                // label margin is 5500/15000 × 210 dp − 50 dp = 27 dp, converted to pixels, which
                // puts the label near the peak of the swing.
                val currentData = _current+500*5
                //开始动效
                animateProgressForward(_current, currentData)

                val params2 = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 计算 leftMargin
                val leftMargin = currentData * 1.0F / _total * Utils.dip2px(context, 210F) - Utils.dip2px(context, 50F)
                params2.height = Utils.dip2px(context, 24F)
                params2.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                params2.leftMargin = leftMargin.toInt()
                progressPercentText.setLayoutParams(params2)
            }
        } else {
            // Once current reaches total, no animation runs. The bar uses the raw counts, so it
            // shows as full, and the "100%" label sits at 210 dp − 50 dp = 160 dp, converted to
            // pixels.
            if (isShort)
            {
                val params2 = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 计算 leftMargin
                progressBar.setMax(total)
                progressBar.progress = current
                progressPercentText.setText("100%")
                val leftMargin = Utils.dip2px(context, 210F) - Utils.dip2px(context, 50F)
                params2.height = Utils.dip2px(context, 24F)
                params2.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                params2.leftMargin = leftMargin
                progressPercentText.setLayoutParams(params2)
            }
            else {
                progressBar.setMax(total)
                progressBar.progress = current
                progressPercentText.setText("100%")
                val params2 = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val leftMargin = Utils.dip2px(context, 210F) - Utils.dip2px(context, 50F)
                params2.height = Utils.dip2px(context, 24F)
                params2.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                params2.leftMargin = leftMargin
                progressPercentText.setLayoutParams(params2)
            }
        }

        Log.i("DDDDMMM","IReward:currentTimes=OO:" + current)

        if (showtag) {
            coinTakeTag.visibility = View.VISIBLE
        } else {
            coinTakeTag.visibility = View.INVISIBLE
        }

        // Example: 125 seconds gives minute 2 and second 5, shown as "预计只需2分5秒". For 45 seconds,
        // minute is 0, so the plain seconds count is shown instead.
        val minute = timeLeft / 60 //转换分钟
        val second = timeLeft % 60 //转换秒
        val min = "$minute"
        val sec = "$second"
        val lastTime = "$min" + "分" + sec

        if (minute > 0) {
            timeText.setText("预计只需" + lastTime + "秒")
        } else {
            timeText.setText("预计只需" + timeLeft + "秒")
        }

        // At zero time the button becomes the claim button. The first-stage message is chosen when
        // data is non-null or total is 15; otherwise the second-stage message is chosen when
        // secData is non-null or total is 35. If neither holds, giftNameText keeps its earlier
        // text.
        if (timeLeft == 0) {
            timeText.setText("预计只需0秒")
            actionButton.setText("领金币")
            confirmButton.setBackgroundResource(R.drawable.icon_coin_take_task_bg)

            // gold −1 shows only the stage message. Any other value, including 0, is put into the
            // "恭喜获得" coin line.
            if (gold == -1) {
                if (data != null || total == 15) {
                    giftNameText.setText("已完成一阶任务，快领取大额金币吧！")
                }
                else {
                    if (secData != null||total == 35) {
                        giftNameText.setText("已完成二阶任务，快领取大额金币吧！")
                    }
                }
            }
            else
            {
                if (data != null || total == 15) {
                    giftNameText.setPattern(
                        gold.toString(),
                        "恭喜获得" + gold + "金币\n已完成一阶任务，快领取大额金币吧！"
                    )
                }
                else {
                    if (secData != null||total == 35) {
                        giftNameText.setPattern(
                            gold.toString(),
                            "恭喜获得" + gold + "金币\n已完成二阶任务，快领取大额金币吧！"
                        )
                    }
                }
            }

        } else {
            confirmButton.setBackgroundResource(R.drawable.icon_coin_take_btn_bg)
            actionButton.setText(contBtn)
            // When current is one past a multiple of 5 (for example 6 or 11) and gold is positive,
            // the text combines gold, total, convertNum and info. Otherwise positive gold shows
            // just the coin line. Zero or negative gold shows total and convertNum with info,
            // whatever showtag is.
            if (current % 5 == 1 && gold > 0)
            {
                val ss = "恭喜获得$gold" + "金币！\n$info"
                giftNameText.setPatternTriple(gold.toString(), total.toString(), convertNum.toString(), ss)
            }
            else if (gold > 0)
            {
                giftNameText.setPattern(gold.toString(), "恭喜获得" + gold + "金币！")
            }
            else
            if (!showtag)
            {
                giftNameText.setPatternPair(total.toString(), convertNum.toString(),info)

            }
            else
            {
                giftNameText.setPatternPair(total.toString(), convertNum.toString(),info)
            }
        }

        // The ad load waits adNativeDelayedTime and is kept in bannerLoadTask so releaseAds can
        // cancel it. When it runs, it clears old views, sets the feed ad id from config entry
        // 10002 and passes this dialog as the callback, so onAdShow and onNativeAdRender land
        // here.
        bannerContainer.postDelayed(object : Runnable {
            override fun run() {
                bannerContainer.removeAllViews()

                App.feedAds!!.setInfoFeedAdId(
                    CommonInfo.getAppConfig()!!.getSingleAdCode(10002).getCsjMergeCode()
                )
                App.feedAds!!.showFeedAd(
                    activity,
                    100151,
                    bannerContainer,
                    10002,
                    Utils.getWindowWidth(activity),
                    160,
                    this@CoinTakeDialog
                )
            }
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        // Confirm releases and dismisses first, then passes timeLeft to the caller.
        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                releaseAds()
                dismiss()
                onConverConfirm.invoke(timeLeft)

            }
        })

        // Close runs the caller's cancel action first, then releases and dismisses.
        closeIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onConcle.invoke()
                releaseAds()
                dismiss()
            }
        })
    }

    /**
     * The animators get these do-nothing update listeners; the loop itself is driven by
     * animatorListener.
     */
    private object NoOpUpdateListener : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) = Unit
    }

    private object NoOpResetUpdateListener : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) = Unit
    }

    /**
     * Runs a 240 ms forward step from currentProgress to totalProgress, then registers the back
     * step as the next end action. This forms a loop that lasts until the listeners are removed.
     */
    fun animateProgressForward(currentProgress: Int, totalProgress: Int) {
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, totalProgress)
            .setDuration(240)

        progressAnimator?.addUpdateListener(NoOpUpdateListener)

        setAnimationEndCallback(progressAnimator!!, {
            animateProgressBack(currentProgress, totalProgress)

        })

        progressAnimator?.start()
    }

    /**
     * The back step lasts 720 ms, three times as long as the forward step, and queues the forward
     * step again when it ends.
     */
    fun animateProgressBack(currentProgress: Int, totalProgress: Int) {
        progressResetAnimator = ObjectAnimator.ofInt(progressBar, "progress", totalProgress, currentProgress)
            .setDuration(720)

        progressResetAnimator?.addUpdateListener(NoOpResetUpdateListener)

        setAnimationEndCallback(progressResetAnimator!!, {

            animateProgressForward(currentProgress, totalProgress)

        })

        progressResetAnimator?.start()
    }

    /**
     * Sets the shared end action and attaches the shared listener. Because endCallback is a single
     * field, only the most recent call's action runs, whichever animator ends.
     */
    fun setAnimationEndCallback(c1t2Animator: ValueAnimator, animationEnd: () -> Unit) {

        endCallback = CallbackAnimationEnd(animationEnd)
        c1t2Animator.addListener(animatorListener)
    }

    /**
     * One listener serves both animators. Start, cancel and repeat are ignored, so only
     * onAnimationEnd advances the loop; cancel() reaches it too, through the end event it fires.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) {
            getEndCallback()?.onEnd()
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    protected fun getEndCallback(): AnimationEndCallback? {
        return endCallback
    }

    /**
     * Scrolls the invite list down 25 dp and posts message 4 after 1500 ms. onMessage calls back
     * here, so the list keeps scrolling every 1.5 s until releaseAds cancels message 4.
     */
    fun scrollInviteList () {
        val listView = findViewById<RecyclerView>(R.id.invite_recycler)
        val itemHeight = SizeUtils.dp2px(25f)
        listView.smoothScrollBy(0, itemHeight)
        taskScheduler.sendDelayed(4, 1500L)
    }

    override fun onMessage(msg: Message) {
        if (msg.what == 4) {
            scrollInviteList()
        }
    }

    /**
     * Sets the window height to the full screen height and blocks outside touches and the back
     * key. Only the close icon or the confirm button ends the dialog.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val context: Context = getContext()
        val dm = context.getResources().getDisplayMetrics()
        val heightPx = dm.heightPixels

        val window = getWindow()
        window?.run {
            val params = getAttributes()
            if (params != null) {
                params.height = heightPx

            }

        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Wraps a lambda as an AnimationEndCallback so setAnimationEndCallback can store it in
     * endCallback.
     */
    class CallbackAnimationEnd(private val animationEnd: () -> Unit) :
        AnimationEndCallback {
        override fun onEnd() {
            animationEnd.invoke()
        }
    }

    interface AnimationEndCallback {
        fun onEnd()
    }

    interface ResetCallback {
        fun onReset()
    }

    override fun getLayoutResId(savedRedoInstanceState: Bundle?): Int {
        return R.layout.dialog_coin_take
    }

    /**
     * Dims the content behind the dialog by half.
     */
    override fun getDimAmount(): Float {
        return 0.5f;
    }

    override fun getWidthRatio(): Float {
        return 1.0f;
    }

    protected override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation;
    }
}
