/*
 * Tests the Home tab's exchange list for a new account of 100 coins. Tapping the earn-coins button
 * on an item that costs more switches to the Free tab without a confirm dialog. Exchanging the
 * 80-coin item then leaves 20 coins, raises its exchanged count and removes its button. The coins
 * reach the Mine tab, and the item appears on the exchange record screen. The coin totals are
 * checked both in CommonInfo's saved user and on the server. Teardown closes TabStart's screens.
 */
package com.yw.benefit

import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.dialog.ConverDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.ui.activity.MineConverActivity
import com.yw.benefit.utils.CommonInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The Home tab's exchange list, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server()
        }
    }

    @After
    fun close() = TabStart.close()

    /**
     * This reads the account's coins straight from the server.
     */
    private fun coins() = AppHost.server().user().get("totalCoins").asInt

    /** A new user (100 coins) exchanges the 80-coin item; the dearer ones' 赚金币 leads to the Free tab. */
    @Test
    fun anItemTheCoinsCoverIsExchanged() {
        val main = TabStart.open("home,strategy,free,mine", "主页")
        val root = main.window.decorView
        assertTrue(TabStart.shows(root, "王者荣耀皮肤体验卡"))
        assertTrue(AppHost.tap(root, "赚金币"))
        // The Free tab's sign-in tile being shown proves the tab switch happened.
        assertTrue(AppHost.idleUntil({ main.findViewById<android.view.View>(R.id.free_task_signin).isShown }, 10000))
        assertFalse(AppHost.dialog() is ConverDialog)
        assertTrue(AppHost.tap(root, "主页"))
        val list = main.findViewById<RecyclerView>(R.id.conver_recyclerView)
        // Scrolling to position 2 brings the 80-coin item into view, so its texts can be found.
        list.scrollToPosition(2)
        assertTrue(TabStart.shows(list, "立即兑换"))
        assertTrue(AppHost.texts(list).containsAll(listOf("皮肤碎片x10", "已兑换33件")))
        assertTrue(AppHost.tap(list, "立即兑换"))
        val confirm = TabStart.dialog(ConverDialog::class.java)!!
        assertTrue(AppHost.texts(confirm.window!!.decorView).contains("是否使用80金币兑换《皮肤碎片x10》"))
        confirm.findViewById<android.view.View>(R.id.dialog_conver_confirm).performClick()
        // The poll waits for the saved user to reach 100 - 80 = 20.
        assertTrue(AppHost.idleUntil({ CommonInfo.getUser()!!.totalCoins == 20 }, 10000))
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
        assertEquals(20, coins())
        list.scrollToPosition(2)
        // The exchanged count goes from 33 to 34, and the item's exchange button is gone.
        assertTrue(TabStart.shows(list, "已兑换34件"))
        assertFalse(AppHost.texts(list).contains("立即兑换"))
        assertTrue(AppHost.tap(root, "我的"))
        assertTrue(TabStart.shows(root, "金币 20"))
        assertTrue(AppHost.tap(root, "兑换记录"))
        var records: android.app.Activity? = null
        // The record screen opens through the Mine tab's record entry.
        assertTrue(AppHost.idleUntil({ records = AppHost.next(); records is MineConverActivity }, 10000))
        assertTrue(TabStart.shows(records!!.window.decorView, "皮肤碎片x10"))
    }
}
