/*
 * Shows a centered quiz-result dialog for one of six outcomes and loads an info-feed ad into a
 * container below it. Each show method sets `resultType`, and picks the close button or a 3-second
 * countdown based on `CommonUtil.adFlag`. It then posts a delayed ad load, fills in texts and
 * visibility, and wires the confirm button. The ad callbacks fill in the rest: `onNativeAdRender`
 * attaches the ad view and starts the countdown, and `onAdShow` records the values that
 * `release()` reports. Every close or confirm path calls `release()` before `dismiss()`.
 */
package com.yw.benefit.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

/** 答题结果弹窗，底部展示信息流广告 */
class AnswerDialog(
    context: Context,
    private var listener: AnswerListener?
) : CenterDialog(context), AdEventCallback {

    private lateinit var bannerContainer: FrameLayout
    /**
     * Holds the most recently posted ad-load Runnable so that `release()` can remove it from the
     * container's queue. Otherwise a dismissed dialog could still run the ad load after its delay.
     */
    private var bannerLoadTask: Runnable? = null
    private lateinit var closeButton: ImageView
    private lateinit var okToast: TextView
    private lateinit var cardToast: TextView
    private lateinit var resultToast: TextView
    private lateinit var finishToast: TextView
    private lateinit var tagImage: ImageView
    private lateinit var finishTag: TextView
    private lateinit var finishView: View
    private lateinit var giftbagImage: ImageView
    private lateinit var awardTagImage: ImageView
    private lateinit var awardLogo: ImageView
    private lateinit var awardText: TextView
    private lateinit var awardLayout: LinearLayout
    private lateinit var confirmButtonText: TextView
    private lateinit var confirmLayout: LinearLayout
    private lateinit var timeDownText: TextView

    /**
     * Set by `onNativeAdRender` and destroyed in `release()`; stays null if no ad rendered.
     */
    private var nativeAd: GMNativeAd? = null
    /**
     * Filled by `onAdShow`; if no ad was shown, `release()` reports it while it is still empty.
     */
    private var adPlatCode: String = ""
    /**
     * Set to 1 through 6 by the show methods, in this order: unfinished, wrong, passed, reward,
     * custom, game complete.
     */
    private var resultType :Int = 0

    // 定时器实例
    private var countdownTimer: CountDownHelper? = null

    /**
     * Both values come from `onAdShow` and are passed to `reportLoadSuccess` in `release()`; they
     * stay 0 if `onAdShow` never ran.
     */
    private var x = 0
    private var y = 0

    /**
     * `onResult` receives 1, 2, 3 or 5 from the confirm buttons of the unfinished, wrong, passed
     * and game-complete screens. The reward and custom screens call a lambda instead.
     * `onDismissed2` comes only from the close button.
     */
    interface AnswerListener {
        fun onResult(result: Int)
        fun onDismissed2()
    }

    /**
     * The views are `lateinit`, so any show method that runs before this binding throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(savedInstanceState: Bundle?, root: View) {
        closeButton = root.findViewById(R.id.dialog_answer_close)
        cardToast = root.findViewById(R.id.dialog_answer_card_toast)
        awardLayout = root.findViewById(R.id.dialog_answer_award_layout)
        resultToast = root.findViewById(R.id.dialog_answer_result_toast)
        giftbagImage = root.findViewById(R.id.dialog_answer_giftbag)
        awardTagImage = root.findViewById(R.id.dialog_answer_award_tag)
        awardText = root.findViewById(R.id.dialog_answer_award)
        confirmLayout = root.findViewById(R.id.dialog_answer_confirm)
        tagImage = root.findViewById(R.id.dialog_answer_tag)
        confirmButtonText = root.findViewById(R.id.dialog_answer_confirm_btn)
        bannerContainer = root.findViewById(R.id.dialog_answer_banner)
        finishView = root.findViewById(R.id.dialog_answer_finish)
        okToast = root.findViewById(R.id.dialog_answer_ok_toast)
        finishTag = root.findViewById(R.id.dialog_answer_finish_tag)
        awardLogo = root.findViewById(R.id.dialog_dig_award_logo)
        finishToast = root.findViewById(R.id.dialog_answer_finish_toast)
        timeDownText = root.findViewById(R.id.dialog_answer_time_down)


        // `listener` is asserted non-null here, so a null listener throws before `release()` and
        // `dismiss()` run.
        closeButton.setOnClickListener {
            listener!!.onDismissed2()
            release()
            dismiss()
        }
        setOnDismissListener {
        }
    }

    /**
     * Cancels the pending ad load, destroys the rendered ad, resets the video flag, stops the
     * countdown and clears the container, then reports the stored ad position and platform code.
     * It reports even when no ad was shown, using 0, 0 and an empty code. `App.getAdManager()`
     * must be non-null here.
     */
    fun release() {
        bannerLoadTask?.let { bannerContainer.removeCallbacks(it) }
        nativeAd?.destroy()
        CommonUtil.videoAdShowFlag = false
        // 取消定时器
        countdownTimer?.cancel()
        bannerContainer.removeAllViews()
        App.getAdManager()!!.reportLoadSuccess(x, y, adPlatCode)
    }

    /**
     * Called from `onNativeAdRender`, so the countdown begins only once an ad view is attached,
     * whatever `adFlag` is. While it runs, the close button is hidden.
     */
    fun startCountdown() {
        // 重置倒计时时间
        timeDownText.text = "3"
        timeDownText.visibility = View.VISIBLE // 设置为可见
        closeButton.visibility = View.GONE
        // 创建并启动 CountDownHelper
        countdownTimer = CountDownHelper(
            3000L, // 总时长 3 秒
            1000L, // 每秒执行一次
            object : CountDownHelper.TickListener {
                override fun onTick2(millisUntilFinished: Long) {
                    // Integer division truncates; for example, 2400 ms remaining shows "2".
                    val secondsRemaining = (millisUntilFinished / 1000)
                    timeDownText.text = "$secondsRemaining" // 更新 TextView 文本
                }

                // Reveals the close button again. When `adFlag` is true and no ad renders, this
                // never runs, so the close button stays hidden.
                override fun onFinished() {
                    timeDownText.text = "0"
                    timeDownText.visibility = View.GONE // 隐藏 TextView
                    closeButton.visibility = View.VISIBLE
                }
            }
        )
        // 启动定时器
        countdownTimer!!.start()
    }

    /**
     * Shows the "answer in order" prompt for an unanswered level. Its confirm button reports 1.
     */
    fun showUnfinishedLevel(activity: Activity, level: Int) {
        resultType = 1
        // When `adFlag` is false, close is available at once; otherwise it waits for the countdown
        // that an ad render starts.
        if (!CommonUtil.adFlag) {
            timeDownText.text = "3"
            timeDownText.visibility = View.GONE // 隐藏 TextView
            closeButton.visibility = View.VISIBLE
        } else {
            timeDownText.text = "3"
            timeDownText.visibility = View.VISIBLE
            closeButton.visibility = View.GONE
        }
        // The Runnable is stored through `also` before `postDelayed` receives it, so `release()`
        // can cancel it. The delay comes from `CommonUtil.adNativeDelayedTime`. Clearing the
        // container first removes any earlier ad view. The feed ad uses config ad code 10002, the
        // full window width and a height of 160, with this dialog as its callback.
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            // App.getAdManager() and the app config must be non-null when the delayed load runs, or the
            // `!!` throws.
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        cardToast.text = "请您按顺序作答"

        giftbagImage.setImageResource(R.drawable.icon_dialog_answer_order_tag)

        resultToast.text = "您第${level}关还未闯关"
        confirmButtonText.text = "继续闯关"

        tagImage.visibility = View.VISIBLE
        giftbagImage.visibility = View.VISIBLE

        // `release()` runs before the listener so the ad and timer are torn down before the caller
        // reacts.
        confirmLayout.setOnClickListener {
            release()
            listener!!.onResult(1)
            dismiss()
        }
    }

    /**
     * Shows the wrong-answer screen with an encouragement text. Its confirm button reports 2.
     */
    fun showWrongAnswer(activity: Activity) {
        resultType = 2
        if (!CommonUtil.adFlag) {
            timeDownText.text = "3"
            timeDownText.visibility = View.GONE // 隐藏 TextView
            closeButton.visibility = View.VISIBLE
        } else {
            timeDownText.text = "3"
            timeDownText.visibility = View.VISIBLE
            closeButton.visibility = View.GONE
        }

        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)


        cardToast.text = "回答错误"
        resultToast.text = "就要过关了，别放弃"
        confirmButtonText.text = "继续答题"

        giftbagImage.setImageResource(R.drawable.icon_dialog_active_less_tag)

        giftbagImage.visibility = View.VISIBLE
        tagImage.visibility = View.VISIBLE
        finishToast.visibility = View.GONE

        confirmLayout.setOnClickListener {
            release()
            listener!!.onResult(2)
            dismiss()
        }
    }

    /**
     * Shows the passed-level screen with the coin amount and hides the tag image. Its confirm
     * button reports 3.
     */
    fun showPassedLevel(activity: Activity, level: Int, coins: Int) {
        resultType = 3
        if (!CommonUtil.adFlag) {
            timeDownText.text = "3"
            timeDownText.visibility = View.GONE // 隐藏 TextView
            closeButton.visibility = View.VISIBLE
        } else {
            timeDownText.text = "3"
            timeDownText.visibility = View.VISIBLE
            closeButton.visibility = View.GONE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        cardToast.text = "通过第${level}关"
        resultToast.text = "恭喜您获得金币"
        confirmButtonText.text = "继续答题"

        awardLayout.visibility = View.VISIBLE
        awardLogo.visibility = View.GONE
        finishToast.visibility = View.GONE
        tagImage.visibility = View.GONE
        finishTag.visibility = View.GONE

        // The text keeps a leading space; for example, 50 coins displays " +50".
        awardText.text = " +$coins"

        confirmLayout.setOnClickListener {
            release()
            listener!!.onResult(3)
            dismiss()
        }
    }

    /**
     * The button label is `cont`. Its confirm button dismisses the dialog before calling
     * `onAnswer`, which is the reverse of the order in `showCustomResult`.
     */
    fun showRewardResult(
        activity: Activity,
        level: Int,
        coins: Int,
        cont: String,
        onAnswer: () -> Unit
    ) {
        resultType = 4
        if (!CommonUtil.adFlag) {
            timeDownText.text = "3"
            timeDownText.visibility = View.GONE // 隐藏 TextView
            closeButton.visibility = View.VISIBLE
        } else {
            timeDownText.text = "3"
            timeDownText.visibility = View.VISIBLE
            closeButton.visibility = View.GONE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            // Inside the Runnable lambda, `this@AnswerDialog` and the plain `this` in the other
            // methods both refer to the dialog.
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this@AnswerDialog
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        resultToast.text = "恭喜您获得金币"
        confirmButtonText.text = cont

        awardLayout.visibility = View.VISIBLE
        awardLogo.visibility = View.GONE
        finishToast.visibility = View.GONE
        // A label equal to "通关奖励" switches the header to "获取通关奖励" and shows the tag image. Any
        // other label shows "通过第N关" without the tag.
        if (cont == "通关奖励") {
            cardToast.text = "获取通关奖励"
            tagImage.visibility = View.VISIBLE
        } else {
            cardToast.text = "通过第${level}关"
            tagImage.visibility = View.GONE
        }
        finishToast.visibility = View.GONE
        finishTag.visibility = View.GONE

        awardText.text = " +$coins"

        confirmLayout.setOnClickListener {
            release()
            dismiss()
            onAnswer()
        }
    }

    /**
     * Shows a level-passed screen with no coin amount: the award layout and result text are
     * hidden, and the finish toast, finish tag and award logo are shown. `toast` becomes the
     * button label.
     */
    fun showCustomResult(
        activity: Activity,
        level: Int,
        toast: String,
        onAnswer: () -> Unit
    ) {
        resultType = 5
        if (!CommonUtil.adFlag) {
            timeDownText.text = "3"
            timeDownText.visibility = View.GONE // 隐藏 TextView
            closeButton.visibility = View.VISIBLE
        } else {
            timeDownText.text = "3"
            timeDownText.visibility = View.VISIBLE
            closeButton.visibility = View.GONE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this@AnswerDialog
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)


        cardToast.text = "通过第${level}关"
        resultToast.text = ""
        confirmButtonText.text = toast

        tagImage.visibility = View.VISIBLE
        awardLogo.visibility = View.VISIBLE
        finishToast.visibility = View.VISIBLE
        finishTag.visibility = View.VISIBLE
        awardLayout.visibility = View.GONE
        resultToast.visibility = View.GONE

        confirmLayout.setOnClickListener {
            release()
            onAnswer()
            dismiss()
        }
    }

    /**
     * Shows the all-levels-complete screen with `finishView` and `okToast`, and hides the rest.
     * Its confirm button reports 5.
     */
    fun showGameComplete(activity: Activity) {
        resultType = 6
        if (!CommonUtil.adFlag) {
            timeDownText.text = "3"
            timeDownText.visibility = View.GONE // 隐藏 TextView
            closeButton.visibility = View.VISIBLE
        } else {
            timeDownText.text = "3"
            timeDownText.visibility = View.VISIBLE
            closeButton.visibility = View.GONE
        }
        bannerContainer.postDelayed(Runnable {
            bannerContainer.removeAllViews()
            App.getAdManager()!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.getAdManager()!!.showFeedAd(
                activity,
                100151,
                bannerContainer,
                10002,
                Utils.getWindowWidth(activity),
                160,
                this
            )
        }.also { bannerLoadTask = it }, CommonUtil.adNativeDelayedTime)

        cardToast.text = "完成通关"
        okToast.text = "恭喜您，打遍天下无敌手，完成通关！"
        confirmButtonText.text = "退出游戏"

        awardLayout.visibility = View.GONE
        awardLogo.visibility = View.GONE
        finishToast.visibility = View.GONE
        okToast.visibility = View.VISIBLE
        resultToast.visibility = View.GONE
        tagImage.visibility = View.GONE
        cardToast.visibility = View.GONE
        finishView.visibility = View.VISIBLE
        // This overrides the VISIBLE set earlier when `adFlag` is false. The close button returns
        // only if an ad renders and its countdown finishes.
        closeButton.visibility = View.GONE
        finishTag.visibility = View.GONE
        giftbagImage.visibility = View.GONE

        confirmLayout.setOnClickListener {
            release()
            listener!!.onResult(5)
            dismiss()
        }
    }

    override fun getLayoutResId(savedInstanceState: Bundle?) = R.layout.dialog_answer

    override fun getWidthRatio() = 1.0f

    override fun getDimAmount() = 0.5f

    override fun getAnimationStyle() = R.style.CenterDialogAnimation

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Stretches the window to the full screen height in pixels. It also disables back-press and
     * outside-touch cancelling, which leaves the close and confirm buttons as the only ways out.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val metrics = context.resources.displayMetrics
        val screenHeight = metrics.heightPixels
        window?.attributes?.height = screenHeight
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Keeps the ad so `release()` can destroy it, attaches its view, then starts the countdown.
     * The countdown runs even when `adFlag` is false, hiding the close button for about 3 seconds.
     */
    override fun onNativeAdRender(
        x: Int,
        y: Int,
        adPlatCode: String,
        view: View,
        ad: GMNativeAd?
    ) {
        nativeAd = ad
        bannerContainer.addView(view)
        startCountdown()
    }

    /**
     * Stores the values that `release()` later passes to `reportLoadSuccess`; `adType` and
     * `adNumber` are not kept.
     */
    override fun onAdShow(x: Int, y: Int, adType: Int, adNumber: Int, adPlatCode: String) {
        this.x = x
        this.y = y
        this.adPlatCode = adPlatCode
    }

    /**
     * Only clears the container; the ad object is left for `release()` to destroy.
     */
    override fun onAdPause() {
        bannerContainer.removeAllViews()
    }
}
