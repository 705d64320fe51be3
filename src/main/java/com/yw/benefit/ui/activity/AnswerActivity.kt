/*
 * Runs a quiz round from a JSON question list passed in the intent and shows one question at a
 * time in an AnswerFragment. Each new fragment replaces the previous one in answer_layout. When an
 * AnswerEvent of type 3 arrives, the round moves to the next question. It also counts answers
 * whose trunk is 1 and appends the answer to a text record, which getRightNum and getAnswerRecord
 * return. onNewIntent loads a new list and start point through the same path as initData.
 */
package com.yw.benefit.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yw.benefit.R
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.QuestionInfo
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.fragment.AnswerFragment
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import org.greenrobot.eventbus.Subscribe

class AnswerActivity : NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.EmptyListener>(), View.OnClickListener, ApiCallbacks.EmptyListener {


    private var questionList: ArrayList<QuestionInfo> = ArrayList()
    private var currentQuestion: QuestionInfo? = null
    private var currentIndex: Int = 0

    /**
     * Count of events with trunk 1, read through getRightNum; loadQuestions does not reset it, so
     * it carries over when onNewIntent loads a new list.
     */
    private var rightCount: Int = 0
    private var answerInfo: String = ""
    /**
     * Holds "questionId:trunk," pairs in answer order, for example "17:1,18:0," after two answers,
     * with a trailing comma; loadQuestions does not reset it either.
     */
    private var answerRecord: StringBuffer = StringBuffer()
    private var answerType:Int = 0

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // Sizes the top spacer view to the status bar height, so the content starts below the bar.
        layoutParams.height = CommonUtil.getStatusBarHeight(this)
        findView(R.id.answer_status).layoutParams = layoutParams
        CommonUtil.setReqVideoRewardTypeFlag(false)
        loadQuestions(intent)
        (findView(R.id.answer_gold_cont) as TextView).text =
                CommonInfo.getUser()!!.totalCoins.toString()

        (findView(R.id.answer_back) as FrameLayout).setOnClickListener(this)
    }


    @Subscribe
    fun questonReslut(answerEvent: CommonEvent.AnswerEvent) {
        if (answerEvent.type == 3) {
                // The index moves forward before the lookup, so the question after the answered
                // one becomes current; for example, answering index 2 of five questions shows
                // index 3 next.
                currentIndex++
            currentQuestion = questionList[currentIndex]
            Log.i("DDDDDD","DDD:rightFlag==trunk===:"+answerEvent.trunk)
            if (answerEvent.trunk == 1){
                rightCount++
            }
            answerRecord.append("${answerEvent.questionId}:${answerEvent.trunk}").append(",")
            showQuestionFragment()
        }
    }

    fun getRightNum():Int{
        Log.i("DDDDDD","DDD:rightFlag==RightNum===:"+rightCount)
        return rightCount
    }

    fun getAnswerRecord():String{
        return answerRecord.toString()
    }

    fun loadQuestions(intent: Intent){
        val jsonQuestionList = intent.getStringExtra("questionsJ") ?: ""
        answerType = intent.getIntExtra("answerType",0)
        if (RetrofitManagerUtil.mDebug) {
            Log.i("DDDDAADDDD", "DDD:getData:$jsonQuestionList")
        }
        // The anonymous TypeToken subclass keeps the generic ArrayList<QuestionInfo> type at
        // runtime, which Gson needs to build QuestionInfo elements.
        val type = object : TypeToken<ArrayList<QuestionInfo>>() {}.type
        questionList = Gson().fromJson(jsonQuestionList,type)
        val chosen = intent.getStringExtra("questionJ")
        // The chosen question (questionJ, from the level grid) is looked up by id; without it the
        // round starts at the first question.
        currentQuestion = if (chosen == null) questionList[0] else questionList.first { it.id == Gson().fromJson(chosen, QuestionInfo::class.java).id }
        // The position found here is passed to the fragment as mClickPosition and is where the
        // type 3 events start counting from.
        currentIndex = questionList.indexOf(currentQuestion!!)
        showQuestionFragment()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadQuestions(intent!!)
    }

    fun showQuestionFragment() {
        val entityDetail = CommonUtil.entity2String(currentQuestion)
        val answerFragment = AnswerFragment()
        val bundle = Bundle()
        bundle.putInt("type", 1)
        bundle.putInt("answerType", answerType)
        bundle.putInt("mClickPosition", currentIndex)
        bundle.putString("loadData", entityDetail)
        answerFragment.arguments = bundle
        // No back stack entry is added, so Back leaves the activity instead of stepping back
        // through earlier questions.
        supportFragmentManager.beginTransaction().replace(R.id.answer_layout, answerFragment).commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_answer
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.answer_back -> {
                finish()
            }
        }
    }

    override fun onReload2() {
    }
}
