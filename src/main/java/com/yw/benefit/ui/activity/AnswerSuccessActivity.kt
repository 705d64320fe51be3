/*
 * Shows the result screen after a round of questions and walks the user through up to two reward
 * videos that claim and then double the coin prize. handleIntent reads the round's extras, asks
 * BenefitApiPresenter for the prize, requests a reward video and, after a short delay, loads a
 * feed ad into the banner. AnswerCoinListener callbacks store the server's coinsKey and double
 * count and update the coin text and dialog. Button clicks play the next video according to
 * videoStep, and onVideoStepChanged advances that step and saves the prize. Ad callbacks record
 * the shown ad so onDestroy can report it.
 */
package com.yw.benefit.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.AnswerCoinListener
import com.yw.benefit.dialog.MainCoinDialog
import com.yw.benefit.entity.common.AnswerCoin
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import kotlinx.android.synthetic.main.activity_answer_success.*
import org.greenrobot.eventbus.EventBus

class AnswerSuccessActivity : NBaseMVPActivity<BenefitApiPresenter, AnswerCoinListener>(), View.OnClickListener, AnswerCoinListener,AdEventCallback,RewardAdCallback {
    /**
     * Button stage. 0 means no video has been watched yet, 1 means the first video is done and the
     * double offer is shown, and 2 means both are done, so the button just finishes.
     * onVideoStepChanged advances it and onClick reads it.
     */
    private var videoStep = 0
    private var answerType=0
    /**
     * doubleCoinCount and coinsKey both come from onAnswerCoin. Until that callback arrives, they
     * keep their initial values.
     */
    private var doubleCoinCount = 0
    private var expressAd: TTNativeExpressAd? = null
    /**
     * adCategory, adPosition and adPlatCode are filled by onAdShow and reported in onDestroy. If
     * no ad was shown, the report uses 0, 0 and an empty code.
     */
    private var adCategory=0
    private var adPosition=0
    private var questionId = ""
    private var coinsKey=""
    private val adManager = AdPresenter()
    private val mainCoinDialog by lazy { MainCoinDialog(this) }
    private var adPlatCode=""

    override fun getLayoutId(): Int {
        return R.layout.activity_answer_success
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Sizes the status spacer to the status bar height so content starts below it.
        layoutParams.height = CommonUtil.getStatusBarHeight(this)
        answer_success_status.layoutParams = layoutParams
        handleIntent(intent)
        CommonUtil.setReqVideoRewardTypeFlag(false)
        answer_success_back.setOnClickListener(this)
        answer_success_again_layout.setOnClickListener(this)
        answer_success_exit.setOnClickListener(this)
    }

    /**
     * A missing rightNum counts as 0 and takes the fail branch. A missing questionParam becomes an
     * empty string before it is sent to the presenter.
     */
    fun handleIntent(mIntent: Intent) {
        val rightNum = mIntent.getIntExtra("rightNum", 0)
        questionId = mIntent.getStringExtra("questionParam")?: ""
        answerType = mIntent.getIntExtra("answerType", 0)
        presenter.getQuestionPriseD(questionId, rightNum, answerType, this)
        answer_success_again.text = "领取金币"
        if (rightNum != 0) {
            answer_success_avatar_tag.setImageResource(R.drawable.icon_yw_answer_success_tag)
            answer_success_toast.text = "答对${rightNum}道，恭喜您获得金币"
        } else {
            answer_success_avatar_tag.setImageResource(R.drawable.icon_yw_answer_end_fail_tag)
            answer_success_toast.text = "答对${rightNum}道，请再接再厉"
        }
        //获取激励视频。
        adManager.showRewardVideoAd(this, 100050, 10005)
        // Waits 500 ms and skips the work if the activity is already closing. The feed ad fills
        // the window width at height 160 and reports back through this activity's AdEventCallback.
        answer_success_coin.postDelayed({
            if (isFinishing || isDestroyed) return@postDelayed
            App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10002).csjMergeCode)
            App.feedAds!!.showFeedAd(
                this@AnswerSuccessActivity,
                100161,
                answer_success_banner,
                10002,
                Utils.getWindowWidth(this@AnswerSuccessActivity),
                160,
                this@AnswerSuccessActivity
            )
        }, 500)
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.answer_success_back,R.id.answer_success_exit->
                finish()
            R.id.answer_success_again_layout->{
                // 开始播放下一个视频
                when(videoStep){
                    0->{
                        showLoading()
                        App.splashAds.showRewardVideoAd(this, 100051, 10005)
                        App.splashAds.onActivityResume(this)

                    }
                    1->{
                        showLoading()
                        App.splashAds.showRewardVideoAd(this, 100052, 10005)
                        App.splashAds.onActivityResume(this)
                    }
                    2->{
                        // 开始下一局
                        finish()
                    }
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        expressAd?.destroy()
        answer_success_banner.removeAllViews()
        // Reports the last ad recorded by onAdShow once the banner views are removed.
        App.feedAds!!.reportLoadSuccess(adCategory,adPosition, adPlatCode)
    }

    /**
     * Stores the key and double count that the later save calls in onVideoStepChanged depend on.
     */
    override fun onAnswerCoin(answerCoin: AnswerCoin) {
        doubleCoinCount = answerCoin.doubleCount
        coinsKey=answerCoin.coinsKey
        answer_success_coin.text = "+${answerCoin.coins}"
    }

    /**
     * The dialog is configured at once but shown only after 500 ms, and only if the activity is
     * still alive. This avoids showing a window on a finishing activity.
     */
    override fun onCountChanged(coin: Int) {
        answer_success_coin.text = "+$coin"
        mainCoinDialog.showCoinDialog(this,100164,10016,CommonInfo.getAppConfig()!!.getSingleAdCode(10016).csjMergeCode,"",coin,"开心收下"){
        }
        EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1,this))
        answer_success_coin.postDelayed({
            if (!isFinishing && !isDestroyed) mainCoinDialog.show()
        },500)
    }

    /**
     * Same flow as onCountChanged with a different position code. It also hides the exit button
     * and states in the toast that the reward was doubled.
     */
    override fun onProgressChanged(progress: Int) {
        answer_success_exit.visibility=View.GONE
        answer_success_coin.text = "+$progress"
        answer_success_toast.text="恭喜您，奖励翻倍了，获得"+progress+"个金币"
        mainCoinDialog.showCoinDialog(this,100163,10016,CommonInfo.getAppConfig()!!.getSingleAdCode(10016).csjMergeCode,"",progress,"开心收下"){
        }
        EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1,this))
        answer_success_coin.postDelayed({
            if (!isFinishing && !isDestroyed) mainCoinDialog.show()
        },500)
    }
    /**
     * Each call moves one stage forward. From 0 it sets 1, labels the button with the multiplier
     * and saves the base prize. For example, doubleCoinCount 2 gives "金币翻倍 x2", while 0 leaves no
     * suffix. From 1 it sets 2 and saves the doubled prize. Later calls do nothing.
     */
    override fun onVideoStepChanged() {
        Log.i("DDDDMMM", "DDD:::=eventSource==ac-isVideoFlag===:::" + videoStep)
        when(videoStep){
            0->{
                videoStep=1
                val doubleTxt = if (doubleCoinCount > 0) "x" + doubleCoinCount else ""
                answer_success_vidoe_tag.visibility=View.VISIBLE
                answer_success_again.text="金币翻倍 $doubleTxt"
                presenter.saveQuestionPrize2(coinsKey,answerType,this)
            }
            1->{
                videoStep=2
                answer_success_vidoe_tag.visibility=View.GONE
                answer_success_again.text="再来一局"
                presenter.saveQuestionPrizeDouble2(coinsKey,answerType,this)
            }
            else->{}
        }
    }

    /**
     * Clears the banner first so that only the latest rendered ad view stays in it.
     */
    override fun onNativeAdRender(adType: Int, adCode: Int, adPlatCode: String, view: View, ad: GMNativeAd?) {
        answer_success_banner.removeAllViews()
        answer_success_banner.addView(view)
    }

    override fun onAdDismiss() {
        answer_success_banner.removeAllViews()
    }

    override fun onAdShow(adCategory: Int, adPosition: Int, type: Int, adCode: Int, adPlatCode: String) {
        this.adCategory=adCategory
        this.adPosition=adPosition
        this.adPlatCode=adPlatCode
    }

    override fun onReward(rewardVerify: Boolean, rewardAmount: Float, rewardName: String) {
    }


}
