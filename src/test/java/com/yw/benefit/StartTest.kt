/*
 * Runs the app from the launcher as on a first start and checks what follows. The checks cover
 * MainActivity's bottom tabs with the server's data, leaving on disagreement, the exit dialog on
 * back and its reward, the update offer, the visit-time report, and the daily reset of the
 * keep-off count. startMain here resets the server's accounts, the menu and the saved token
 * itself, because the app's saved settings outlive each test's app. The menu string names the
 * bottom tabs in order, so selectTab(1) opens its second name.
 */
package com.yw.benefit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import com.yw.benefit.dialog.ConverAdDialog
import com.yw.benefit.dialog.MainCoinDialog
import com.yw.benefit.dialog.ProtocolDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.ui.activity.MainActivity
import com.yw.benefit.ui.activity.SplashActivity
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Launcher -> Splash -> MainActivity and its tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server()
        }
    }

    private fun texts(a: Activity) = AppHost.texts(a.window.decorView)

    /** First start: the protocol dialog, agreed; then login and config lead into MainActivity. */
    /** A first start of a new user (CommonInfo outlives each test's app, so it is cleared here). */
    private fun startMain(menu: String = "home,strategy,free,mine"): MainActivity {
        AppHost.server().menu(menu)
        AppHost.server().resetUsers()
        // An empty token forces a new login, which the non-empty token checked at the end proves.
        CommonInfo.saveUserToken("")
        CommonInfo.saveProtocolFlag(false)
        val splash = AppHost.launch()
        assertTrue(splash is SplashActivity)
        val protocol = AppHost.dialog()
        assertTrue(protocol is ProtocolDialog)
        assertTrue(AppHost.tap(protocol!!.window!!.decorView, "同意"))
        assertTrue(AppHost.answer(splash, true))
        var next: Activity? = null
        assertTrue(AppHost.idleUntil({ next = AppHost.next(); next != null }, 20000))
        // The splash finishes itself once it has handed over to MainActivity.
        assertTrue(splash.isFinishing)
        assertTrue(CommonInfo.userToken().isNotEmpty())
        return next as MainActivity
    }

    @Test
    fun startReachesMainAndEachTabShowsTheServersData() {
        val main = startMain()
        assertTrue(texts(main).containsAll(listOf("主页", "攻略", "免费拿", "我的")))
        // Home: the top-level categories as tabs, the first one's articles listed
        assertTrue(AppHost.idleUntil({ texts(main).containsAll(listOf("游戏礼包", "生活福利", "王者荣耀皮肤体验卡")) }, 10000))
        main.selectTab(1)
        assertTrue(AppHost.idleUntil({ texts(main).containsAll(listOf("游戏攻略", "王者荣耀新手攻略")) }, 10000))
        main.selectTab(2)
        // A new account holds 100 coins.
        assertTrue(AppHost.idleUntil({ texts(main).containsAll(listOf("金币 100", "今日活跃度")) }, 10000))
        main.selectTab(3)
        val name = AppHost.server().user().get("nickname").asString
        assertTrue(AppHost.idleUntil({ texts(main).containsAll(listOf(name, "金币 100", "绑定手机号(0/1)")) }, 10000))
    }

    @Test
    fun disagreeingWithTheProtocolFinishes() {
        CommonInfo.saveProtocolFlag(false)
        val splash = AppHost.launch()
        // Declining leaves the splash finishing and asks for no further screen.
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "不同意"))
        AppHost.idle(1000)
        assertTrue(splash.isFinishing)
        assertEquals(null, AppHost.next())
    }

    @Test
    fun backKeyShowsTheExitDialogAndItsExitFinishes() {
        val main = startMain("home,cdkey,free,mine")
        AppHost.idle(1000)
        assertTrue(texts(main).containsAll(listOf("主页", "CDKey", "免费拿", "我的")))
        assertEquals(null, AppHost.next()) // MainActivity is started once
        // onKeyDown is called directly, as the back key would reach it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is ConverAdDialog }, 10000))
        // The dialog alone keeps the app open; only its exit button finishes it.
        assertFalse(main.isFinishing)
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "残忍退出"))
        assertTrue(main.isFinishing)
    }

    /** The exit dialog's "keep earning": a reward video, the exit coins in the coin dialog, the widget told. */
    @Test
    fun exitVideoGivesCoinsInTheCoinDialog() {
        val main = startMain()
        AppHost.idle(1000)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is ConverAdDialog }, 10000))
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "继续赚金币"))
        assertTrue(AppHost.idleUntil({ AppHost.dialog() is MainCoinDialog }, 10000))
        // The exit reward is 50 coins, so with the 100 of a new account the fourth tab must show
        // 150.
        assertTrue(AppHost.texts(AppHost.dialog()!!.window!!.decorView).contains("恭喜获得50金币"))
        // Drains every service the app asked to start; the coin widget service must be among them.
        val services = generateSequence { shadowOf(AppHost.app()).nextStartedService }.map { it.component!!.shortClassName }.toList()
        assertTrue(services.contains(".services.UpdateCoinWidgetService"))
        main.selectTab(3)
        assertTrue(AppHost.idleUntil({ texts(main).contains("金币 150") }, 10000))
    }

    /** After a first start, the saved config names a version newer than the app's. */
    private fun newerVersionInTheConfig() {
        // The first start saves the config, and finishing its MainActivity lets the test start a
        // fresh one that reads the changed config.
        startMain().finish()
        val config = CommonInfo.getAppConfig()!!
        // One above the installed version code is enough to count as newer.
        config.needUpdateVersion = CommonUtil.getAppCode() + 1
        CommonInfo.saveCommonCont(CommonUtil.entity2String(config))
    }

    /** A newer version in the config: the update dialog, storage allowed, the download of appDownUrl, the installer. */
    @Test
    fun updateIsDownloadedAndHandedToTheInstaller() {
        newerVersionInTheConfig()
        // Started directly, without the splash, so the update dialog is the one on show.
        val main = AppHost.start(Intent(AppHost.app(), MainActivity::class.java))
        assertTrue(AppHost.tap(AppHost.dialog()!!.window!!.decorView, "确定"))
        // The storage prompt comes after the tap, and answer returns false until it shows, hence
        // the polling.
        assertTrue(AppHost.idleUntil({ AppHost.answer(main, true) }, 5000))
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // the prompt went to the system first; then the installer
        assertTrue(AppHost.idleUntil({ shadowOf(AppHost.app()).nextStartedActivity?.type == "application/vnd.android.package-archive" }, 15000))
    }

    /** Location not allowed and not asked for two days: once the prompt is answered, the newer version is offered too. */
    @Test
    fun updateIsOfferedAfterTheLocationPrompt() {
        newerVersionInTheConfig()
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A last-asked time of 0 is far more than two days ago, so the location prompt is due.
        CommonInfo.saveQXLTime(0L)
        val main = AppHost.start(Intent(AppHost.app(), MainActivity::class.java))
        // Denying the prompt still leads on to the update dialog, which is found by its title
        // text.
        assertTrue(AppHost.idleUntil({ AppHost.answer(main, false) }, 5000))
        assertTrue(AppHost.idleUntil({ AppHost.dialog()?.let { AppHost.texts(it.window!!.decorView).contains("版本更新") } == true }, 5000))
    }

    /** MainActivity asks TimeDownService with requestWhat and takes replyWhat: each minute is reported. */
    @Test
    fun visitTimeIsReportedEveryMinute() {
        val main = startMain()
        var before = 0L
        // The wait keeps the first positive value as the baseline.
        assertTrue(AppHost.idleUntil({ before = main.visitTime; before > 0 }, 10000))
        // a second of the test clock at a time, while the reports go to the server and back
        val end = System.currentTimeMillis() + 20000
        // Each pass moves the looper clock one second and sleeps 20 ms of real time for the server
        // round trip; 20 seconds of real time cap the loop.
        while (main.visitTime == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        // The first change must be exactly 60 down, for example 600 becoming 540.
        assertEquals(before - 60, main.visitTime)
    }

    /** The keep-off time and lock count start again on a new calendar day, not 24 hours later. */
    @Test
    fun keepOffCountResetsOnANewDay() {
        // With the protocol already agreed, the launch goes on without the dialog.
        CommonInfo.saveProtocolFlag(true)
        val midnight = DateUtils.getZeroClockTimestamp(java.time.Instant.now().toEpochMilli()) // the device clock AppHost.launch sets
        // One second after today's midnight is the same day, so the count of 3 survives the
        // launch.
        CommonInfo.saveKeepOffTime(midnight + 1000)
        CommonInfo.saveLockOffNum(3)
        AppHost.launch()
        AppHost.idle(500)
        assertEquals(3, CommonInfo.getLockOffNum())
        // One second before midnight is yesterday, so the launch resets the count to 0.
        CommonInfo.saveKeepOffTime(midnight - 1000)
        AppHost.launch()
        AppHost.idle(500)
        assertEquals(0, CommonInfo.getLockOffNum())
    }
}
