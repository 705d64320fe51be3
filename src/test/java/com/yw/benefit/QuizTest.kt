package com.yw.benefit

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.dialog.AnswerLimitDialog
import com.yw.benefit.dialog.MainCoinDialog
import com.yw.benefit.dialog.ProtocolDialog
import com.yw.benefit.dialog.VitLessDialog
import com.yw.benefit.entity.common.Question
import com.yw.benefit.entity.common.QuestionInfo
import com.yw.benefit.host.AppHost
import com.yw.benefit.services.AnswerVITService
import com.yw.benefit.ui.activity.AnswerActivity
import com.yw.benefit.ui.activity.AnswerSuccessActivity
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.ui.activity.QuestionActivity
import com.yw.benefit.ui.activity.QuestionNewActivity
import com.yw.benefit.ui.adapter.BannerAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 10: the stamina quiz from FreeFragment's banner, its prize page, and the level grid. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server()
        }

        /** Launcher -> protocol agreed (first start) -> MainActivity, as a person starts the app. */
        fun startMain(): MainActivity {
            CommonInfo.saveProtocolFlag(false)
            AppHost.launch()
            AppHost.tap((AppHost.dialog() as ProtocolDialog).window!!.decorView, "同意")
            var next: Activity? = null
            assertTrue(AppHost.idleUntil({ next = AppHost.next(); next != null }, 20000))
            return next as MainActivity
        }

        /** The free tab's banner that opens the given app link, tapped. */
        fun openBanner(main: MainActivity, link: String): Activity {
            main.selectTab(2)
            var list: RecyclerView? = null
            assertTrue(AppHost.idleUntil({ list = main.findViewById(R.id.free_activity_recycler); list != null }, 10000))
            val banners = list!!.adapter as BannerAdapter
            assertTrue(AppHost.idleUntil({ banners.bannerList.any { it.openUrl == link } }, 10000))
            AppHost.idle(200)
            val row = list!!.findViewHolderForAdapterPosition(banners.bannerList.indexOfFirst { it.openUrl == link })
            (row as BannerAdapter.BannerViewHolder).contentImage.performClick()
            return AppHost.next()!!
        }
    }

    private fun texts(a: Activity) = AppHost.texts(a.window.decorView)
    private val user get() = AppHost.server().user()

    @Before
    fun newUser() {
        AppHost.server().resetUsers()
    }

    /** The next test is a new process: no screen of this one still listens on the event bus. */
    @After
    fun newProcess() {
        AppHost.newProcess()
    }

    /** Taps an answer of the question on show, then waits for the next question or screen. */
    private fun answer(answerPage: Activity, option: String, number: Int) {
        assertTrue(AppHost.idleUntil({ texts(answerPage).contains("第${number}题") }, 10000))
        assertTrue(AppHost.tap(answerPage.findViewById<RecyclerView>(R.id.answer_recyclerView), option))
        AppHost.idle(300)
    }

    private fun watchVideo(done: () -> Boolean) = assertTrue(AppHost.idleUntil(done, 60000))

    @Test
    fun quizRoundSpendsStaminaAndThePrizeIsCreditedAndDoubled() {
        val main = startMain()
        val home = openBanner(main, "app://youwa::answer") as QuestionNewActivity
        assertTrue(AppHost.idleUntil({ home.findViewById<android.widget.TextView>(R.id.answer_usednum_cont).text == "5" }, 10000))
        assertTrue(AppHost.tap(home.window.decorView, "趣味答题"))
        var page: Activity? = null
        assertTrue(AppHost.idleUntil({ page = AppHost.next(); page != null }, 10000))
        assertTrue(page is AnswerActivity)
        assertEquals(4, user.get("power").asInt)
        answer(page!!, "孙悟空", 1)
        answer(page!!, "3", 2)
        answer(page!!, "H2O", 3)
        var success: Activity? = null
        assertTrue(AppHost.idleUntil({ success = AppHost.next(); success != null }, 10000))
        success as AnswerSuccessActivity
        assertTrue(AppHost.idleUntil({ texts(success!!).containsAll(listOf("答对2道，恭喜您获得金币", "+20")) }, 10000))
        val coins = user.get("totalCoins").asInt
        assertTrue(AppHost.tap(success!!.window.decorView, "领取金币"))
        watchVideo { user.get("totalCoins").asInt == coins + 20 }
        // the coins won, not the new balance
        val won = TabStart.dialog(MainCoinDialog::class.java)!!
        assertTrue(AppHost.texts(won.window!!.decorView).toString().contains("恭喜获得20金币"))
        assertTrue(texts(success!!).contains("+20"))
        won.dismiss()
        assertTrue(AppHost.idleUntil({ texts(success!!).contains("金币翻倍 x3") }, 5000))
        assertTrue(AppHost.tap(success!!.window.decorView, "金币翻倍"))
        watchVideo { user.get("totalCoins").asInt == coins + 40 }
        assertTrue(AppHost.idleUntil({ texts(success!!).contains("恭喜您，奖励翻倍了，获得20个金币") }, 5000))
        assertTrue(AppHost.idleUntil({ texts(success!!).contains("再来一局") }, 5000))
        AppHost.dialog()?.dismiss()
        assertTrue(AppHost.tap(success!!.window.decorView, "再来一局"))
        assertTrue(success!!.isFinishing)
        home.finish()
        val again = openBanner(main, "app://youwa::answer")
        assertTrue(AppHost.idleUntil({ again.findViewById<android.widget.TextView>(R.id.answer_usednum_cont).text == "4" }, 10000))
    }

    @Test
    fun withoutStaminaTheRefillDialogRefillsByCoinsOrVideo() {
        val main = startMain()
        AppHost.server().quiz(0, 0)
        val home = openBanner(main, "app://youwa::answer")
        assertTrue(AppHost.idleUntil({ home.findViewById<android.widget.TextView>(R.id.answer_usednum_cont).text == "0" }, 10000))
        assertTrue(AppHost.tap(home.window.decorView, "趣味答题"))
        assertTrue(AppHost.dialog() is VitLessDialog)
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "看视频补充体力"))
        watchVideo { home.findViewById<android.widget.TextView>(R.id.answer_usednum_cont).text == "1" }
        assertEquals(1, user.get("power").asInt)
        assertTrue(AppHost.tap(home.window.decorView, "体力："))
        assertTrue(AppHost.dialog() is VitLessDialog)
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "使用金币补充"))
        assertTrue(AppHost.idleUntil({ home.findViewById<android.widget.TextView>(R.id.answer_usednum_cont).text == "5" }, 10000))
        assertEquals(50, user.get("totalCoins").asInt)
    }

    @Test
    fun theDaysLimitShowsTheLimitDialog() {
        val main = startMain()
        AppHost.server().quiz(5, 5)
        val home = openBanner(main, "app://youwa::answer")
        AppHost.idle(500)
        assertTrue(AppHost.tap(home.window.decorView, "挑战答题"))
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is AnswerLimitDialog }, 10000))
        assertEquals(5, user.get("power").asInt)
    }

    /** The stamina timer (AnswerVITService) restores one point after its interval. */
    @Test
    fun theStaminaTimerRestoresAPoint() {
        val main = startMain()
        AppHost.server().quiz(2, 0)
        val home = openBanner(main, "app://youwa::answer")
        val started = generateSequence { shadowOf(AppHost.app()).nextStartedService }.first { it.component?.className == AnswerVITService::class.java.name }
        assertEquals(0, started.getIntExtra("VITType", -1))
        Robolectric.buildService(AnswerVITService::class.java, started).create().startCommand(0, 1)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20))
        AppHost.idle(2000)
        val before = user.get("power").asInt
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AnswerVITService.VIT_INTERVAL))
        assertTrue(AppHost.idleUntil({ user.get("power").asInt == before + 1 }, 10000))
        assertTrue(AppHost.idleUntil({ home.findViewById<android.widget.TextView>(R.id.answer_usednum_cont).text == "${before + 1}" }, 10000))
        val next = generateSequence { shadowOf(AppHost.app()).nextStartedService }.first { it.component?.className == AnswerVITService::class.java.name }
        assertEquals(1, next.getIntExtra("VITType", -1))
    }

    /** AnswerActivity starts at the chosen question (questionJ), not at the first. */
    @Test
    fun answerPageStartsAtTheChosenQuestion() {
        startMain().finish()
        fun options() = arrayListOf("A", "B", "C").mapTo(ArrayList()) { o -> QuestionInfo.AnswerInfo().apply { option = o; content = o } }
        val list = arrayListOf(QuestionInfo().apply { id = 7; question = "a"; rightAnswer = "A"; answers = options() },
            QuestionInfo().apply { id = 9; question = "b"; rightAnswer = "A"; answers = options() })
        val intent = Intent(AppHost.app(), AnswerActivity::class.java)
            .putExtra("questionsJ", CommonUtil.gson.toJson(list)).putExtra("questionJ", CommonUtil.gson.toJson(list[1]))
        val page = AppHost.start(intent)
        assertTrue(AppHost.idleUntil({ texts(page).containsAll(listOf("第2题", "b")) }, 5000))
    }

    /** Level grid: levels, start one, answer it, the prize; the chest after the third level. */
    @Test
    fun levelGridPaysEachLevelAndOffersTheChestAtTheThird() {
        startMain().finish()
        val screen = Robolectric.buildActivity(QuestionActivity::class.java, Intent(AppHost.app(), QuestionActivity::class.java)).setup()
        val grid = screen.get()
        assertTrue(AppHost.idleUntil({ texts(grid).containsAll(listOf("第1题", "第6题", "当前")) }, 10000))
        for ((level, option) in listOf(1 to "孙悟空", 2 to "4", 3 to "H2O")) {
            val coins = user.get("totalCoins").asInt
            assertTrue(AppHost.tap(grid.window.decorView, "第${level}题"))
            var page: Activity? = null
            assertTrue(AppHost.idleUntil({ page = AppHost.next(); page != null }, 10000))
            answer(page!!, option, level)
            if (level < 3) {
                assertTrue(AppHost.idleUntil({ user.get("totalCoins").asInt == coins + 20 && AppHost.dialog() != null }, 10000))
                AppHost.dialog()!!.dismiss()
                page!!.finish()
                screen.pause().resume()
                assertTrue(AppHost.idleUntil({ texts(grid).count { it == "已完成" } == level }, 10000))
            } else {
                assertTrue(AppHost.idleUntil({ AppHost.dialog()?.let { AppHost.texts(it.window!!.decorView).contains("打开宝箱") } == true }, 10000))
                assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "打开宝箱"))
                watchVideo { user.get("totalCoins").asInt == coins + 20 }
            }
        }
    }

    /** The grid marks the level after the last passed one by its position, whatever the ids are. */
    @Test
    fun gridMarksTheNextLevelByPosition() {
        startMain().finish()
        val grid = AppHost.start(Intent(AppHost.app(), QuestionActivity::class.java)) as QuestionActivity
        AppHost.idle(1000)
        val levels = arrayListOf(
            QuestionInfo().apply { id = 40; status = 2 },
            QuestionInfo().apply { id = 41; status = 0 },
            QuestionInfo().apply { id = 42; status = 0 })
        grid.onQuestion(Question().apply { list = levels })
        AppHost.idle(300)
        val cells = grid.findViewById<RecyclerView>(R.id.question_recycler)
        val current = (0 until 3).map { cells.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.item_question_current).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), current)
    }
}
