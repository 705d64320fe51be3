/*
 * Robolectric tests of the card-collecting event. Each test starts as a new user and walks from
 * the app's launch, through the free tab's card banner, to the event page. It then checks the page
 * and its dialogs against the server's card state, read as JSON. enter() reaches the page and
 * waits for the gift picker; choose() picks the first gift and accepts the welcome card, so most
 * tests begin with one card. Video-driven steps wait up to 90 seconds through watchVideo, and
 * tests that set the reward ad's noFill flag reset it in finally.
 */
package com.yw.benefit

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.yw.benefit.dialog.DigAwardDialog
import com.yw.benefit.dialog.GatherAwardDialog
import com.yw.benefit.dialog.GatherCardPickDialog
import com.yw.benefit.dialog.GatherCardReceiveDialog
import com.yw.benefit.dialog.GatherCardSuccessDialog
import com.yw.benefit.dialog.ProtocolDialog
import com.yw.benefit.dialog.TerminateCardDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.activity.GatherCardActivity
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.ui.adapter.BannerAdapter
import com.yw.benefit.utils.CommonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The card event from FreeFragment's card banner, against the stub server's round. */
@RunWith(RobolectricTestRunner::class)
class GatherCardTest {
    companion object {
        /**
         * Runs once before the class's tests, so whatever AppHost.server() sets up on first use
         * exists before any launch.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server()
        }

        /**
         * The open URL that marks the card banner. enter() finds the banner by this URL, not by
         * its position.
         */
        const val CARD = "app://youwa::card"
    }

    /**
     * A getter, so every access reads the server's state afresh and assertions see the result of
     * the latest step.
     */
    private val card get() = AppHost.server().card()
    /**
     * Totals the counts of every card kind; for example, {"1":2,"3":1} gives 3.
     */
    private fun cards() = card.getAsJsonObject("cards").entrySet().sumOf { it.value.asInt }
    /**
     * Matches by prefix, so a label followed by more text still counts.
     */
    private fun shows(v: View, text: String) = AppHost.texts(v).any { it.startsWith(text) }
    /**
     * Yields false when no dialog shows, because the safe call gives null and null == true is
     * false.
     */
    private fun dialogShows(text: String) = AppHost.dialog()?.let { shows(it.window!!.decorView, text) } == true

    /**
     * Each test starts as a new user, so the gift picker appears on first entry and the card count
     * starts at 0.
     */
    @Before
    fun newUser() {
        AppHost.server().resetUsers()
    }

    /** From the program's start to the card event: protocol agreed, Main, the free tab's card banner. */
    private fun enter(): GatherCardActivity {
        val splash = AppHost.launch()
        (AppHost.dialog() as? ProtocolDialog)?.let { AppHost.tap(it.window!!.decorView, "同意"); AppHost.answer(splash, true) }
        var main: Activity? = null
        // Each poll stores whatever AppHost.next() returns and passes only once it is a
        // MainActivity.
        assertTrue(AppHost.idleUntil({ main = AppHost.next(); main is MainActivity }, 60000))
        (main as MainActivity).selectTab(2)
        var list: RecyclerView? = null
        // Gives an empty list until the RecyclerView and its BannerAdapter exist, so the poll
        // below keeps waiting instead of failing.
        val banners = { (list?.adapter as? BannerAdapter)?.bannerList ?: arrayListOf() }
        assertTrue(AppHost.idleUntil({ list = main!!.findViewById(R.id.free_activity_recycler); banners().any { it.openUrl == CARD } }, 20000))
        // The card banner's adapter index, not a fixed slot, picks the row to click.
        tapItem(list!!, banners().indexOfFirst { it.openUrl == CARD }, R.id.free_activity_cont)
        val page = AppHost.next() as GatherCardActivity
        // A new user has no gift yet, so entry ends with the gift picker showing.
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is GatherAwardDialog }, 10000))
        return page
    }

    /** The first gift chosen in the picker that the first entry shows; the welcome card taken. */
    private fun choose(page: GatherCardActivity): GatherCardActivity {
        // Picks row 0, confirms, then accepts the receive dialog's welcome card; that is why
        // choose() leaves cards() at 1.
        val picker = AppHost.dialog() as GatherAwardDialog
        tapItem(picker.findViewById(R.id.dialog_new_gather_award_recycler), 0, R.id.gather_award_logo)
        assertTrue(AppHost.tap(picker.window!!.decorView, "确定"))
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is GatherCardReceiveDialog }, 10000))
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "开心收下"))
        return page
    }

    private fun tapItem(list: RecyclerView, position: Int, id: Int) {
        // The short idle lets the list lay out its rows. findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, and the !! would then throw.
        AppHost.idle(200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    /**
     * The 90 seconds cover the video's play time plus the ad loads around it.
     */
    private fun watchVideo(done: () -> Boolean) = assertTrue(AppHost.idleUntil(done, 90000))

    @Test
    fun firstEntryAsksForAGiftAndChoosingItStartsTheRound() {
        val page = enter()
        // There are no cards before the choice. Afterwards the server holds gift 1 and one card,
        // and the page shows the set's goal and a fragment count of 1.
        assertEquals(0, cards())
        choose(page)
        assertTrue(AppHost.idleUntil({ shows(page.window.decorView, "集满1套卡可兑换蓝牙耳机") }, 10000))
        assertEquals("1", card.get("giftId").asString)
        assertEquals(1, cards())
        assertTrue(shows(page.window.decorView, "我的碎片(1)"))
    }

    /** Tasks: the video and the share count on the server; a counted task's card is claimed once. */
    @Test
    fun tasksAreRecordedAndTheirCardsClaimed() {
        val page = choose(enter())
        val tasks = page.findViewById<RecyclerView>(R.id.gather_card_task_recycle)
        // Row 0 is the video task. Its video records one done task on the server, after which the
        // row reads 1 / 1.
        tapItem(tasks, 0, R.id.item_gather_card_task_handle)
        watchVideo { card.getAsJsonArray("tasksDone").size() == 1 }
        assertTrue(AppHost.idleUntil({ dialogShows("恭喜您《观看创意视频》任务完成") }, 10000))
        assertTrue(AppHost.idleUntil({ AppHost.texts(tasks).contains("1 / 1") }, 10000))
        AppHost.idle(2500)
        // A second tap on the counted task claims its card, raising cards() from 1 to 2. The third
        // tap below finds the task already done for the day.
        tapItem(tasks, 0, R.id.item_gather_card_task_handle)
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is GatherCardReceiveDialog }, 10000))
        assertEquals(2, cards())
        AppHost.dialog()!!.dismiss()
        AppHost.idle(500)
        tapItem(tasks, 0, R.id.item_gather_card_task_handle)
        assertTrue(dialogShows("今天任务已完成"))
        AppHost.idle(2500)
        // Row 1 is the share task. Choosing a share target in its dialog records a second done
        // task.
        tapItem(tasks, 1, R.id.item_gather_card_task_handle)
        AppHost.dialog()!!.findViewById<View>(R.id.share_wxf).performClick()
        assertTrue(AppHost.idleUntil({ card.getAsJsonArray("tasksDone").size() == 2 }, 10000))
    }

    /** Dig: the dig dialog, its confirm plays the dig GIF and a reward video, then digCard. */
    @Test
    fun digGivesACardAfterTheVideo() {
        val page = choose(enter())
        // Accepting DigAwardDialog shows the dig animation. The video then raises cards() to 2,
        // and the animation is hidden once the receive dialog appears.
        assertTrue(AppHost.tap(page.window.decorView, "挖卡"))
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is DigAwardDialog }, 5000))
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "开心收下"))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.gather_card_dig_animation).visibility)
        watchVideo { cards() == 2 }
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is GatherCardReceiveDialog }, 10000))
        assertEquals(View.GONE, page.findViewById<View>(R.id.gather_card_dig_animation).visibility)
    }

    /** A dig the server refuses (no gift chosen yet) shows its message once. */
    @Test
    fun aRefusedDigShowsItsMessageOnce() {
        // choose() is not called, so there is no gift and the server refuses the dig.
        val page = enter()
        val toasts = ShadowToast.shownToastCount()
        BenefitApiPresenter().digCard("0", "", "", page)
        assertTrue(AppHost.idleUntil({ ShadowToast.getTextOfLatestToast() == "请先选择奖品" }, 10000))
        // The extra second gives a duplicate toast time to appear before the count is required to
        // be exactly one more.
        AppHost.idle(1000)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }

    /** Charging: each video adds 25%; the fourth fills it, which is an omnipotent card. */
    @Test
    fun chargingFillsThePowerAndAFullChargeIsAnOmnipotentCard() {
        // Each charge adds 2500 to power, so charge n expects n*2500 and a dialog reporting n*25
        // percent. The fourth charge reaches 10000, which becomes one omnipotent card.
        val page = choose(enter())
        for (charge in 1..4) {
            AppHost.idle(1000)
            // with no video to be had, the charge ends, and the next tap still charges
            if (charge == 2) {
                // The ad loop counter is read first; its rise shows the failed load was handled
                // before the real charge tap.
                val failedLoads = CommonUtil.loadAdPlatRLoopN
                GMRewardAd.noFill = true
                try {
                    assertTrue(AppHost.tap(page.window.decorView, "万能卡充电"))
                    assertTrue(AppHost.idleUntil({ CommonUtil.loadAdPlatRLoopN > failedLoads }, 10000))
                } finally {
                    GMRewardAd.noFill = false
                }
            }
            assertTrue(AppHost.tap(page.window.decorView, "万能卡充电"))
            watchVideo { card.get("power").asInt == charge * 2500 }
            // The fourth charge has no percent dialog; the full-charge message is checked after
            // the loop.
            if (charge < 4) assertTrue(AppHost.idleUntil({ dialogShows("恭喜您充电成功，已有${charge * 25}.0%电量") }, 10000))
        }
        assertTrue(AppHost.idleUntil({ dialogShows("万能卡已集满") }, 10000))
        assertEquals(1, card.get("omnipotent").asInt)
        assertTrue(shows(page.window.decorView, "万能卡 (1)"))
    }

    /** An omnipotent card turns into the card picked in GatherCardPickDialog (changeNormalCard). */
    @Test
    fun omnipotentCardBecomesThePickedCard() {
        val page = enter()
        // Cards are given before the gift is chosen, and the test then waits for the page to show
        // one omnipotent card.
        AppHost.server().giveCards(99)
        choose(page)
        assertTrue(AppHost.idleUntil({ shows(page.window.decorView, "万能卡 (1)") }, 10000))
        // Kind 3 may be absent before the exchange, so a missing entry counts as 0.
        val before = card.getAsJsonObject("cards").get("3")?.asInt ?: 0
        assertTrue(AppHost.tap(page.window.decorView, "使用万能卡"))
        val pick = AppHost.dialog() as GatherCardPickDialog
        // Row 2 of the pick dialog must correspond to kind 3, whose count rises by one while the
        // omnipotent count drops to 0.
        tapItem(pick.findViewById(R.id.dialog_new_gather_award_recycler), 2, R.id.gather_card_logo)
        assertTrue(AppHost.tap(pick.window!!.decorView, "确定兑换"))
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is GatherCardReceiveDialog }, 10000))
        assertEquals(before + 1, card.getAsJsonObject("cards").get("3").asInt)
        assertEquals(0, card.get("omnipotent").asInt)
    }

    /** Terminating ends the round on the server; the page asks for a gift again. */
    @Test
    fun terminateEndsTheRoundAndAsksForANewGift() {
        val page = choose(enter())
        // Confirming clears the server's gift and cards, and the page opens the gift picker again
        // as on a first entry.
        assertTrue(AppHost.tap(page.window.decorView, "终止活动"))
        val confirm = (AppHost.dialog() as TerminateCardDialog).findViewById<View>(R.id.dialog_card_terminate_confirm)
        assertTrue(AppHost.texts(confirm).contains("确定终止"))
        confirm.performClick()
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is GatherAwardDialog }, 10000))
        assertEquals("", card.get("giftId").asString)
        assertEquals(0, cards())
    }

    /** Exchange is refused until the set is complete; then contact and address reach convertGift. */
    @Test
    fun completeSetIsExchangedForTheGiftWithContactAndAddress() {
        val page = choose(enter())
        assertTrue(AppHost.tap(page.window.decorView, "兑换奖品"))
        // With a single card the exchange is refused with a toast.
        assertEquals("还没收集全哦~", ShadowToast.getTextOfLatestToast())
        // Nine more kinds make ten fragments. onReload2 reloads the page so that it shows them.
        AppHost.server().giveCards(1, 2, 3, 4, 5, 6, 7, 8, 9)
        page.onReload2()
        assertTrue(AppHost.idleUntil({ shows(page.window.decorView, "我的碎片(10)") }, 10000))
        assertTrue(AppHost.tap(page.window.decorView, "兑换奖品"))
        val form = AppHost.dialog() as GatherCardSuccessDialog
        form.findViewById<EditText>(R.id.dialog_gather_card_success_qq).setText("12345")
        form.findViewById<EditText>(R.id.dialog_gather_card_success_address).setText("北京市1号")
        // Submitting sends the form's contact and address to the server. cards() then falls from
        // 10 to 1, so the exchange consumes the set.
        assertTrue(AppHost.tap(form.window!!.decorView, "提交"))
        assertTrue(AppHost.idleUntil({ card.get("contact").asString == "12345" }, 10000))
        assertEquals("北京市1号", card.get("address").asString)
        assertEquals(1, cards())
        assertTrue(AppHost.idleUntil({ ShadowToast.getTextOfLatestToast() == "提交成功，我们将尽快与您联系" }, 10000))
    }

    /** The end of the event counts down; the ticker moves on to the next message. */
    @Test
    fun countdownAndTickerShowTheEventsEndAndTheMessages() {
        val page = choose(enter())
        val time = page.findViewById<TextView>(R.id.gather_card_time)
        // A fresh round ends in seven days, so just after it starts the first two fields read 06
        // and 23. Minutes and seconds match any two digits.
        assertTrue(AppHost.idleUntil({ Regex("06 天 23 时 \\d\\d 分 \\d\\d 秒结束").matches(time.text) }, 10000))
        val shown = time.text.toString()
        AppHost.idle(1500)
        // A change in the text within 1.5 seconds shows the countdown is ticking.
        assertFalse(shown == time.text.toString())
        val ticker = page.findViewById<TextView>(R.id.gather_card_cont)
        val messages = listOf("用户10007集齐了卡片", "用户10021抽到了万能卡")
        val first = ticker.text.toString()
        // The ticker may start on either message; the other one must follow within 30 seconds.
        assertTrue(first in messages)
        assertTrue(AppHost.idleUntil({ ticker.text.toString() == messages.first { it != first } }, 30000))
    }

    /** Slips (:922, :929): a reload cancels the old timer; the timer runs until endTime, not for endTime ms. */
    @Test
    fun aReloadReplacesTheCountdownWhichRunsToTheEventsEnd() {
        val page = choose(enter())
        // The timer held before the reload must be stopped afterwards and replaced by a new
        // object.
        val first = page.countDownTimer!!
        page.onReload2()
        assertTrue(AppHost.idleUntil({ page.countDownTimer !== first }, 10000))
        assertFalse(shadowOf(first).hasStarted())
        // The new timer's span is at most seven days in milliseconds (604800000), the time left
        // until the round's end.
        assertTrue(shadowOf(page.countDownTimer!!).millisInFuture <= 7 * 86400000L)
    }
}
