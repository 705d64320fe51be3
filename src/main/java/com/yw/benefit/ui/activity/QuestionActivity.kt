/*
 * Runs a grid of quiz levels. It loads the question list through BenefitApiPresenter, lets the
 * user open a level, and chains presenter calls, reward-video ads and AnswerDialog screens around
 * each answer. Clicking a level calls startQuestion. Its Boolean reply either opens AnswerActivity
 * or, when an answer event from EventBus is pending, submits that answer. The award reply then
 * leads either to a direct prize claim or to a chest unlocked by a reward video. The fields
 * answerEvent, videoFlag, rewardType and clickPosition carry state between these asynchronous
 * callbacks, so each callback acts on whatever the previous step left in them.
 */
package com.yw.benefit.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.dialog.AnswerDialog
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.entity.common.Question
import com.yw.benefit.entity.common.QuestionInfo
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.adapter.QuestionAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as its own listener for presenter replies, the reward-video ad, the back button and
 * AnswerDialog buttons, so every callback reads and writes the same fields below.
 */
class QuestionActivity : NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.QuestionListener>(),
    View.OnClickListener, ApiCallbacks.QuestionListener, RewardAdCallback, AnswerDialog.AnswerListener {
    private val adapter = QuestionAdapter()
    /**
     * Replaced by each onQuestion reply and then handed to the adapter.
     */
    private var questionList: ArrayList<QuestionInfo> = arrayListOf()
    /**
     * Set by a grid click, by dialog button 3 or by a verified ad with videoFlag 1. The EventBus
     * handler dereferences it with !!, so it throws if an event arrives before any level is
     * chosen.
     */
    var currentQuestion: QuestionInfo? = null
    /**
     * Zero-based index of currentQuestion in adapter.questionList.
     */
    var clickPosition = 0
    private var currentAnswerNum=0
    /**
     * A non-null value switches onBooleanData from opening a level to submitting this answer.
     */
    private var answerEvent: CommonEvent.AnswerEvent? = null
    /**
     * Keeps the last-level answer for the prize claims in onRewardVerify.
     */
    private var prizeEvent: CommonEvent.AnswerEvent? = null
    var dialog: AnswerDialog? = null
    var videoFlag=0//0:什么事都不做/1，答题/2，开宝箱
    /**
     * videoFlag also takes the value 3, used for the chest offered between levels.
     */
    var rewardType=0//1、第1次看完视频2、第2次看完视频

    /**
     * Left empty; what happens after a rewarded video is handled in onRewardVerify.
     */
    override fun onRewardVerified(
        rewardVerify: Boolean,
        rewardAmount: Float,
        rewardName: String
    ) {

    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Sizes the question_status view to the status bar height so the content starts below the
        // bar.
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = CommonUtil.getStatusBarHeight(this)
        (findViewById<View>(R.id.question_status)).layoutParams = params
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR//设置状态栏字体颜色
        // Lays the levels out three per row.
        val layoutManager = GridLayoutManager(this, 3)
        (findViewById<RecyclerView>(R.id.question_recycler)).layoutManager = layoutManager
        (findViewById<RecyclerView>(R.id.question_recycler)).adapter = adapter
        loadQuestions()
        bindLoadSir(findViewById<ConstraintLayout>(R.id.question_layout))//初始化加载布局容器
        findViewById<FrameLayout>(R.id.question_back).setOnClickListener(this)
        adapter.setChangeListener(object : QuestionAdapter.OnQuestionClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only taps on the item_question_cont view react.
                if (view.id == R.id.item_question_cont) {
                    currentQuestion = adapter.questionList[position]
                    clickPosition=position
                    Log.i("DDDDD","DDD:mQuestionInfo:"+CommonUtil.entity2String(currentQuestion))
                    // A level with status 2 only gets a toast. Any other level asks the presenter
                    // through startQuestion, and onBooleanData handles the reply.
                    if (currentQuestion!!.status == 2)
                    {
                        Utils.showLong("您已经打过这道题了")
                    } else {
                        presenter.startQuestion(currentQuestion!!.id, this@QuestionActivity)
                    }

                }
            }
        })
    }

    fun loadQuestions() {
        presenter.loadAllQuestions(this@QuestionActivity)
    }

    //EventBus 消息订阅方法
    @Subscribe
    fun questonReslut(answerEvent: CommonEvent.AnswerEvent) {
        // Storing the event makes the next onBooleanData submit it instead of opening a level.
        this.answerEvent = answerEvent
        dialog = AnswerDialog(answerEvent.activity, this@QuestionActivity)
        // Type 1 runs startQuestion again, and its reply submits the answer. Type -1 does the
        // same, but also marks the level status 1 locally and shows the wrong-answer dialog. Any
        // other type only stores the event and replaces the dialog.
        if (answerEvent.type == 1) {
            presenter.startQuestion(currentQuestion!!.id, this@QuestionActivity)

        } else if (answerEvent.type == -1) {
            presenter.startQuestion(currentQuestion!!.id, this@QuestionActivity)
            currentQuestion!!.status=1
            dialog!!.showWrongAnswer(this)
            dialog!!.show()
        }

    }

    override fun onClick(view: View?) {
        if (view!!.id == R.id.question_back) {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        // Resets to the opening path, so the next startQuestion reply opens a level. A fresh
        // dialog is bound to this activity.
        answerEvent=null
        dialog = AnswerDialog(this@QuestionActivity, this@QuestionActivity)
    }


    override fun onReload2() {
        showLoading()
        // The loading view is hidden after a fixed 1200 ms, whether or not the reload has
        // finished.
        findViewById<FrameLayout>(R.id.question_games_tag).postDelayed(
            {
                dismissLoading()
            },
            1200,
        )
        loadQuestions()

    }


    override fun onQuestion(data: Question) {
        Log.i("DDDDD","DD:onAllQuestions-data:"+CommonUtil.entity2String(data))
        questionList = data.list
        // currentAnswerNum ends as the position after the last entry whose status is 2 (the level
        // to play next). If no entry has status 2, it keeps its previous value, initially 0.
        for (questionInfo in questionList){
            if (questionInfo.status==2){
                currentAnswerNum=questionList.indexOf(questionInfo)+1
            }
        }

        // currentAnswerNum is passed to the adapter as its selected position.
        adapter.setSelectedPosition(currentAnswerNum)
        adapter.questionList = questionList
        Log.i("DDDDDD","DDD:mCurrentAnswerNum-init:"+currentAnswerNum)

    }

    override fun onBooleanData(data: JsonData<Boolean>) {
        val answerFlag=data.data
        Log.i("DDDDD","DDDD:mAnswerEvent:"+answerEvent)
        Log.i("DDDDD","DDDD:answerFlag:"+answerFlag)

        // With a pending answer event, the Boolean value is ignored and the answer is submitted;
        // the reply arrives in onAnswerAwardData.
        if (answerEvent != null) {
            presenter.submitQuestionAnswer(
                answerEvent!!.questionId,
                answerEvent!!.answerSelect,
                this@QuestionActivity
            )
        } else {
            // Throws if the reply carries no data. True opens AnswerActivity with the whole list
            // and the chosen question as JSON. False shows the unfinished-level dialog with the
            // one-based number of the next level: with the first three levels done,
            // currentAnswerNum is 3 and level 4 is shown.
            if (answerFlag!!){
                videoFlag=0
                val intent = Intent(this@QuestionActivity, AnswerActivity::class.java)
                val json = CommonUtil.gson.toJson(adapter.questionList)
                intent.putExtra("questionsJ", json)
                intent.putExtra("questionJ", CommonUtil.entity2String(currentQuestion))
                startActivity(intent)
            }else{
                dialog!!.showUnfinishedLevel(this@QuestionActivity,currentAnswerNum+1)
                dialog!!.show()
            }


        }


    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onAnswerAwardData(data: JsonData<AnswerAward>) {
        Log.i("DDDDDD","DDD:answerAward:"+CommonUtil.entity2String(data))
        if (answerEvent!=null) {
            // Wrong answers stop here; questonReslut has already shown their dialog.
            if (answerEvent!!.type == -1) {
                return
            }
            Log.i("DDDDD-v1QuestonReslut", "DDDD:v1QuestonReslut-mClickPosition===:" + clickPosition)
            Log.i("DDDDD-v1QuestonReslut", "DDDD:v1QuestonReslut-mCurrentAnswerNum===:" + currentAnswerNum)
            Log.i("DDDDD-v1QuestonReslut", "DDDD:v1QuestonReslut-mClickPosition===:" + clickPosition)
            // A chest is offered when the player answered the next unplayed level, that level is
            // not the last, and its one-based number is a multiple of 3. Example: currentAnswerNum
            // 5, clickPosition 5, 12 levels gives (5+1)%3 == 0, so the chest appears.
            // clickPosition 4 would go to the direct claim instead.
            if (currentAnswerNum == clickPosition && clickPosition!=adapter.questionList.size-1 && (clickPosition+1)%3==0) {
                videoFlag=3
                dialog!!.showCustomResult(this@QuestionActivity,clickPosition+1,"打开宝箱")
                {
                    // Both ad ids come from app-config entry 10005. When the video is verified,
                    // onRewardVerify takes branch 3 and claims the prize.
                    AdPresenter().apply {
                        this.setRewardAdIds(
                            this@QuestionActivity,
                            CommonInfo.getAppConfig()!!.getSingleAdCode(10005).csjMergeCode,
                            CommonInfo.getAppConfig()!!.getSingleAdCode(10005).ylhCode,
                        )
                        this.loadRewardVideoAd(
                            this@QuestionActivity,
                            100051,
                            10005,
                            this@QuestionActivity
                        )
                    }
                }
                dialog!!.show()

            } else if(clickPosition<adapter.questionList.size-1){
                // The sign is the user id, question id and timestamp concatenated as strings and
                // encrypted with CommonUtil.AECKEY. The same timestamp goes to the presenter so
                // both parts match.
                val timeStamp: Long = System.currentTimeMillis()
                val sign = Utils.CBCEncrypt(CommonInfo.userId().toString()+answerEvent!!.questionId.toString()+timeStamp.toString(), CommonUtil.AECKEY)
                presenter.claimQuestionPrize(answerEvent!!.questionId, timeStamp, sign, this@QuestionActivity)
            }
            else{
                // This is the final level. Its event is copied because answerEvent may be cleared
                // before the video is verified.
                prizeEvent = answerEvent
                dialog!!.showCustomResult(this@QuestionActivity,clickPosition+1,"打开宝箱")
                {
                    // videoFlag 2 with rewardType 1 marks the first of the two videos for the last
                    // level.
                    videoFlag=2
                    rewardType=1
                    AdPresenter().apply {
                        this.setRewardAdIds(
                            this@QuestionActivity,
                            CommonInfo.getAppConfig()!!.getSingleAdCode(10005).csjMergeCode,
                            CommonInfo.getAppConfig()!!.getSingleAdCode(10005).ylhCode,
                        )
                        this.loadRewardVideoAd(
                            this@QuestionActivity,
                            100051,
                            10005,
                            this@QuestionActivity
                        )
                    }
                }
                dialog!!.show()
            }
    }
    }

    override fun onStatusG(data: Int) {
        Log.i("DDDDDD","DDD:data:"+data)
        // -1 produces no dialog. Any other value reloads the list so that level statuses refresh.
        if (data!=-1) {
           loadQuestions();
            // In the rewardType 1 case, the value is shown as the reward, and the button starts a
            // second video with rewardType 2. videoFlag is still 2, so that video's verification
            // claims again with prizeEvent, and this method then takes the rewardType 2 branch.
            if (rewardType==1){
                dialog!!.showRewardResult(this@QuestionActivity,clickPosition+1,data,"通关奖励")
                {
                    rewardType=2
                    AdPresenter().apply {
                        this.setRewardAdIds(
                            this@QuestionActivity,
                            CommonInfo.getAppConfig()!!.getSingleAdCode(10005).csjMergeCode,
                            CommonInfo.getAppConfig()!!.getSingleAdCode(10005).ylhCode,
                        )
                        this.loadRewardVideoAd(
                            this@QuestionActivity,
                            100052,
                            10005,
                            this@QuestionActivity
                        )
                    }
                }
                dialog!!.show()
            }else
            if (rewardType==2){//第2次看完视频
                answerEvent=null
                dialog!!.showRewardResult(this@QuestionActivity,clickPosition+1,data,"开心收下")
                {
                    // After the reward is accepted, the same dialog is reused for the
                    // game-complete screen after 100 ms.
                    findViewById<FrameLayout>(R.id.question_games_tag).postDelayed(
                        {
                            dialog!!.showGameComplete(this@QuestionActivity)
                            dialog!!.show()
                        },
                        100,
                    )

                }
                dialog!!.show()
            }
            else{
                // For ordinary levels, the answer state is cleared and the passed-level dialog
                // shows the one-based level number and the value.
                answerEvent=null
                dialog!!.showPassedLevel(this@QuestionActivity,clickPosition+1,data)
                dialog!!.show()
            }


        }

    }


    override fun onResult(which: Int) {
        // which comes from AnswerDialog buttons; values other than 1, 2, 3 and 5 are ignored.
        when (which){
            1->{
                // videoFlag 1 makes the verified video open the next unplayed level.
                videoFlag=1
                AdPresenter().apply {
                    this.setRewardAdIds(
                        this@QuestionActivity,
                        CommonInfo.getAppConfig()!!.getSingleAdCode(10005).csjMergeCode,
                        CommonInfo.getAppConfig()!!.getSingleAdCode(10005).ylhCode,
                    )
                    this.loadRewardVideoAd(
                        this@QuestionActivity,
                        100053,
                        10005,
                        this@QuestionActivity
                    )
                }
            }
            2->{
                // Posts a type -2 event; questonReslut acts only on types 1 and -1.
                EventBus.getDefault().post(CommonEvent.AnswerEvent(-2,this@QuestionActivity,0,0,""))
            }
            3->//确认并看下一答案
            {
                Log.i("DDDDD","DDDD:mClickPosition===:"+clickPosition)
                Log.i("DDDDD","DDDD:size===:"+adapter.questionList.size)
                // On the last level nothing happens. Otherwise clickPosition and currentQuestion
                // advance by one, and AnswerActivity opens after 500 ms with the same extras as a
                // normal start.
                if (clickPosition<adapter.questionList.size-1){
                    clickPosition++
                    currentQuestion=adapter.questionList[clickPosition]
                    videoFlag=0
                    findViewById<FrameLayout>(R.id.question_games_tag).postDelayed(
                        {
                            val intent = Intent(this@QuestionActivity, AnswerActivity::class.java)
                            val json = CommonUtil.gson.toJson(adapter.questionList)
                            intent.putExtra("questionsJ", json)
                            intent.putExtra("questionJ", CommonUtil.entity2String(currentQuestion))
                            startActivity(intent)
                        },
                        500,
                    )
                }
            }
            5->{
               EventBus.getDefault().post(CommonEvent.AnswerEvent(0,this@QuestionActivity,0,0,""))
            }

        }
    }

    override fun onDismissed2() {

        // When a dialog closes with a pending event of non-zero type, a type 0 event is posted.
        // answerEvent is cleared in every case.
        if (answerEvent!=null){
            if (answerEvent!!.type!=0){
                Log.i("DDDD","DDD:onDismiss-mAnswerEvent:"+answerEvent)
                EventBus.getDefault().post(CommonEvent.AnswerEvent(0,this@QuestionActivity,0,0,""))
            }
        }
        answerEvent=null

    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRewardVerify() {
        Log.i("DDDD","DDD:onRewardVerify-videoFlag:"+videoFlag)
        Log.i("DDDD","DDD:onRewardVerify-mCurrentAnswerNum:"+currentAnswerNum)
        Log.i("DDDD","DDD:onRewardVerify-size:"+adapter.questionList.size)
        // videoFlag records which request started the video, so one callback serves all of them.
        when (videoFlag){
            0->{}
            1->{
                // Jumps to currentAnswerNum rather than to the clicked level, so
                // adapter.questionList must hold an entry at that index. videoFlag is reset so a
                // later verification does nothing.
                clickPosition=currentAnswerNum
                currentQuestion=adapter.questionList[clickPosition]
                findViewById<FrameLayout>(R.id.question_games_tag).postDelayed(
                    {
                        val intent = Intent(this@QuestionActivity, AnswerActivity::class.java)
                        val json = CommonUtil.gson.toJson(adapter.questionList)
                        intent.putExtra("questionsJ", json)
                        intent.putExtra("questionJ", CommonUtil.entity2String(currentQuestion))
                        startActivity(intent)
                    },
                    500,
                )
                videoFlag=0
            }
            // Claims the prize for the final question. The event saved when the chest was offered
            // is used, because onDismissed2 and onStatusG clear answerEvent.
            2->{
                // Without a saved last-level event the callback returns without claiming.
                val event = prizeEvent ?: return
                val timeStamp: Long = System.currentTimeMillis()
                val sign = Utils.CBCEncrypt(CommonInfo.userId().toString()+event.questionId.toString()+timeStamp.toString(), CommonUtil.AECKEY)
                presenter.claimQuestionPrize(event.questionId, timeStamp, sign, this@QuestionActivity)
            }
            3->{
                // Repeats the not-last check from onAnswerAwardData and reads answerEvent, which
                // must still be set when the video is verified.
                if (clickPosition < adapter.questionList.size - 1) {
                    val timeStamp: Long = System.currentTimeMillis()
                    val sign =
                        Utils.CBCEncrypt(CommonInfo.userId().toString() + answerEvent!!.questionId.toString() + timeStamp.toString(),
                            CommonUtil.AECKEY)
                    presenter.claimQuestionPrize(
                        answerEvent!!.questionId,
                        timeStamp,
                        sign,
                        this@QuestionActivity
                    )
                }
            }

        }
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_question
    }

}
