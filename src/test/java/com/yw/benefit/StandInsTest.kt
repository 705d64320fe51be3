/*
 * Follows, from the app's start, two screens that rely on outside helpers: the splash's location
 * prompt and the no-network page of the lobby opened from a banner. The no-network test points
 * RetrofitManagerUtil.baseUrl at an address that fails, then points it back. The @After step
 * restores it even after a failed assertion, so the next test still reaches the server.
 */
package com.yw.benefit

import android.Manifest
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.yw.benefit.dialog.ProtocolDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first screens that use LoadSir and RxPermissions, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class StandInsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.server() }
    }

    @Before fun newUser() = AppHost.server().resetUsers()

    @After
    fun newProcess() {
        RetrofitManagerUtil.baseUrl = AppHost.server().baseUrl()
        AppHost.newProcess()
    }

    /** After the protocol, SplashActivity asks for location, records the user's answer, then goes on. */
    @Test
    fun splashAsksForLocationAndRecordsTheAnswer() {
        CommonInfo.saveProtocolFlag(false)
        // Cleared first, so reading true after the prompt shows that the app recorded the answer.
        CommonUtil.setOpenLocationFlagQX(false)
        val splash = AppHost.launch()
        AppHost.tap((AppHost.dialog() as ProtocolDialog).window!!.decorView, "同意")
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(splash).lastRequestedPermission.requestedPermissions.toList())
        assertTrue(AppHost.answer(splash, true))
        assertTrue(CommonUtil.isOpenLocationFlagQX())
        assertTrue(AppHost.idleUntil({ AppHost.next() is MainActivity }, 20000))
    }

    /** NBaseMVPActivity's LoadSir page: no network shows the no-network page; a tap on it reloads the lobby. */
    @Test
    fun noNetworkPageReloadsOnATap() {
        // QuizTest's helpers start the app and open the banner with this link, which leads to the
        // lobby screen.
        val lobby = QuizTest.openBanner(QuizTest.startMain(), "app://youwa::khj")
        val root = lobby.window.decorView
        assertTrue(AppHost.idleUntil({ AppHost.texts(root).contains("今日还有1次免费机会") }, 10000))
        // the lobby's other first answer (its message line) arrives before the server goes away
        assertTrue(AppHost.idleUntil({ lobby.findViewById<TextView>(R.id.lipstick_game_cont).text.toString() != "欢迎来到口红机" && RetrofitManagerUtil.httpClient.dispatcher().runningCallsCount() == 0 }, 10000))
        // Port 1 of this machine: each later request fails to connect.
        RetrofitManagerUtil.baseUrl = "http://localhost:1/"
        // the user leaves the app and comes back: the lobby reloads its data on resume
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(lobby); callActivityOnResume(lobby) }
        assertTrue(AppHost.idleUntil({ AppHost.texts(root).contains("网络连接失败") }, 10000))
        assertFalse(AppHost.texts(root).contains("今日还有1次免费机会"))
        // the lobby's other request fails too: wait until no call is in flight
        assertTrue(AppHost.idleUntil({ RetrofitManagerUtil.httpClient.dispatcher().runningCallsCount() == 0 }, 10000))
        // One more second lets the failure callbacks run before the address is put back.
        AppHost.idle(1000)
        RetrofitManagerUtil.baseUrl = AppHost.server().baseUrl()
        // The tap is retried until the reload text is found, because tap gives false while that
        // text is not on show.
        assertTrue(AppHost.idleUntil({ AppHost.tap(root, "点击屏幕重新加载") }, 10000))
        assertTrue(AppHost.idleUntil({ AppHost.texts(root).contains("今日还有1次免费机会") }, 10000))
        assertFalse(AppHost.texts(root).contains("网络连接失败"))
    }
}
