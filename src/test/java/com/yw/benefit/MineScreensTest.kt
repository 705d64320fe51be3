/*
 * Walks the Mine tab's screens from a normal app start, checking each against the data the server
 * holds. Most tests open the main screen on the Mine tab through `TabStart.open`, tap an entry,
 * and take the screen it starts from `AppHost.next` by way of `tapOpens`. Checks on stored data go
 * back to the server through `user()`, `opinions()` and `smsCode()`. List screens are loaded
 * further or refreshed by pulling their refresh layout with `TabStart.pull`. `TabStart.close` runs
 * after every test so the next one begins without this test's screens.
 */
package com.yw.benefit

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.dialog.OptionDialog
import com.yw.benefit.dialog.ShareDialog
import com.yw.benefit.dialog.ToastDialog
import com.yw.benefit.host.AppHost
import com.yw.benefit.ui.activity.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** The Mine tab's screens against the stub server, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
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
     * Read anew on each use, so every access goes through `AppHost.server()`.
     */
    private val server get() = AppHost.server()
    private fun root(a: Activity): View = a.window.decorView
    private fun shows(a: Activity, text: String) = TabStart.shows(root(a), text)
    /**
     * The named field of the server's record for the current user, as a string.
     */
    private fun user(key: String) = server.user().get(key).asString

    /** From the start to the Mine tab, then the entry with this text; returns the screen it opens. */
    private fun openFromMine(entry: String): Activity {
        val main = TabStart.open("home,strategy,free,mine", "我的")
        assertTrue(shows(main, entry))
        // Fails the test with a null-pointer error in `tapOpens` if no view under the window shows
        // `entry`.
        return tapOpens(main, main.window.decorView.let { AppHost.find(it, entry) })
    }

    /**
     * Clicks the view, then waits up to 10 s for `AppHost.next()` to yield the screen the click
     * started; a click that starts nothing fails the assertion.
     */
    private fun tapOpens(from: Activity, view: View?): Activity {
        view!!.performClick()
        var next: Activity? = null
        assertTrue(AppHost.idleUntil({ next = AppHost.next(); next != null }, 10000))
        return next!!
    }

    /** The Mine tab's button of this task once it shows these words and has a width to tap. */
    private fun taskButton(main: Activity, task: String, words: String): View {
        var button: TextView? = null
        assertTrue(AppHost.idleUntil({
            // Until the task list exists the condition returns false, so the loop keeps waiting
            // instead of failing.
            val list = main.findViewById<RecyclerView>(R.id.fragment_mine_task_recycler) ?: return@idleUntil false
            // Only rows that currently have a view are searched; the first row containing the
            // task's text gives its handle button.
            button = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppHost.find(it, task) != null }
                ?.findViewById<TextView>(R.id.item_mine_task_handle)
            // The width check waits for layout, since a button with no width can't be tapped, and
            // the text must match exactly, such as "去完成" before the task is done.
            button?.text == words && button!!.width > 0
        }, 10000))
        return button!!
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Reads the first item of the clipboard's primary clip; with nothing copied the `!!` fails the
     * test.
     */
    private fun clip() = (AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun eachEntryOfTheMineTabOpensItsScreen() {
        val main = TabStart.open("home,strategy,free,mine", "我的")
        // `linkedMapOf` keeps this order, so the entries are tapped in the order written.
        val screens = linkedMapOf("个人信息" to MyInfoActivity::class.java, "我的金币" to MineCoinActivity::class.java,
            "我的活跃度" to MineActiveActivity::class.java, "兑换记录" to MineConverActivity::class.java,
            "我的收藏" to MineCollectActivity::class.java, "邀请好友" to InviteActivity::class.java,
            "意见反馈" to FeedBackActivity::class.java, "兑换领取" to HomeConveredActivity::class.java,
            "工具金币" to AppToolCoinActivity::class.java, "设置" to SettingActivity::class.java)
        for ((entry, screen) in screens) {
            assertTrue(shows(main, entry))
            val opened = tapOpens(main, AppHost.find(root(main), entry))
            assertEquals(screen, opened.javaClass)
            // Finishing each screen returns to the main screen before the next entry is tapped.
            opened.finish()
        }
    }

    /** The profile's avatar: tap, the picker dialog, a gallery picture, compressed and uploaded. */
    @Test
    fun avatarIsPickedAndUploaded() {
        val info = openFromMine("个人信息")
        assertTrue(shows(info, "用户10001"))
        info.findViewById<View>(R.id.user_info_avatar).performClick()
        // The tap on the avatar must first be answered; with that answer given, the option dialog
        // opens.
        assertTrue(AppHost.answer(info, true))
        val menu = TabStart.dialog(OptionDialog::class.java)!!
        assertTrue(AppHost.tap(menu.window!!.decorView, "从相册获取"))
        // Picking from the gallery starts an `ACTION_GET_CONTENT` activity for a result, which the
        // test answers itself below.
        val pick = shadowOf(info).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(info.cacheDir, "pick.png")
        // A 200×200 picture, written as PNG at quality 100, stands for the user's pick.
        FileOutputStream(picture).use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the gallery answers with a content Uri, which names no extension
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        val picked = Uri.parse("content://gallery/pick")
        // Reading the picked Uri returns the bytes of the picture file written above.
        shadowOf(info.contentResolver).registerInputStream(picked, picture.inputStream())
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The server stores the upload under a path holding the user's id, 10001, and the `.png`
        // extension taken from the provider's type.
        assertTrue(AppHost.idleUntil({ user("useHeader").contains("files/avatar-10001-") }, 10000))
        assertTrue(user("useHeader").endsWith(".png"))
        assertTrue(AppHost.idleUntil({ toast() == "更新成功" }, 5000))
        // the profile shows the picture loaded, not the default avatar
        val avatar = info.findViewById<ImageView>(R.id.user_info_avatar)
        // The check compares drawables by resource id, so a drawable not built from the default
        // avatar resource means the uploaded picture was loaded.
        assertTrue(AppHost.idleUntil({ shadowOf(avatar.drawable).createdFromResId != R.drawable.icon_yw_avatar_default }, 10000))
    }

    /**
     * Phone: MyInfo's row opens LoginActivity; with the agreement ticked, the SMS code the server
     * issued binds the phone. Back on the Mine tab, the phone task's coins are claimed.
     */
    @Test
    fun phoneIsBoundWithTheSmsCode() {
        val main = TabStart.open("home,strategy,free,mine", "我的")
        // Waits for the phone task to show its button as not yet done, so the later claim is a
        // real change.
        taskButton(main, "绑定手机号", "去完成")
        val info = tapOpens(main, AppHost.find(root(main), "个人信息"))
        assertTrue(shows(info, "用户10001"))
        val login = tapOpens(info, info.findViewById(R.id.my_info_user_phone))
        assertTrue(login is LoginActivity)
        // A 10-digit number is refused before any request is sent; the 11-digit one below is
        // accepted.
        type(login, R.id.login_user_phone, "1380013800")
        login.findViewById<View>(R.id.login_user_vcode_get).performClick()
        assertEquals("手机号格式不对", toast())
        type(login, R.id.login_user_phone, "13800138000")
        login.findViewById<View>(R.id.login_user_vcode_get).performClick()
        // The server records the code it sends for each number; the request is done once a code
        // exists.
        assertTrue(AppHost.idleUntil({ server.smsCode("13800138000") != null }, 10000))
        // The get-code button stays disabled after a request, for its countdown.
        assertFalse(login.findViewById<View>(R.id.login_user_vcode_get).isEnabled)
        type(login, R.id.login_user_vcode, server.smsCode("13800138000"))
        login.findViewById<View>(R.id.login_commit).performClick()
        // Even with the right code, commit is refused until the agreement box is ticked.
        assertEquals("请先同意绑定协议", toast())
        login.findViewById<View>(R.id.login_check).performClick()
        login.findViewById<View>(R.id.login_commit).performClick()
        assertTrue(AppHost.idleUntil({ user("phone") == "13800138000" }, 10000))
        // On success the app shows the bound number as a toast.
        assertTrue(AppHost.idleUntil({ toast() == "13800138000" }, 5000))
        login.finish()
        info.finish()
        claimOnReturn(main, "绑定手机号")
    }

    /** Back on the Mine tab after the profile: the task can be claimed, then shows it is done. */
    private fun claimOnReturn(main: Activity, task: String) {
        // Brings the main screen back to the front, as after pressing back, so the task list is
        // shown again.
        AppHost.toFront(main)
        // The task's button must now offer to claim, and after the claim the coins show 200 and
        // the button shows it is done.
        taskButton(main, task, "领取").performClick()
        assertTrue(shows(main, "金币 200"))
        taskButton(main, task, "已完成")
    }

    /** WeChat: the Mine task opens MyInfo, the sign-in stand-in's user id is bound, the row turns "已绑定". */
    @Test
    fun wechatIsBound() {
        val main = TabStart.open("home,strategy,free,mine", "我的")
        val info = tapOpens(main, taskButton(main, "绑定微信", "去完成"))
        assertTrue(shows(info, "用户10001"))
        info.findViewById<View>(R.id.user_info_wx).performClick()
        // The WeChat click signs in and binds an id starting with `wechat_` to the user's
        // `wxOpenid` field.
        assertTrue(AppHost.idleUntil({ user("wxOpenid").startsWith("wechat_") }, 10000))
        assertTrue(shows(info, "已绑定"))
        info.finish()
        claimOnReturn(main, "绑定微信")
    }

    /** Feedback: empty input refused by the screen, a filled one stored, the toast dialog, then closed. */
    @Test
    fun feedbackIsStored() {
        val feedback = openFromMine("意见反馈")
        // Checks run in order: content first, then contact; nothing reaches the server until both
        // are filled.
        feedback.findViewById<View>(R.id.feedback_commit).performClick()
        assertEquals("请输入建议内容", toast())
        type(feedback, R.id.feedback_cont, "兑换太慢了")
        feedback.findViewById<View>(R.id.feedback_commit).performClick()
        assertEquals("请输入联系方式", toast())
        assertFalse(server.opinions().contains("兑换太慢了"))
        type(feedback, R.id.feedback_qq, "12345")
        feedback.findViewById<View>(R.id.feedback_commit).performClick()
        assertTrue(TabStart.dialog(ToastDialog::class.java) != null)
        // The server stores each opinion as JSON, with the text under `question` and the contact
        // under `contact`.
        assertTrue(server.opinions().contains("\"question\":\"兑换太慢了\",\"contact\":\"12345\""))
        // The screen closes on its own after the toast dialog.
        assertTrue(AppHost.idleUntil({ feedback.isFinishing }, 5000))
    }

    /** Invite: my invitations (paged by tab), the award entry once 3 friends are active, a gift submitted. */
    @Test
    fun inviteGiftIsSubmitted() {
        val main = TabStart.open("home,strategy,free,mine", "我的")
        // Sets up 3 active friends and 12 not yet active ones for the current user.
        server.invite(3, 12)
        assertTrue(shows(main, "邀请好友"))
        val invite = tapOpens(main, AppHost.find(root(main), "邀请好友"))
        assertTrue(shows(invite, "邀请好友活跃即可领奖"))
        val friends = tapOpens(invite, invite.findViewById(R.id.invite_chekc_mine))
        assertTrue(shows(friends, "已激活好友(3)"))
        val list = friends.findViewById<RecyclerView>(R.id.invite_friend_recyclerView)
        // All 3 active friends fit on one page.
        assertEquals(3, list.adapter!!.itemCount)
        // not yet active: 12, 10 a page
        friends.findViewById<View>(R.id.invite_friend_none_tab).performClick()
        assertTrue(AppHost.idleUntil({ list.adapter!!.itemCount == 10 }, 10000))
        list.scrollToPosition(9)
        AppHost.idle(200)
        // An upward pull at the list's end loads the next page: 10 + 2 = 12 rows.
        TabStart.pull(friends.findViewById(R.id.invite_friend_refresh), -300f)
        assertTrue(AppHost.idleUntil({ list.adapter!!.itemCount == 12 }, 10000))
        // With 3 friends active, the award entry opens the gift screen.
        val award = tapOpens(friends, AppHost.find(root(friends), "领取奖励"))
        assertTrue(shows(award, "充电宝"))
        award.findViewById<View>(R.id.invite_award_commit).performClick()
        // Submitting checks the contact first, then the gift choice; each is refused with its own
        // toast.
        assertEquals("请填写QQ信息方便我们联系您", toast())
        type(award, R.id.invite_award_contact, "123456")
        award.findViewById<View>(R.id.invite_award_commit).performClick()
        assertEquals("请选择您喜欢的道具奖励", toast())
        val gifts = award.findViewById<RecyclerView>(R.id.invite_award_recycler)
        // Choosing the second gift in the list is enough for the submit to go through.
        gifts.getChildAt(1).findViewById<View>(R.id.invite_award_logo).performClick()
        award.findViewById<View>(R.id.invite_award_commit).performClick()
        assertTrue(shows(award, "已提交"))
        // The server records that the gift was claimed.
        assertTrue(server.user().get("inviteGift").asBoolean)
    }

    /** Coin, activity and exchange histories: load more appends, a refresh shows page 1 once and closes. */
    @Test
    fun historiesArePaged() {
        val main = TabStart.open("home,strategy,free,mine", "我的")
        // Adds 25 entries to each of the three histories for the user.
        server.history(25)
        // entry, list, refresh layout, page size, rows after the second page (25 each, + the new-user reward coins)
        for ((entry, list, refresh, size, two) in listOf(
                arrayOf("我的金币", R.id.mine_coin_recycler, R.id.mine_coin_refresh, 20, 26),
                arrayOf("我的活跃度", R.id.mine_active_recycler, R.id.mine_active_refresh, 20, 25),
                arrayOf("兑换记录", R.id.mine_conver_recycler, R.id.mine_conver_layout_refresh, 10, 20))) {
            // Each row is an `Array<Any>`, so its fields come back as `Any` and are cast before
            // use; `size` and `two` stay `Any` and are compared with `==`.
            assertTrue(shows(main, entry as String))
            val screen = tapOpens(main, AppHost.find(root(main), entry))
            val rows = screen.findViewById<RecyclerView>(list as Int)
            val layout = screen.findViewById<View>(refresh as Int)
            // A negative `dy` scrolls to the last row first and pulls to load more; a positive one
            // scrolls to the top and pulls to refresh. Either way the row count must then equal
            // `count` within 10 s.
            fun pull(dy: Float, count: Any) {
                rows.scrollToPosition(if (dy < 0) rows.adapter!!.itemCount - 1 else 0)
                AppHost.idle(200)
                TabStart.pull(layout, dy)
                assertTrue(entry, AppHost.idleUntil({ rows.adapter!!.itemCount == count }, 10000))
            }
            // The first page holds `size` rows: 20 for coins and activity, 10 for exchanges.
            assertTrue(entry, AppHost.idleUntil({ rows.adapter!!.itemCount == size }, 10000))
            // a spend shows its amount once, with one minus sign
            if (entry != "兑换记录") assertTrue(entry, AppHost.idleUntil({ AppHost.texts(rows).containsAll(listOf("-1", "+1")) }, 5000))
            // For coins, loading more takes 20 rows to 26; a refresh then brings back only the
            // first 20.
            pull(-300f, two)
            pull(300f, size)
            // the refresh has closed, so the next pull is taken again
            pull(-300f, two)
            screen.finish()
        }
    }

    /** Settings: the e-mail copied, the protocol page, the channel on every second logo tap. */
    @Test
    fun settingsCopyTheMailAndOpenTheProtocol() {
        val setting = openFromMine("设置")
        // The settings screen shows the support e-mail, and tapping it copies that address to the
        // clipboard.
        assertTrue(shows(setting, "support@example.com"))
        setting.findViewById<View>(R.id.setting_email).performClick()
        assertEquals("support@example.com", clip())
        setting.findViewById<View>(R.id.setting_user_protocol).performClick()
        val web = shadowOf(AppHost.app()).nextStartedActivity
        assertTrue(web.component!!.className.endsWith("WebActivity"))
        // The protocol row starts `WebActivity` with a `url` extra ending in the protocol page's
        // path.
        assertTrue(web.getStringExtra("url")!!.endsWith("h5/protocol"))
        // Clears earlier toasts so the first logo tap can be shown to produce none.
        ShadowToast.reset()
        setting.findViewById<View>(R.id.setting_logo).performClick()
        assertEquals(null, toast())
        setting.findViewById<View>(R.id.setting_logo).performClick()
        // The second tap shows the build's `app_channel` string.
        assertEquals(setting.getString(R.string.app_channel), toast())
    }

    /** Support page: QQ and group copied, share through the share dialog; the tool page shows the coins. */
    @Test
    fun supportPageCopiesAndSharesAndToolPageShowsCoins() {
        val support = openFromMine("兑换领取")
        assertTrue(shows(support, "客服QQ：10000"))
        support.findViewById<View>(R.id.home_convered_qq_copy).performClick()
        // The QQ number and the group number are each copied by their own button.
        assertEquals("10000", clip())
        support.findViewById<View>(R.id.home_convered_qq_group_copy).performClick()
        assertEquals("20000", clip())
        support.findViewById<View>(R.id.home_convered_share).performClick()
        assertTrue(TabStart.dialog(ShareDialog::class.java) != null)
        support.findViewById<View>(R.id.home_convered_back).performClick()
        // The back button finishes the support screen.
        assertTrue(support.isFinishing)
        TabStart.close()
        val tool = openFromMine("工具金币")
        // Starts again from a new main screen, whose tool-coin entry leads to a screen showing
        // 100.
        assertTrue(shows(tool, "100"))
    }
}

/** A gallery app's provider, as far as a pick needs it: its pictures are PNGs. */
class Gallery : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every Uri gets the same type, so any picked Uri is taken for a PNG.
     */
    override fun getType(uri: Uri) = "image/png"
    /**
     * A pick only opens the Uri's stream, so queries, inserts, deletes and updates do nothing
     * here.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}
