/*
 * Drives the app's keep-alive behaviour in Robolectric against the server `AppHost` provides. It
 * covers `AppKeepingService` and its notification, and the system broadcasts the service reacts
 * to: home key, screen off and unlock, package added, and Wi-Fi state. It also covers
 * `OpencvService` downloading the play-area list and the Home tab's area picker built on that
 * list. Tests that check reports register this class on the default `EventBus`, so `onTimeReport`
 * fills `reports` only between register and unregister. Most tests begin by taking the service
 * start the app requested through `started`, so the service's receivers are registered before any
 * broadcast is sent.
 */
package com.yw.benefit

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.wifi.WifiManager
import com.yw.benefit.R
import com.yw.benefit.entity.event.CommonEvent
import android.widget.TextView
import com.yw.benefit.dialog.PlayAreaDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.services.AppKeepingService
import com.yw.benefit.services.OpencvService
import com.yw.benefit.ui.activity.AppKeepingActivity
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.ui.activity.SplashActivity
import com.yw.benefit.utils.CommonInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The keep-alive service, its receivers and screens, and the play-area data. */
@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {
    companion object {
        /**
         * Runs once before any test in the class, so whatever `AppHost.server()` sets up is in
         * place before the first test builds the app.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server()
        }
    }

    /**
     * Holds the `type` of each `AppTimeReportEvent` received, in arrival order; tests compare it
     * with an exact list, so an extra or repeated report fails them.
     */
    private val reports = ArrayList<Int>()

    @Subscribe
    fun onTimeReport(event: CommonEvent.AppTimeReportEvent) {
        reports.add(event.type)
    }

    /**
     * The screen-off test sets `showAdOut` to 1 and `showAdOutTimes` to 3; both are put back to 0
     * here so later tests don't get the out-of-app popup, and any screen `TabStart` opened is
     * closed.
     */
    @After
    fun close() {
        AppHost.server().config("showAdOut", 0)
        AppHost.server().config("showAdOutTimes", 0)
        TabStart.close()
    }

    /** The services the app asked to start so far, created and started as Android would. */
    private fun <T : Service> started(type: Class<T>): T? {
        // Drains the queue of service start requests and throws away requests for other services
        // until one names `type`; it returns null once the queue is empty, so a second call for
        // the same service finds nothing.
        while (true) {
            val intent = shadowOf(AppHost.app()).nextStartedService ?: return null
            if (intent.component!!.className == type.name) {
                // Creates the service with the app's own intent and runs `onStartCommand` with
                // flags 0 and start id 1, as the system would for a first start.
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get()
            }
        }
    }

    @Test
    fun appStartsTheServiceWhoseNotificationOpensTheSplash() {
        val service = started(AppKeepingService::class.java)!!
        // `startForeground` must have run during `onStartCommand`; its notification uses the
        // custom `notification_keep` layout.
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(R.layout.notification_keep, notification.contentView.layoutId)
        // Firing the notification's content intent must lead to a start request for
        // `SplashActivity`.
        notification.contentIntent.send()
        val open = shadowOf(AppHost.app()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
    }

    @Test
    fun homeKeyReachesTheReceiverAndPostsTheTimeReport() {
        started(AppKeepingService::class.java)!!
        EventBus.getDefault().register(this)
        // Marking the user as in the app first lets the test see the home key clear the flag and
        // set the show-out-page flag.
        CommonInfo.saveInApp(true)
        // The `reason` extra `homekey` is what tells the receiver this dialog-close broadcast came
        // from the home key.
        AppHost.app().sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        AppHost.idle(100)
        EventBus.getDefault().unregister(this)
        // Exactly one report, of type 2, is expected for the home key.
        assertEquals(listOf(2), reports)
        assertFalse(CommonInfo.getInApp())
        assertTrue(CommonInfo.getShowOutPage())
    }

    /** Out of the app (home key), the screen goes off and is unlocked: the keeping popup opens. */
    @Test
    fun screenOffThenUnlockOpensTheKeepingScreen() {
        // With `showAdOut` on and a count of 3, leaving the app by the home key and then locking
        // and unlocking the screen must start `AppKeepingActivity`.
        AppHost.server().config("showAdOut", 1)
        AppHost.server().config("showAdOutTimes", 3)
        TabStart.open("home,strategy,free,mine", "我的")
        started(AppKeepingService::class.java)!!
        AppHost.app().sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        AppHost.app().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        AppHost.app().sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        AppHost.idle(100)
        // Points are read only after the popup was started, so the later rise comes from the popup
        // itself.
        val before = AppHost.server().berryPoints()
        val keeping = AppHost.next()
        assertTrue(keeping is AppKeepingActivity)
        assertTrue(AppHost.idleUntil({ AppHost.server().berryPoints() > before }, 10000))
        // Each screen-off-then-unlock round counts once, so one round gives 1.
        assertEquals(1, CommonInfo.getLockOffNum())
        // a tap goes back into the app through the splash screen
        keeping!!.findViewById<android.view.View>(R.id.time_keeping_lq).performClick()
        assertTrue(keeping.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(AppHost.app()).nextStartedActivity.component!!.className)
    }

    /** Once the popup was shown (flag set) a new start closes at once and sets nothing up. */
    @Test
    fun keepingScreenStartedAgainFinishesWithoutSettingUp() {
        // Setting the flag before the start makes `AppKeepingActivity` finish in its first pass,
        // so the tap target never gets a listener.
        CommonInfo.saveAppSendTImeAppFlag(true)
        val keeping = AppHost.start(Intent(AppHost.app(), AppKeepingActivity::class.java))
        assertTrue(keeping.isFinishing)
        assertFalse(keeping.findViewById<android.view.View>(R.id.time_keeping_lq).hasOnClickListeners())
    }

    /** An app installed while the user is outside the app: the monitor sets the service state and the size text. */
    @Test
    fun packageAddedOutsideTheAppSetsTheServiceState() {
        CommonInfo.saveInApp(false)
        // Both static fields are reset so the assertions below can only pass if this broadcast
        // wrote them; with `appConfig` empty, the "MB" suffix proves a size text was set.
        AppKeepingService.foregroundId = 0
        AppKeepingService.appConfig = ""
        started(AppKeepingService::class.java)!!
        // The `package:` scheme Uri names the installed package, as a real `PACKAGE_ADDED`
        // broadcast does.
        AppHost.app().sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.game")))
        AppHost.idle(100)
        assertEquals(-2, AppKeepingService.serviceState)
        assertTrue(AppKeepingService.appConfig.endsWith("MB"))
    }

    /** Wi-Fi's state is sticky: the service's receiver skips the one it gets on registering, then reports a switch. */
    @Test
    fun wifiSwitchedWhileTheServiceRunsIsReported() {
        EventBus.getDefault().register(this)
        // Sent sticky and before the service starts, so the service's Wi-Fi receiver gets this
        // ENABLED state as soon as it registers; only the later DISABLED broadcast may produce a
        // report.
        AppHost.app().sendStickyBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        started(AppKeepingService::class.java)!!
        AppHost.app().sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        AppHost.idle(100)
        EventBus.getDefault().unregister(this)
        // Type 6 is the Wi-Fi switch report; a report for the sticky state would make the list
        // longer and fail.
        assertEquals(listOf(6), reports)
    }

    /** The splash starts OpencvService, which downloads the play-area list into CommonInfo. */
    @Test
    fun playAreaListDownloads() {
        TabStart.open("home,strategy,free,mine", "我的")
        started(OpencvService::class.java)!!
        // The list is stored as JSON text in `CommonInfo`; this condition becomes true once it
        // holds the WeChat channel's third area, and then the QQ channel must be present too.
        assertTrue(AppHost.idleUntil({ CommonInfo.getPlayAreaJson().contains("微信3区") }, 10000))
        assertTrue(CommonInfo.getPlayAreaJson().contains("\"question\":\"QQ区\""))
    }

    /** Home tab: the area the server bound comes back as the picker's preset, and binding it again is refused. */
    @Test
    fun playAreaDialogPresetIsTheBoundArea() {
        val main = TabStart.open("home,strategy,free,mine", "主页")
        bind(pickArea(main), "微信区", "微信1区")
        // The server keeps the bound choice as "channel/area" in the user's `area` field.
        assertTrue(AppHost.idleUntil({ AppHost.server().user().get("area").asString == "微信区/微信1区" }, 10000))
        // the app takes the server's answer a moment later: until then the picker opens unset
        var dialog = pickArea(main)
        // On each check, if the channel row doesn't yet show the bound channel, the picker is
        // dismissed and reopened so it reads the app's current state, and the check returns false;
        // it turns true once a freshly opened picker is preset.
        assertTrue(AppHost.idleUntil({ dialog.findViewById<TextView>(R.id.play_area_channel).text.toString() == "微信区" || run { dialog.dismiss(); dialog = pickArea(main); false } }, 10000))
        assertEquals("微信1区", dialog.findViewById<TextView>(R.id.play_area_cont).text.toString())
        // Binding the area that is already bound must be refused with a toast, and the dialog must
        // stay open.
        dialog.findViewById<android.view.View>(R.id.play_area_bind).performClick()
        assertEquals("已经绑定了此区服，重新选择一个哦~", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
    }

    /** Opens the Home tab's picker once OpencvService has downloaded the list. */
    private fun pickArea(main: Activity): android.app.Dialog {
        // The picker needs the downloaded list, so it waits until the list holds the WeChat
        // channel's third area before tapping the Home tab's area entry.
        assertTrue(AppHost.idleUntil({ CommonInfo.getPlayAreaJson().contains("微信3区") }, 10000))
        assertTrue(AppHost.tap(main.window.decorView, "选择区服"))
        return TabStart.dialog(PlayAreaDialog::class.java)!!
    }

    /** Picks a channel then an area from their popups and binds them. */
    private fun bind(dialog: android.app.Dialog, channel: String, area: String) {
        // Each pair names the row to tap and the text to choose in the popup that row opens: the
        // channel first, because the area popup depends on the chosen channel.
        for ((row, pick) in listOf(R.id.play_area_channel_layout to channel, R.id.play_area_cont_layout to area)) {
            dialog.findViewById<android.view.View>(row).performClick()
            AppHost.idle(200)
            val popup = shadowOf(AppHost.app()).latestPopupWindow.contentView
            // The tap is retried until the popup's list shows `pick`, since its rows can appear
            // after the popup opens.
            assertTrue(AppHost.idleUntil({ AppHost.tap(popup, pick) }, 5000))
        }
        dialog.findViewById<android.view.View>(R.id.play_area_bind).performClick()
    }

    /** Home tab: the picker over the downloaded list, a channel then an area; the choice is saved on the server. */
    @Test
    fun playAreaChoiceIsSaved() {
        val main = TabStart.open("home,strategy,free,mine", "主页")
        started(OpencvService::class.java)!!
        val dialog = pickArea(main)
        // Opening the area row before any channel is chosen only shows a toast asking for the
        // channel.
        assertTrue(AppHost.tap(dialog.window!!.decorView, "选择大区"))
        assertEquals("请选择区服渠道", ShadowToast.getTextOfLatestToast())
        bind(dialog, "QQ区", "QQ2区")
        assertTrue(AppHost.idleUntil({ AppHost.server().user().get("area").asString == "QQ区/QQ2区" }, 10000))
        // After a successful bind the dialog closes itself.
        assertFalse(dialog.isShowing)
    }
}
