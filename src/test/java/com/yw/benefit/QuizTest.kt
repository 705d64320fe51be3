/*
 * Drives the app as a person would, from the launcher through the first-start protocol dialog into
 * MainActivity, then through a banner of the third bottom tab into the stamina quiz. Each step is
 * checked against the server's account record. Each test starts with fresh accounts on the server
 * and ends by clearing the static event bus, so screens of one test never react to the next.
 * startMain must run before openBanner, and StandInsTest reuses both.
 */
package com.yw.benefit

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.dialog.AnswerLimitDialog
import com.yw.benefit.dialog.MainCoinDialog
import com.yw.benefit.dialog.ProtocolDialog
import com.yw.benefit.dialog.VitLessDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.services.AnswerVITService
import com.yw.benefit.ui.activity.AnswerActivity
import com.yw.benefit.ui.activity.AnswerSuccessActivity
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.ui.activity.QuestionNewActivity
import com.yw.benefit.ui.adapter.BannerAdapter
import com.yw.benefit.utils.CommonInfo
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

/** The stamina quiz from FreeFragment's banner and its prize page. */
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
            // A cleared flag makes the splash show the protocol dialog, which the next line needs
            // on show for its cast.
            CommonInfo.saveProtocolFlag(false)
            val splash = AppHost.launch()
            AppHost.tap((AppHost.dialog() as ProtocolDialog).window!!.decorView, "同意")
            assertTrue(AppHost.answer(splash, true))
            var next: Activity? = null
            // The lambda keeps the started activity in next, polling for up to 20 seconds of real
            // time.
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
            // The click only asks for an activity and next starts it; the !! fails the test when
            // nothing was asked for.
            return AppHost.next()!!
        }
    }

    private fun texts(a: Activity) = AppHost.texts(a.window.decorView)
    private fun stamina(a: Activity) = a.findViewById<android.widget.TextView>(R.id.answer_usednum_cont).text.toString()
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
        // Waiting for the question's number first keeps a tap from landing on the options of the
        // previous question.
        assertTrue(AppHost.idleUntil({ texts(answerPage).contains("第${number}题") }, 10000))
        // tap matches the start of a text, so the first option that begins with the given words is
        // chosen.
        assertTrue(AppHost.tap(answerPage.findViewById<RecyclerView>(R.id.answer_recyclerView), option))
        AppHost.idle(300)
    }

    /**
     * A reward video and the server call after it take longer than a screen change, hence the 60
     * seconds.
     */
    private fun watchVideo(done: () -> Boolean) = assertTrue(AppHost.idleUntil(done, 60000))

    @Test
    fun quizRoundSpendsStaminaAndThePrizeIsCreditedAndDoubled() {
        val main = startMain()
        val home = openBanner(main, "app://youwa::answer") as QuestionNewActivity
        assertTrue(AppHost.idleUntil({ stamina(home) == "5" }, 10000))
        assertTrue(AppHost.tap(home.window.decorView, "趣味答题"))
        var page: Activity? = null
        assertTrue(AppHost.idleUntil({ page = AppHost.next(); page != null }, 10000))
        assertTrue(page is AnswerActivity)
        // Opening a round has already taken one point: 5 was shown before, and the server now
        // holds 4.
        assertEquals(4, user.get("power").asInt)
        answer(page!!, "孙悟空", 1)
        answer(page!!, "3", 2)
        answer(page!!, "H2O", 3)
        var success: Activity? = null
        assertTrue(AppHost.idleUntil({ success = AppHost.next(); success != null }, 10000))
        success as AnswerSuccessActivity
        // Two right answers are worth 20 coins here, the amount the later balance checks use.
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
        // Doubling credits another 20, so the balance ends 40 above the base: for example, 100
        // becomes 120 after the claim and 140 after doubling.
        watchVideo { user.get("totalCoins").asInt == coins + 40 }
        assertTrue(AppHost.idleUntil({ texts(success!!).contains("恭喜您，奖励翻倍了，获得20个金币") }, 5000))
        assertTrue(AppHost.idleUntil({ texts(success!!).contains("再来一局") }, 5000))
        AppHost.dialog()?.dismiss()
        assertTrue(AppHost.tap(success!!.window.decorView, "再来一局"))
        assertTrue(success!!.isFinishing)
        // Finishing the quiz page makes the banner open a new one, which loads stamina afresh;
        // seeing 4 shows that the round's point stays spent.
        home.finish()
        val again = openBanner(main, "app://youwa::answer")
        assertTrue(AppHost.idleUntil({ stamina(again) == "4" }, 10000))
    }

    @Test
    fun withoutStaminaTheRefillDialogRefillsByCoinsOrVideo() {
        val main = startMain()
        // Sets this account's quiz state on the server before the quiz page loads, so the page
        // shows 0 stamina, as the next wait checks.
        AppHost.server().quiz(0, 0)
        val home = openBanner(main, "app://youwa::answer")
        assertTrue(AppHost.idleUntil({ stamina(home) == "0" }, 10000))
        assertTrue(AppHost.tap(home.window.decorView, "趣味答题"))
        assertTrue(AppHost.dialog() is VitLessDialog)
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "看视频补充体力"))
        watchVideo { stamina(home) == "1" }
        assertEquals(1, user.get("power").asInt)
        assertTrue(AppHost.tap(home.window.decorView, "体力："))
        assertTrue(AppHost.dialog() is VitLessDialog)
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "使用金币补充"))
        // The coin refill fills stamina to 5. StartTest sees 100 coins on a new account, so the 50
        // left means this refill cost 50.
        assertTrue(AppHost.idleUntil({ stamina(home) == "5" }, 10000))
        assertEquals(50, user.get("totalCoins").asInt)
    }

    @Test
    fun theDaysLimitOpensTheLimitDialog() {
        val main = startMain()
        AppHost.server().quiz(5, 5)
        val home = openBanner(main, "app://youwa::answer")
        // the tap asks the server only once the screen has the user's stamina
        assertTrue(AppHost.idleUntil({ stamina(home) == "5" }, 10000))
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
        // Drains the app's queue of started services until the stamina timer's intent comes up;
        // first throws if the queue ends without it.
        val started = generateSequence { shadowOf(AppHost.app()).nextStartedService }.first { it.component?.className == AnswerVITService::class.java.name }
        assertEquals(0, started.getIntExtra("VITType", -1))
        // Robolectric does not run a started service by itself, so the test creates the service
        // from that intent and delivers its start command.
        Robolectric.buildService(AnswerVITService::class.java, started).create().startCommand(0, 1)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20))
        AppHost.idle(2000)
        val before = user.get("power").asInt
        // Moves the clock by exactly one interval, which must give one point: before + 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AnswerVITService.VIT_INTERVAL))
        assertTrue(AppHost.idleUntil({ user.get("power").asInt == before + 1 }, 10000))
        assertTrue(AppHost.idleUntil({ stamina(home) == "${before + 1}" }, 10000))
        val next = generateSequence { shadowOf(AppHost.app()).nextStartedService }.first { it.component?.className == AnswerVITService::class.java.name }
        // After restoring a point the app starts the timer again, this time with VITType 1.
        assertEquals(1, next.getIntExtra("VITType", -1))
    }
}
