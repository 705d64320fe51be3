/*
 * Shows a centered dialog that the user can't cancel. It tells them how much activity they still
 * need for a skin, using an animated progress bar, a reward list that scrolls by itself and a
 * native feed ad that loads after a delay. setupDialog must run after onViewCreated has bound the
 * views. It starts two loops that repeat themselves: a back-and-forth progress animation driven by
 * the shared end listener, and a list scroll driven by DialogMessenger message 4. When the ad
 * renders, onNativeAdRender adds it and starts a three-second countdown before the close icon
 * appears. Every dismiss button calls releaseResources first, which stops both loops, the pending
 * ad task and the ad.
 */
package com.yw.benefit.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.entity.common.SkinRewardRoll
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.presenter.DialogMessenger
import com.yw.benefit.ui.adapter.SkinRewardRollAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.RSpannableTextView

class SkinActiveLessDialog(context: Context) : CenterDialog(context),
    AdEventCallback,
    DialogMessenger.DialogMessageCallback {
    /**
     * Ad type, id and platform code recorded by onAdShow and passed back to the ad manager in
     * releaseResources; they stay 0, 0 and an empty string if onAdShow never ran.
     */
    private var adType: Int = 0
    private var adId: Int = 0
    private lateinit var countdownText: TextView
    private lateinit var giftNameText: RSpannableTextView
    private lateinit var currentActiveText: TextView
    private lateinit var totalActiveText: TextView
    private lateinit var activeTimeText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var videoTagImage: ImageView
    private lateinit var confirmButton: LinearLayout
    private lateinit var closeImage: ImageView
    private lateinit var mainDataButton: TextView
    private lateinit var cancelButton: TextView
    private lateinit var bannerContainer: FrameLayout
    /**
     * Pending feed-ad load posted on bannerContainer, kept so releaseResources can remove it if
     * the dialog closes before the delay runs out.
     */
    private var bannerLoadTask: Runnable? = null
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var activeRecyclerView: RecyclerView
    private var nativeAd: GMNativeAd? = null
    private var countDownTimer: CountDownHelper? = null
    private var closeEnabled = false
    private var progressAnimator: ValueAnimator? = null
    private var resetAnimator: ValueAnimator? = null
    /**
     * Holds only the latest callback from addAnimationEndCallback. The shared listener reads it
     * when an animation ends, so each new registration replaces the earlier one for every animator
     * that carries the listener.
     */
    protected var endCallback: EndCallback? = null
        private set
    private var coinListener: CoinListener? = null
    private val rewardRollAdapter: SkinRewardRollAdapter = SkinRewardRollAdapter()
    private val presenter: DialogMessenger = DialogMessenger()
    private val animatorEndListener: Animator.AnimatorListener = object :
        Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            // Runs whichever callback is current when the animation ends, which is how the two
            // progress animations hand off to each other.
            endCallback?.onEnd()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }
    private var adPlatCode: String = ""


    interface EndCallback {
        fun onEnd()
    }

    /**
     * 金币监听器
     */
    interface CoinListener {
        fun onCoinUpdate()
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    override fun getLayoutResId(bundle: Bundle?): Int {
        return R.layout.dialog_skin_active_less
    }

    fun setCloseEnabled(enabled: Boolean) {
        closeEnabled = enabled
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getWidthRatio(): Float {
        return 1.0f
    }

    override fun onViewCreated(bundle: Bundle?, view: View) {
        countdownText = view.findViewById(R.id.dialog_conver_time_down)
        closeImage = view.findViewById(R.id.dialog_coin_award_close)
        videoTagImage = view.findViewById(R.id.dialog_video_tag)
        giftNameText = view.findViewById(R.id.dialog_conver_gift_name)
        currentActiveText = view.findViewById(R.id.skin_active_less_current)
        totalActiveText = view.findViewById(R.id.skin_active_less_total)
        activeTimeText = view.findViewById(R.id.skin_active_less_time)
        confirmButton = view.findViewById(R.id.dialog_conver_confirm)
        mainDataButton = view.findViewById(R.id.main_data_btn)
        cancelButton = view.findViewById(R.id.dialog_conver_cancel)
        activeRecyclerView = view.findViewById(R.id.skin_active_less_recyclerView)
        progressBar = view.findViewById(R.id.mine_task_progress)
        bannerContainer = view.findViewById(R.id.dialog_conver_banner)
        contentLayout = view.findViewById(R.id.dialog_cont_layout)
        setOnDismissListener { }
    }

    /**
     * 释放资源
     */
    fun releaseResources() {
        // Removing the posted task keeps a feed ad from loading into a dialog that is already
        // closing.
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        // Listeners are removed before cancel because a cancelled ValueAnimator still reports
        // onAnimationEnd, which would otherwise start the opposite animation again.
        if (resetAnimator != null) {
            resetAnimator!!.removeAllListeners()
            resetAnimator!!.cancel()
        }
        if (progressAnimator != null) {
            progressAnimator!!.removeAllListeners()
            progressAnimator!!.cancel()
        }
        progressBar.clearAnimation()
        bannerContainer.removeAllViews()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        CommonUtil.videoAdShowFlag = false
        // Drops the pending message 4 so scrollActiveList stops posting itself again.
        presenter.cancelMessages(4)
        presenter.release()
        // Reports the values stored by onAdShow; the ad manager must be non-null here or the
        // non-null assertion throws.
        App.getAdManager()!!.reportLoadSuccess(adType, adId, adPlatCode)
    }

    fun inflateLayout(type: Int) {
        countdownText.text = "3"
        countdownText.visibility = View.VISIBLE
        closeImage.visibility = View.GONE
        CommonUtil.adLoadFlag = false
        Log.i("DDD", "DDD::mIMainCoinListener::$coinListener")
        if (coinListener != null) {
            coinListener!!.onCoinUpdate()
        }
        // Three-second countdown that ticks once a second; the close icon appears only in
        // onFinished.
        countDownTimer = CountDownHelper(3000.toLong(), 1000.toLong(), object : CountDownHelper.TickListener {
            override fun onTick2(millisUntilFinished: Long) {
                val stringBuilder = StringBuilder()
                // Whole seconds left, for example 2999 ms left shows 2.
                stringBuilder.append(millisUntilFinished / 1000)
                stringBuilder.append("")
                countdownText.text = stringBuilder.toString()
            }

            override fun onFinished() {
                countdownText.text = "0"
                countdownText.visibility = View.GONE
                closeImage.visibility = View.VISIBLE
                setCloseEnabled(true)
            }
        })
        countDownTimer!!.start()
    }

    override fun onContentCreated() {
        super.onContentCreated()
        // Stretches the window to full screen height. With the cancel flags below, back presses
        // and outside taps can't close it, so only the three buttons dismiss it, and each releases
        // resources first.
        window?.attributes?.height = context.resources.displayMetrics.heightPixels
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun addAnimationEndCallback(animator: ValueAnimator, animationEnd: () -> Unit) {
        endCallback = object : EndCallback {
            override fun onEnd() {
                animationEnd()
            }
        }
        // The same listener object is added to each new animator, so end events from all of them
        // go through endCallback.
        animator.addListener(animatorEndListener)
    }

    /**
     * Runs the bar from goalProgress back down to currentProgress over 920 ms, then calls
     * animateProgressTo again, so the two methods loop until their listeners are removed.
     */
    fun animateProgressBack(currentProgress: Int, goalProgress: Int) {
        val resetAni = ObjectAnimator.ofInt(
            progressBar,
            "progress",
            goalProgress,
            currentProgress
        ).setDuration(920L)
        resetAnimator = resetAni
        resetAni.addUpdateListener { }
        resetAni.let {
            addAnimationEndCallback(resetAni) {
                animateProgressTo(currentProgress, goalProgress)
            }
        }
        resetAni.start()
    }

    /**
     * Fills from currentProgress to goalProgress in 440 ms and, when done, hands off to
     * animateProgressBack with the same bounds.
     */
    fun animateProgressTo(currentProgress: Int, goalProgress: Int) {
        val animator = ObjectAnimator.ofInt(
            progressBar,
            "progress",
            currentProgress,
            goalProgress
        ).setDuration(440L)
        progressAnimator = animator
        animator.addUpdateListener { }
        animator.let {
            addAnimationEndCallback(it) {
                animateProgressBack(currentProgress, goalProgress)
            }
        }
        animator.start()
    }

    fun scrollActiveList() {
        // Each call scrolls one 36 dp step and moves the centre highlight to the item two below
        // the first visible one; for example, first visible 5 marks item 7.
        activeRecyclerView.smoothScrollBy(0, SizeUtils.dp2px(36f))
        val firstVisibleItemPosition =
            (activeRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        rewardRollAdapter.setCenterPosition(firstVisibleItemPosition + 2)
        // Posts message 4 again so onMessage calls this method every 1.5 s until releaseResources
        // cancels it.
        presenter.sendDelayed(4, 1500L)
    }

    fun setupDialog(activity: Activity, currentProgress: Int, totalProgress: Int, needTime: String, datas: ArrayList<SkinRewardRoll>, onConverConfirm: () -> Unit) {
        // Stops animations left from an earlier call, with listeners removed first so their end
        // callbacks don't restart the loop.
        resetAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        progressAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        presenter.init(this, this);
        CommonUtil.adLoadFlag = false
        // Without the ad flag the close icon shows at once; with it the icon stays hidden until
        // the countdown in inflateLayout finishes after the ad renders.
        if (!CommonUtil.adFlag) {
            countdownText.text = "3"
            countdownText.visibility = View.GONE
            closeImage.visibility = View.VISIBLE
        } else {
            countdownText.text = "3"
            countdownText.visibility = View.VISIBLE
            closeImage.visibility = View.GONE
        }
        // The feed ad loads after CommonUtil.adNativeDelayedTime, and its results come back
        // through this dialog's AdEventCallback methods.
        bannerContainer.postDelayed(
            Runnable {
                bannerContainer.removeAllViews()
                val adPresenter = App.getAdManager()!!
                adPresenter.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
                App.getAdManager()!!.showFeedAd(activity, 100151, bannerContainer, 10002, Utils.getWindowWidth(activity), 160, this)
            }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)
        // Scaling by 1000 gives the animation finer steps; for example, 30 of 100 sets max 100000
        // and progress 30000, then animates toward 52000 and back.
        if (currentProgress < totalProgress) {
            val current = currentProgress * 1000
            val total = totalProgress * 1000
            progressBar.max = total
            progressBar.progress = current
            animateProgressTo(current, current + 22000)
        } else {
            // Once the goal is reached the bar is set unscaled and no animation starts.
            progressBar.max = totalProgress
            progressBar.progress = currentProgress
        }
        videoTagImage.visibility = View.GONE
        cancelButton.visibility = View.VISIBLE
        currentActiveText.text = currentProgress.toString()
        totalActiveText.text = "/$totalProgress"
        // Remaining activity is total minus current, so 100 and 30 give 70.
        giftNameText.text =
            """领取皮肤还需要${totalProgress - currentProgress}活跃度
快去领取活跃度吧~"""
        activeRecyclerView.layoutManager = LinearLayoutManager(context)
        rewardRollAdapter.addRewardRolls(datas)
        activeRecyclerView.adapter = rewardRollAdapter
        // Starts the scroll loop one second after setup; later steps follow every 1.5 s from
        // scrollActiveList.
        presenter.sendDelayed(4, 1000L)
        activeTimeText.text = needTime
        confirmButton.setOnClickListener {
            releaseResources()
            dismiss()
            onConverConfirm()
        }
        closeImage.setOnClickListener {
            releaseResources()
            dismiss()
        }
        cancelButton.setOnClickListener {
            releaseResources()
            dismiss()
        }
    }

    override fun onMessage(msg: Message) {
        // Message 4 is the only one handled; it drives the list scroll loop.
        if (msg.what == 4) {
            scrollActiveList()
        }
    }

    /**
     * Only records the values; releaseResources reports them later.
     */
    override fun onAdShow(adType: Int, adId: Int, position: Int, count: Int, adPlatCode: String) {
        this.adType = adType
        this.adId = adId
        this.adPlatCode = adPlatCode
    }

    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }

    /**
     * Keeps the native ad so releaseResources can destroy it, adds its view to the banner slot and
     * starts the close countdown.
     */
    override fun onNativeAdRender(ecpm: Int, adId: Int, adPlatCode: String, view: View, ad: GMNativeAd?) {
        Log.i("NARSCCD", "onDrawFeedAdLoadload ecpm : $ecpm")
        nativeAd = ad
        bannerContainer.addView(view)
        inflateLayout(0)
    }
}
