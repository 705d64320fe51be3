/*
 * Runs the app's ad paths end to end under Robolectric against the server AppHost starts once for
 * the class. The paths are the splash ad before MainActivity, the lipstick lobby's reward video,
 * an interstitial that follows a video, and MainActivity's timed interstitial. Every test begins
 * with reset users. Teardown clears the static video flag and both interstitial config keys before
 * AppHost.newProcess, so one test's settings never reach the next. Progress is polled with
 * AppHost.idleUntil, and ad reports are read back through server.berryPoints.
 */
package com.yw.benefit

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.yw.benefit.dialog.ProtocolDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.ui.activity.ADOverTimeDActivity
import com.yw.benefit.ui.activity.LipstickGameActivity
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ads from the app's start, through AdPresenter and the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    companion object {
        /**
         * Starting the server before any test means the app's own start already finds it running.
         */
        @BeforeClass @JvmStatic fun server() { AppHost.server() }
    }

    /**
     * This is a getter, not a stored field, so every use asks AppHost again.
     */
    private val server get() = AppHost.server()
    /**
     * Tests assert on the visible texts under the decor view rather than on view ids.
     */
    private fun texts(a: Activity) = AppHost.texts(a.window.decorView)

    /**
     * A fresh account is what gives the lobby its single free chance, the count the lobby tests
     * start from.
     */
    @Before fun newUser() = server.resetUsers()

    /** The next test is a new process: nothing of this one's ad state or event bus is left. */
    @After
    fun newProcess() {
        // The flag lives on CommonUtil and so outlasts any one activity. Both keys go back to 0
        // because anInterstitialFollowsTheNthVideo sets them to 1.
        CommonUtil.videoAdShowFlag = false
        server.config("showChayeAfterVideo", 0)
        server.config("isShowCyAfterVideo", 0)
        AppHost.newProcess()
    }

    /**
     * The banner URL must open a LipstickGameActivity, or the cast throws. The wait for the
     * one-chance text makes sure the lobby has loaded before any tap.
     */
    private fun lobby(): LipstickGameActivity {
        val lobby = QuizTest.openBanner(QuizTest.startMain(), "app://youwa::khj") as LipstickGameActivity
        assertTrue(AppHost.idleUntil({ texts(lobby).contains("今日还有1次免费机会") }, 10000))
        return lobby
    }

    @Test
    fun splashAdShowsAndIsReportedBeforeMainActivity() {
        // With the flag cleared, the launch shows ProtocolDialog as on a first start.
        CommonInfo.saveProtocolFlag(false)
        val splash = AppHost.launch()
        AppHost.tap((AppHost.dialog() as ProtocolDialog).window!!.decorView, "同意")
        assertTrue(AppHost.answer(splash, true))
        val container = splash.findViewById<ViewGroup>(R.id.splash_container)
        var shown = false
        var next: Activity? = null
        // The ad's view may be added and removed before MainActivity opens. So shown is latched on
        // any polling tick where the container had a child, instead of being checked once at the
        // end.
        assertTrue(AppHost.idleUntil({ shown = shown || container.childCount > 0; next = AppHost.next(); next != null }, 20000))
        assertTrue(shown)
        assertTrue(next is MainActivity)
        // A positive count shows the splash ad's display was reported to the server.
        assertTrue(server.berryPoints() > 0)
    }

    /** Fault: the lobby's preload (预加载激励视频) played its video and paid a play 15 s later, untapped. */
    @Test
    fun aScreensPreloadPlaysNoVideoUntilTheTap() {
        val lobby = lobby()
        // Thirty seconds of main-looper time pass with no tap, so any delayed playback would
        // already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        AppHost.idle(1000)
        // a video played untapped would have paid a second play by now
        assertTrue(texts(lobby).contains("今日还有1次免费机会"))
        assertTrue(AppHost.tap(lobby.window.decorView, "看视频得次数"))
        // Only the tap may raise the chances from 1 to 2. The 60 s limit leaves room for the video
        // to play.
        assertTrue(AppHost.idleUntil({ texts(lobby).contains("今日还有2次免费机会") }, 60000))
    }

    /** showChayeAfterVideo/isShowCyAfterVideo: after the Nth video an interstitial screen shows and closes. */
    @Test
    fun anInterstitialFollowsTheNthVideo() {
        // With both keys at 1, the very first video is followed by the interstitial.
        server.config("showChayeAfterVideo", 1)
        server.config("isShowCyAfterVideo", 1)
        val lobby = lobby()
        assertTrue(AppHost.tap(lobby.window.decorView, "看视频得次数"))
        var after: Activity? = null
        assertTrue(AppHost.idleUntil({ after = AppHost.next(); after != null }, 60000))
        assertTrue(after is ADOverTimeDActivity)
        // The interstitial screen finishes by itself; the test never closes it.
        assertTrue(AppHost.idleUntil({ after!!.isFinishing }, 20000))
        assertTrue(AppHost.idleUntil({ texts(lobby).contains("今日还有2次免费机会") }, 10000))
    }

    /** MainActivity's minute ticks: once the app has been open a minute, the timed interstitial shows, then closes. */
    @Test
    fun theTimedInterstitialShowsAfterAMinuteInTheApp() {
        QuizTest.startMain()
        AppHost.idle(1000)
        val reports = server.berryPoints()
        var seen = false
        // 240 steps of 500 ms give 120 s of looper time, room for the minute tick to fire and the
        // ad to close. The loop stops as soon as the flag has gone up and come down again.
        for (s in 0 until 240) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (CommonUtil.showInteractionAdFlag) seen = true
            if (seen && !CommonUtil.showInteractionAdFlag) break
        }
        assertTrue(seen)
        assertTrue(!CommonUtil.showInteractionAdFlag)
        // The baseline is taken after start-up, so the two extra reports belong to the timed
        // interstitial alone.
        assertTrue(AppHost.idleUntil({ server.berryPoints() >= reports + 2 }, 10000))
    }
}
