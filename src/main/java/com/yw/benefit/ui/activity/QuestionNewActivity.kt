/*
 * Runs the quiz home screen around a stamina count. On every resume it asks the presenter for the
 * user and the stamina, and the answers arrive in onUser and onStatusC. Starting a quiz, by a tap
 * or by an AnswerEvent of type 6 or 7, loads questions of type 1 or 2 only when usedCount is above
 * zero; otherwise VitLessDialog offers a reward video or a mode-3 restore. Each restore goes
 * through setUserPower2 with a signed string whose mode digit matches its mode argument, and
 * onPageResult writes back the new count. AnswerVITService gets VITType 0 on setup, 1 after a
 * mode-2 result, and -1 on destroy.
 */
package com.yw.benefit.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.QuestionPageListener
import com.yw.benefit.dialog.AnswerLimitDialog
import com.yw.benefit.dialog.VitLessDialog
import com.yw.benefit.entity.common.QuestionInfo
import com.yw.benefit.entity.common.User
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.services.AnswerVITService
import com.yw.benefit.services.UpdateCoinWidgetService
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/*
*
*答题主页
*
* */
class QuestionNewActivity : NBaseMVPActivity<BenefitApiPresenter, QuestionPageListener>(),
	View.OnClickListener, QuestionPageListener, RewardAdCallback {

	/**
	 * Stamina left, as last reported by onStatusC or onPageResult; it gates every question load
	 * and is the count sent and signed in each setUserPower2 call.
	 */
	private var usedCount = 0
	/**
	 * Owner passed to VitLessDialog; set to this in initData and replaced by the activity carried
	 * in each type 6 or 7 AnswerEvent.
	 */
	private var activity: Activity? = null
	/**
	 * Holds a type-9 event until the next onStatusC consumes it; null means no restore is pending.
	 */
	private var answerEvent: CommonEvent.AnswerVITEvent? = null

	/**
	 * Ad presenter local to this screen, used only by onStatusC; the dialog callbacks use
	 * App.getAdManager() instead.
	 */
	private val adManager = AdPresenter()

	/**
	 * Created on first use and reused by every stamina-less path; each path passes its owner and
	 * two callbacks to show(activity, ...) and then calls show().
	 */
	private val vITLessDialog by lazy { VitLessDialog(this) }
	private val answerLimitDialog by lazy { AnswerLimitDialog(this) }

	override fun getLayoutId(): Int {
		return R.layout.activity_question
	}

	override fun initView() {
		presenter = BenefitApiPresenter()
	}

	override fun initData(savedInstanceState: Bundle?) {
		super.initData(savedInstanceState)
		// Sizes two spacer views to the status bar height so the header sits below it; each uses
		// the LayoutParams type of its own parent layout.
		val linearParams = ConstraintLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		)
		linearParams.height = CommonUtil.getStatusBarHeight(this)// 状态栏高度（单位：px）
		val tv = findViewById<View>(R.id.question_status)
		tv.layoutParams = linearParams //使设置好的布局参数应用到控件

		val linearParams2 = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
		linearParams2.height = CommonUtil.getStatusBarHeight(this)// 状态栏高度（单位：px）
		val tv2 = findViewById<View>(R.id.question_status_tag)
		tv2.layoutParams = linearParams2 //使设置好的布局参数应用到控件
		findViewById<FrameLayout>(R.id.question_games_tag).setOnClickListener(this)
		findViewById<FrameLayout>(R.id.question_header_tag).setOnClickListener(this)
		findViewById<FrameLayout>(R.id.question_back).setOnClickListener(this)
		findViewById<LinearLayout>(R.id.answer_init_usednum_layout).setOnClickListener(this)
		activity = this
		// In a Regex replacement a backslash escapes the next character, so "\\\n" inserts a plain
		// line break: each space, each literal backslash-n pair and each newline becomes one line
		// break, e.g. the text a b\nc shows as three lines.
		findViewById<TextView>(R.id.question_rule).text =
			CommonInfo.getAppConfig()!!.questionRule.replace(" ".toRegex(), "\\\n")
				.replace("\\\\n".toRegex(), "\\\n")
				.replace("\n".toRegex(), "\\\n")


		// VITType 0 is the setup value; onPageResult sends 1 and onDestroy sends -1 to the same
		// service.
		var intent = Intent(this, AnswerVITService::class.java)
		intent.putExtra("VITType", 0)
		startService(intent)
	}

	/**
	 * Runs on each onResume, so the count and coins are fresh after coming back from
	 * AnswerActivity; results arrive in onUser and onStatusC.
	 */
	fun attachPresenter() {
		presenter!!.loadUserInfo(this)
		presenter.loadUserPower(this)
	}

	@Subscribe
	fun questonReslutVIT(answerEvent: CommonEvent.AnswerVITEvent) {
		// Only type 9 is acted on: the event is kept and stamina is reloaded, so onStatusC sees
		// the fresh count before it decides on a mode-2 restore.
		if (answerEvent.type == 9) {
			this.answerEvent = answerEvent
			presenter.loadUserPower(this)
		}
	}

	@Subscribe
	fun questonReslut(answerEvent: CommonEvent.AnswerEvent) {
		// Type 6 maps to question type 1 and type 7 to type 2, the same split as the two tap
		// targets in onClick.
		if (answerEvent.type == 6) {
			activity = answerEvent.activity
			if (usedCount > 0) {
				presenter.loadQuestionsByType(
					1,
					this)
			} else {
				// No stamina left: the first callback shows loading and plays a reward video, the
				// second asks for a mode-3 restore signed over the current count, e.g. usedCount
				// 0, userId "u1", timestamp 123 signs "0u13123".
				vITLessDialog.show(
					activity!!, {
						showLoading()
						App.getAdManager().showRewardVideoAd(this, 100051, 10005)
						App.getAdManager().onActivityResume(this)
					}, {
						val timestamp = System.currentTimeMillis()
						val sign = Utils.CBCEncrypt(
							"${usedCount}${CommonInfo.userId()}3$timestamp",
							CommonUtil.AECKEY
						)
						presenter.setUserPower2(
							timestamp,
							usedCount,
							sign,
							3,
							this
						)
					})
				vITLessDialog.show()
			}
		} else if (answerEvent.type == 7) {
			activity = answerEvent.activity
			if (usedCount > 0) {
				presenter.loadQuestionsByType(
					2,
					this)
			} else {
				vITLessDialog.show(
					activity!!, {
						showLoading()
						App.getAdManager().showRewardVideoAd(this, 100051, 10005)
						App.getAdManager().onActivityResume(this)
					}, {
						val timestamp = System.currentTimeMillis()
						val sign = Utils.CBCEncrypt(
							"${usedCount}${CommonInfo.userId()}3$timestamp",
							CommonUtil.AECKEY
						)
						presenter.setUserPower2(
							timestamp,
							usedCount,
							sign,
							3,
							this
						)
					})
				vITLessDialog.show()
			}

		}
	}

	override fun onClick(v: View?) {
		when (v!!.id) {
			// A manual top-up is offered only below five points: usedCount 4 opens the dialog,
			// while 5 shows a toast that none is needed.
			R.id.answer_init_usednum_layout -> if (usedCount <= 4) {
				vITLessDialog.show(
					activity!!, {
						showLoading()
						App.getAdManager().showRewardVideoAd(this, 100051, 10005)
						App.getAdManager().onActivityResume(this)
					}, {
						val timestamp = System.currentTimeMillis()
						val sign = Utils.CBCEncrypt(
							"${usedCount}${CommonInfo.userId()}3$timestamp",
							CommonUtil.AECKEY
						)
						presenter.setUserPower2(
							timestamp,
							usedCount,
							sign,
							3,
							this
						)
					})
				vITLessDialog.show()
			} else {
				Utils.showLong("您当前不需要增加体力值哦，快去答题吧~")
			}
			R.id.question_back -> finish()
			R.id.question_games_tag -> {
				// Zero stamina never reaches loadQuestionsByType; the dialog is shown instead.
				if (usedCount > 0) {
					presenter.loadQuestionsByType(
						1,
						this)
				} else {
					vITLessDialog.show(
						activity!!, {
							showLoading()
							App.getAdManager().showRewardVideoAd(this, 100051, 10005)
							App.getAdManager().onActivityResume(this)
						}, {
							val timestamp = System.currentTimeMillis()
							val sign = Utils.CBCEncrypt(
								"${usedCount}${CommonInfo.userId()}3$timestamp",
								CommonUtil.AECKEY
							)
							presenter.setUserPower2(
								timestamp,
								usedCount,
								sign,
								3,
								this
							)
						})
					vITLessDialog.show()
				}
			}

			R.id.question_header_tag -> {
				if (usedCount > 0) {
					presenter.loadQuestionsByType(
						2,
						this)
				} else {
					vITLessDialog.show(
						activity!!, {
							showLoading()
							App.getAdManager().showRewardVideoAd(this, 100051, 10005)
							App.getAdManager().onActivityResume(this)
						}, {
							val timestamp = System.currentTimeMillis()
							val sign = Utils.CBCEncrypt(
								"${usedCount}${CommonInfo.userId()}3$timestamp",
								CommonUtil.AECKEY
							)
							presenter.setUserPower2(
								timestamp,
								usedCount,
								sign,
								3,
								this
							)
						})
					vITLessDialog.show()
				}
			}
			else -> {
			}
		}
	}

	override fun onResume() {
		super.onResume()
		attachPresenter()
	}

	override fun onStatusC(status: Int) {
		// The server value replaces the count before the branch below, so the signed string
		// carries the fresh count.
		usedCount = status
		findViewById<TextView>(R.id.answer_usednum_cont)!!.text = usedCount.toString()
		// A pending type-9 event (the stamina timer) is consumed here, once, and only while fewer
		// than five are left: it restores one point (mode 2). Every other status update goes to the
		// reward video branch below.
		if (answerEvent != null && usedCount < 5) {
			answerEvent = null
			val timestamp = System.currentTimeMillis()
			val sign = Utils.CBCEncrypt("${usedCount}${CommonInfo.userId()}2$timestamp", CommonUtil.AECKEY)
			presenter.setUserPower2(timestamp, usedCount, sign, 2, this)
		} else {
			adManager.showRewardVideoAd(this, 100051, 10005)
		}
	}

	/**
	 * Types 1 and 3 only show a toast, and type 2 sends VITType 1 to AnswerVITService. In every
	 * case the server's vitCount replaces usedCount and an ADVideoLoadEvent is posted.
	 */
	override fun onPageResult(type: Int, vitCount: Int) {
		when (type) {
			1 -> {
				Utils.showLong("真棒，已恢复体力+1~")
			}
			2 -> {
				var intent = Intent(this, AnswerVITService::class.java)
				intent.putExtra("VITType", 1)
				startService(intent)
			}
			3 -> {
				Utils.showLong("真棒，体力已全部恢复~")
			}
		}
		usedCount = vitCount
		findViewById<TextView>(R.id.answer_usednum_cont)!!.text = usedCount.toString()

		EventBus.getDefault().post(CommonEvent.ADVideoLoadEvent(1, this))
	}

	override fun onQuestionInfos(
			type: Int,
			data: JsonData<ArrayList<QuestionInfo>>
	) {
		// A code of 0 opens the limit dialog instead of the quiz; any other code, null included,
		// starts AnswerActivity.
		if (data.code != null && data.code == 0) {
			answerLimitDialog.show()
		} else {

			if (RetrofitManagerUtil.mDebug) {
				val jstr = CommonUtil.gson.toJson(data.data)
				Log.i("DDD答题数据DD", "DD:::$jstr")
			}
			val vitCount = usedCount

			// 数据加载完成，跳转到答题页面
			val intent = Intent(this, AnswerActivity::class.java)
			intent.putExtra("answerType", type)
			// The question list travels as one JSON string under questionsJ, and answerType
			// carries the 1 or 2 given to loadQuestionsByType.
			intent.putExtra("questionsJ", CommonUtil.gson.toJson(data.data))
			startActivity(intent)
		}
	}

	override fun onUser(user: User) {
		// Caches the user as a string, refreshes the coin widget through UpdateCoinWidgetService,
		// then shows totalCoins.
		CommonInfo.saveUserCont(CommonUtil.entity2String(user))
		startService(Intent(this, UpdateCoinWidgetService::class.java))
		findViewById<TextView>(R.id.answer_gold_cont)!!.text = user.totalCoins.toString()
	}

	/**
	 * RewardAdCallback hook that claims a mode-1 restore for the current count; the result comes
	 * back through onPageResult.
	 */
	override fun onAdVideoCached() {
		val timestamp = System.currentTimeMillis()
		// The mode digit inside the signed string (1 here) must match the mode argument to
		// setUserPower2. Example: usedCount 2, userId "u1", timestamp 123 gives "2u11123".
		val sign = Utils.CBCEncrypt("${usedCount}${CommonInfo.userId()}1$timestamp", CommonUtil.AECKEY)
		presenter.setUserPower2(timestamp, usedCount, sign, 1, this)
	}

	/**
	 * Left empty, so reward verification changes nothing here; mode-1 restores are requested only
	 * from onAdVideoCached.
	 */
	override fun onRewardVerified(b: Boolean, rewardAmount: Float, rewardName: String) {
	}


	/**
	 * Stops AnswerVITService when the screen is destroyed, with a VITType of -1 on the stop
	 * intent.
	 */
	override fun onDestroy() {
		super.onDestroy()
		//删除体力服务
		var intent = Intent(this, AnswerVITService::class.java)
		intent.putExtra("VITType", -1)
		stopService(intent)
	}


}
