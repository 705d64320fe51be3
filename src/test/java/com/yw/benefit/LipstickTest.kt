/*
 * Tests the lipstick game from the Free tab's banner, its lobby dialogs, and the agreement links
 * that open `WebActivity`, all in Robolectric. Each test starts from a freshly reset server user,
 * so the lobby's daily free-play count starts from the same value every time. The lobby starts the
 * game as a `WebActivity` whose page talks to the app through a JavaScript interface named
 * `android`. Screens are reached through `QuizTest`'s helpers for starting the main screen and
 * opening a banner by its route.
 */
package com.yw.benefit

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.yw.benefit.dialog.LipstickAwardDialog
import com.yw.benefit.dialog.LipstickRuleDialog
import com.yw.benefit.dialog.LipstickTimeDialog
import com.yw.benefit.dialog.ProtocolDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.presenter.JsBridge
import com.yw.benefit.ui.activity.LipstickGameActivity
import com.yw.benefit.ui.activity.WebActivity
import com.yw.benefit.utils.CommonInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lipstick lobby from FreeFragment's banner, the game page, WebActivity's entries. */
@RunWith(RobolectricTestRunner::class)
class LipstickTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server()
        }
    }

    /**
     * All texts shown under the activity's window, used to wait for lobby content to arrive from
     * the server.
     */
    private fun texts(a: Activity) = AppHost.texts(a.window.decorView)
    /**
     * The cast fails the test with a `ClassCastException` if the screen opened is not a
     * `WebActivity`.
     */
    private fun web(a: Activity?) = (a as WebActivity).findViewById<WebView>(R.id.web_view)

    @Before
    fun newUser() {
        // Every test gets new users on the server, so free chances and awards left by another test
        // don't carry over.
        AppHost.server().resetUsers()
    }

    /** The next test is a new process: no screen of this one still listens on the event bus. */
    @After
    fun newProcess() {
        AppHost.newProcess()
    }

    @Test
    fun lobbyPlaysAFreeGameThenAVideoGivesAnother() {
        // The route string is the banner's link that opens the lipstick lobby.
        val lobby = QuizTest.openBanner(QuizTest.startMain(), "app://youwa::khj") as LipstickGameActivity
        assertTrue(AppHost.idleUntil({ texts(lobby).containsAll(listOf("经典红", "豆沙色", "用户10005刚刚赢得了口红", "今日还有1次免费机会")) }, 10000))
        assertTrue(AppHost.tap(lobby.window.decorView, "开始游戏"))
        var game: Activity? = null
        // The assignment inside the condition keeps the first activity `AppHost.next()` yields, so
        // the game screen is captured as soon as it starts.
        assertTrue(AppHost.idleUntil({ game = AppHost.next(); game != null }, 10000))
        // `times=0` in the page URL: the first game of the day is a free one.
        assertEquals(AppHost.server().baseUrl() + "h5/lipstick?times=0", shadowOf(web(game)).lastLoadedUrl)
        // the game page reads the levels the lobby saved through the bridge
        val bridge = shadowOf(web(game)).getJavascriptInterface("android") as JsBridge
        // `loadData` returns what the lobby handed over for the game; it must include the
        // `needles` level data.
        assertTrue(bridge.loadData().contains("needles"))
        game!!.finish()
        // Closing the game brings the lobby back, which must now show no free chances left.
        assertTrue(AppHost.idleUntil({ texts(lobby).contains("今日还有0次免费机会") }, 10000))
        assertTrue(AppHost.tap(lobby.window.decorView, "开始游戏"))
        // With no free chance, starting a game opens the time dialog instead of the game.
        val time = AppHost.dialog() as LipstickTimeDialog
        assertTrue(AppHost.tap(time.window!!.decorView, "看视频再玩一次"))
        // Watching the video through the dialog gives one chance back; the long limit allows for
        // the video's length.
        assertTrue(AppHost.idleUntil({ texts(lobby).contains("今日还有1次免费机会") }, 60000))
        assertTrue(AppHost.tap(lobby.window.decorView, "看视频得次数"))
        // The lobby's own video button adds another, so the count goes from 1 to 2.
        assertTrue(AppHost.idleUntil({ texts(lobby).contains("今日还有2次免费机会") }, 60000))
    }

    @Test
    fun rulesAndMyAwardsOpenTheirDialogs() {
        val lobby = QuizTest.openBanner(QuizTest.startMain(), "app://youwa::khj")
        // Waits for the lobby to load before its buttons are tapped.
        AppHost.idle(500)
        assertTrue(AppHost.tap(lobby.window.decorView, "规则"))
        val rules = AppHost.dialog() as LipstickRuleDialog
        assertTrue(AppHost.texts(rules.window!!.decorView).contains("游戏规则"))
        assertTrue(AppHost.tap(rules.window!!.decorView, "我知道了"))
        assertTrue(AppHost.tap(lobby.window.decorView, "我的奖品"))
        // The title over an empty list (nothing fills it); back leaves it up, its close button shuts it.
        val awards = AppHost.dialog() as LipstickAwardDialog
        // Only the title is on screen, so the list below it has no rows.
        assertEquals(listOf("我的奖品"), AppHost.texts(awards.window!!.decorView))
        awards.onBackPressed()
        assertTrue(awards.isShowing)
        awards.findViewById<View>(R.id.dialog_lipstick_game_award_close).performClick()
        assertFalse(awards.isShowing)
    }

    /** The first-start protocol dialog's two links open the agreements in WebActivity. */
    @Test
    fun protocolLinksOpenWebActivity() {
        // With the protocol flag cleared, the first launch shows `ProtocolDialog` again.
        CommonInfo.saveProtocolFlag(false)
        AppHost.launch()
        val protocol = AppHost.dialog() as ProtocolDialog
        val links = protocol.findViewById<TextView>(R.id.dialog_protocol_agree_toast)
        // The two agreement links are clickable spans inside one `TextView`, so they are clicked
        // through `ClickableSpan.onClick` rather than by tapping a view.
        val spans = (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java)
        // Spans are paired with the expected titles in the order `getSpans` returns them: the user
        // agreement first, then privacy.
        for ((span, title) in spans.zip(listOf("用户协议", "隐私协议"))) {
            span.onClick(links)
            val page = AppHost.next()
            assertTrue(page is WebActivity)
            assertEquals(title, page!!.findViewById<TextView>(R.id.web_title).text.toString())
            assertTrue(shadowOf(web(page)).lastLoadedUrl.startsWith("https://docs.example/article"))
        }
    }
}
