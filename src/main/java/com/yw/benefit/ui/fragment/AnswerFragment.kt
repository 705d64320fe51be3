/*
 * Shows one three-option question parsed from a JSON argument, with a feed ad beneath it, and
 * reports the outcome when a countdown ends. lazyLoad fills the list, wires the tap handler and
 * starts a 10-second countdown. The first tap grades the pick, marks the options and restarts the
 * countdown at 4 seconds. When a countdown finishes, answerType picks the route: 0 posts a graded
 * AnswerEvent; otherwise the third question opens AnswerSuccessActivity with the tally, and
 * earlier questions post an AnswerEvent of type 3. The tap handler, the tick callback and
 * onDestroy share the answered flag and countDownTimer.
 */
package com.yw.benefit.ui.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.umeng.analytics.MobclickAgent
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.MVPFragment
import com.yw.benefit.callbacks.ApiCallbacks.EmptyListener
import com.yw.benefit.entity.common.QuestionInfo
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.ui.activity.AnswerActivity
import com.yw.benefit.ui.activity.AnswerSuccessActivity
import com.yw.benefit.ui.adapter.AnswerAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import kotlinx.android.synthetic.main.fragment_answer.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AnswerFragment : MVPFragment<BenefitApiPresenter, EmptyListener>(), EmptyListener, AdEventCallback, RewardAdCallback {
    companion object {  }


    override fun onRewardVerified(verified: Boolean, amount: Float, rewardName: String) {

    }

    /**
     * Raw JSON from the "loadData" argument; it becomes an empty string when the argument is
     * absent, so parsing then yields null.
     */
    private  var loadData: String? = null
    /**
     * While true, tick callbacks return early and leave the countdown text and highlights alone.
     */
    private var answered: Boolean =false
    var countDownTimer: CountDownHelper? = null
    var question: QuestionInfo? = null
    var selectedAnswer: QuestionInfo.AnswerInfo? = null
    private var nativeAd: GMNativeAd? = null
    var answerType: Int = 0
    /**
     * 1 when the chosen option matches rightAnswer, otherwise 0, including when no option was
     * tapped before the countdown ended.
     */
    var answerResult: Int = 0
    private var adPosition: Int = 0
    private var adSlot: Int = 0
    private val answerAdapter = AnswerAdapter()


    /**
     * Keeps the shown ad's position, slot and platform code so that onDestroy can report them; if
     * no ad was shown they stay 0 and their initial values.
     */
    override fun onAdShow(adPosition: Int, adSlot: Int, subType: Int, subId: Int, adPlatCode: String) {
        this.adPosition = adPosition
        this.adSlot = adSlot
        this.adPlatCode = adPlatCode
    }

    private var questionType: Int? = 0
    private var adCode = ""
    /**
     * -1 means nothing chosen yet; the tap handler uses it to accept only the first tap.
     */
    var selectedPosition = -1
    override fun getLayoutId(): Int {
        return R.layout.fragment_answer
    }

    override fun shouldLazyLoad(): Boolean {
        return false
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    var clickPosition: Int? = 0

    private val adManager = AdPresenter()

    /**
     * Runs the whole setup; EventBus registration here is matched by the unregister in onDestroy.
     */
    override fun lazyLoad() {
        EventBus.getDefault().register(this)
        loadData = arguments?.getString("loadData") ?: ""
        questionType = arguments?.getInt("type")
        answerType = arguments?.getInt("answerType") ?: 0
        clickPosition = arguments?.getInt("mClickPosition", 0) ?: 0
        // A parse failure leaves question null, and the question!! accesses below then throw.
        question = try {
            CommonUtil.gson.fromJson(loadData, QuestionInfo::class.java)
        } catch (e: Exception) {
            null
        }
        val manager = LinearLayoutManager(context)
        var rightFlag = 0

        val answerInfos = ArrayList<QuestionInfo.AnswerInfo>()
        val answerInfo = QuestionInfo.AnswerInfo()
        answerInfo.content = question!!.answerA
        answerInfo.option = "A"
        answerInfo.isRithtFlag = 0
        val answerInfo2 = QuestionInfo.AnswerInfo()
        answerInfo2.content = question!!.answerB
        answerInfo2.option = "B"
        answerInfo2.isRithtFlag = 0
        val answerInfo3 = QuestionInfo.AnswerInfo()
        answerInfo3.content = question!!.answerC
        answerInfo3.option = "C"
        answerInfo3.isRithtFlag = 0
        answerInfos.add(answerInfo)
        answerInfos.add(answerInfo2)
        answerInfos.add(answerInfo3)
        // Turns the right letter into an index into the adapter's list, which is question.answers;
        // for example "B" gives 1. Any other value leaves rightFlag at 0.
        when (question!!.rightAnswer) {
            "A" -> rightFlag = 0
            "B" -> rightFlag = 1
            "C" -> rightFlag = 2
        }
        answerAdapter.answerList = question!!.answers
        answer_question.text = question!!.question

        // The title number is clickPosition plus one, so position 0 reads as question 1.
        item_question_cont.text = "第" + (clickPosition!!+1) + "题"

        answer_recyclerView.layoutManager = manager
        answer_recyclerView.adapter = answerAdapter
        answer_recyclerView.setFocusable(false)

        // Sets the feed ad id from app config slot 10016, then renders the ad into answer_banner
        // at window width and height 160, with this fragment receiving the callbacks.
        App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10016).getCsjMergeCode())
        App.feedAds.showFeedAd(activity!!,100161,answer_banner, 10016,Utils.getWindowWidth(context),160,this)

        answerAdapter.setClickListener(object : AnswerAdapter.AnswerClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // Only the first tap counts; once a position is chosen, later taps change nothing.
                if (selectedPosition != -1) {
                    return

                }
                selectedAnswer = answerAdapter.answerList[position]
                selectedPosition = position

                when (itemView.id) {
                    // Only taps on the item_answer_cont view grade the answer; taps on any other
                    // view of the row do nothing.
                    R.id.item_answer_cont -> {
                        answered = true
                        countDownTimer?.cancel()

                        if (RetrofitManagerUtil.mDebug) Log.i("DDDDD", "DDD:rightFlag-getAnswer:" + question!!.rightAnswer + "  DDD:rightFlag-mAnswerInfo:" + selectedAnswer!!.option)

                        // Compares letters without regard to case. A right pick gets flag 1; a
                        // wrong pick gets flag 2 and the right option gets flag 1, so both rows
                        // are redrawn.
                        if (question!!.rightAnswer.equals(selectedAnswer!!.option,true) ) {
                            answerResult = 1
                            answerAdapter.answerList[position].isRithtFlag = 1
                            answerAdapter.notifyItemChanged(position)
                        } else {
                            answerResult = 0
                            answerAdapter.answerList[position].isRithtFlag = 2
                            answerAdapter.notifyItemChanged(position)

                            answerAdapter.answerList[rightFlag].isRithtFlag = 1
                            answerAdapter.notifyItemChanged(rightFlag)
                        }
                        Log.i("DDDDD", "DDD:rightFlag-click:$answerResult")

                        // Cleared again so the new 4-second timer's ticks can update the text; the
                        // old timer was cancelled above while the flag was true.
                        answered = false
                        item_question_time_down.text =  "4"

                        // Replaces the running timer, so onFinished fires once for this question,
                        // 4 seconds after the tap rather than at the end of the original 10
                        // seconds.
                        startCountDown(1000 * 4L, rightFlag)
                    }
                    else -> {

                    }
                }
            }

        })

        // 延时时间，10秒
        startCountDown(1000 * 10L, rightFlag)

        stub()
    }

    /**
     * Counts down int milliseconds in 1000 ms steps and stores the helper in countDownTimer so
     * that a tap or onDestroy can cancel it.
     */
    fun startCountDown(int: Long, rightFlag: Int) {
        countDownTimer = CountDownHelper(int, 1000, object : CountDownHelper.TickListener {
            override fun onTick2(millisUntilFinished: Long) {
                if (answered) return

                // Whole seconds by integer division: 3999 ms gives 3 and 999 ms gives 0, and a
                // tick at 0 reveals the right option if nothing was tapped.
                val downTime = millisUntilFinished / 1000
                if (!answered && downTime == 0L) {
                    answerAdapter.answerList[rightFlag].isRithtFlag = 1
                    answerAdapter.notifyItemChanged(rightFlag)
                }
                item_question_time_down.text = downTime.toString()
            }

            override fun onFinished() {
                // The level grid (QuestionActivity, which passes no answerType) takes each answer
                // itself: 1 right, -1 wrong, with the chosen option.
                if (answerType == 0) {
                    // With no tap, answerResult is still 0, so the event carries -1 and an empty
                    // option.
                    EventBus.getDefault().post(CommonEvent.AnswerEvent(if (answerResult == 1) 1 else -1, activity!!, question!!.id, answerResult, selectedAnswer?.option ?: ""))
                    return
                }

                // clickPosition 2 is the third question, which ends the set instead of passing
                // control back.
                if (clickPosition!!+1 == 3) {
                    Log.i("DDDDD", "DDD:rightFlag-la-num:$answerResult")
                    Log.i("DDDDD", "DDD:rightFlag-la-question:" + question!!.id)

                    val answerRecord = StringBuilder()
                    // Appends this question as "id:result" to the record held by AnswerActivity;
                    // for example id 57 answered right adds "57:1".
                    answerRecord.append((activity as AnswerActivity).getAnswerRecord()).append(question!!.id).append(':').append(answerResult)

                    // The activity's count does not yet include this question, so a right answer
                    // adds one before the count is passed on.
                    var rightNum = (activity as AnswerActivity).getRightNum()

                    if (answerResult == 1) {
                        rightNum++
                    }


                    val intent = Intent(context, AnswerSuccessActivity::class.java)
                    intent.putExtra("rightNum", rightNum)
                    intent.putExtra("questionParam", answerRecord.toString())
                    intent.putExtra("answerType", answerType)
                    startActivity(intent)
                    activity!!.finish()

                } else {
                    Log.i("DDDDD", "DDD:rightFlag-i-num:$answerResult")
                    Log.i("DDDDD", "DDD:rightFlag-i-question:" + question!!.id)
                    // Type 3 tells the listener that this question is done and the set continues.
                    EventBus.getDefault().post(CommonEvent.AnswerEvent(3, activity!!, question!!.id, answerResult, ""))
                }
            }
        })
        countDownTimer?.start()
    }

    override fun onResume() {
        super.onResume()
        // Page tracking with MobclickAgent is skipped in debug builds; onPause applies the same
        // condition to onPageEnd.
        if (!RetrofitManagerUtil.mDebug) {
            MobclickAgent.onPageStart("AnswerFragment")
        }
    }

    override fun onReload3() {
        showLoading()
        stub()
    }

    /**
     * Any ad-loading event hides the loading view opened by onReload3.
     */
    @Subscribe
    fun aDLoadingEvent(arcConverEvent: CommonEvent.ADLoadingEvent) {
        dismissLoading()
    }

    @Subscribe
    fun questonReslut(answerEvent: CommonEvent.AnswerEvent) {
        if (answerEvent.type == -2) {
            return
        }
    }

    override fun onVisible() {

    }

    /**
     * Releases the reward loader and empties the banner whenever the fragment becomes hidden.
     */
    override fun onInvisible() {
        super.onInvisible()
        App.feedAds.destroyRewardLoader()
        answer_banner.removeAllViews()
    }

    override fun onPause() {
        super.onPause()
        if (!RetrofitManagerUtil.mDebug) {
            MobclickAgent.onPageEnd("AnswerFragment")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        // Reports the values stored by onAdShow.
        App.feedAds!!.reportLoadSuccess(adPosition, adSlot, adPlatCode)

        EventBus.getDefault().unregister(this)

        // Setting answered and cancelling the timer stops further ticks and keeps onFinished from
        // touching views or posting events after destruction.
        answered = true
        countDownTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    private var adPlatCode = ""

    override fun onAdPause() {

        answer_banner.removeAllViews()
    }

    override fun onAdVideoCached() {

    }

    override fun onNativeAdRender(adCode: Int, setting: Int, adPlatCode: String, view: View, listener: GMNativeAd?) {
        try {
            answer_banner.removeAllViews()
            // Kept so that onDestroy can destroy the rendered native ad.
            nativeAd = listener
            answer_banner.addView(view)
            // Half a second after the ad is added, a question with status 1 posts an AnswerEvent
            // of type -1 with zero ids; any exception in this block is caught and ignored.
            answer_banner.postDelayed(  {
                if (question!!.status == 1) {
                    EventBus.getDefault().post(CommonEvent.AnswerEvent(-1, activity!!, 0, 0, ""))
                }
            },500)
        } catch (e: Exception) {
        }
    }

    private fun stub() {}
}
