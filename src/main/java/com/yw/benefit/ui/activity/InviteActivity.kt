/*
 * Shows a list of invite messages that scrolls by itself, opens the user's invitee list, and
 * shares an invite link. When the campaign end time has passed, the invite button opens a separate
 * screen instead of sharing. Each onResume works out the inviteOver flag and asks the presenter
 * for messages, with this activity as the listener. onStrings appends the messages and starts the
 * scroll loop through MessageHolder message 4, which onMessage routes to startAutoScroll. A
 * successful share shows an interstitial ad, and onDestroy stops the message loop before releasing
 * MessageHolder.
 */
package com.yw.benefit.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.blankj.utilcode.util.SizeUtils
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks.StringListener
import com.yw.benefit.dialog.ShareDialog
import com.yw.benefit.entity.common.ShareBean
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.MessageHolder
import com.yw.benefit.presenter.MessageHolder.Companion.MessageCallback
import com.yw.benefit.ui.adapter.InviteMsgAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

class InviteActivity : NBaseMVPActivity<BenefitApiPresenter, StringListener>(), View.OnClickListener, PlatformActionListener, StringListener, AdEventCallback, MessageCallback {
    private val adapter = InviteMsgAdapter()
    private var friends: ArrayList<String> = ArrayList()
    private val adManager = AdPresenter()
    private var expressAd: TTNativeExpressAd? = null
    /**
     * An endTime of 0 means no end and clears the flag. Otherwise the flag becomes true once the
     * current time is past endTime, and only a zero endTime clears it again.
     */
    private var inviteOver = false

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val decor = window.decorView
        // Light status bar mode asks the system to draw status bar icons in a dark colour over the
        // light background.
        val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decor.systemUiVisibility = option
        CommonInfo.saveInviteDot(true)

        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The placeholder view takes the status bar height, so the content below starts under the
        // status bar.
        lp.height = CommonUtil.getStatusBarHeight(this)
        val statusbar = findViewById<View>(R.id.invite_statusBar)
        statusbar.layoutParams = lp

        findViewById<RecyclerView>(R.id.invite_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.invite_recycler).adapter = adapter
        findViewById<ImageView>(R.id.invite_back).setOnClickListener(this)
        findViewById<TextView>(R.id.invite_chekc_mine).setOnClickListener(this)
        findViewById<TextView>(R.id.invite_friend).setOnClickListener(this)
        // MessageHolder is set up here with this activity as its callback, before onStrings or
        // startAutoScroll post message 4.
        MessageHolder.init(this, this)

        bindLoadSir(findViewById<ScrollView>(R.id.invite_scroll_layout))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite
    }

    override fun onReload2() {
        super.onReload2()
        showLoading()
        // The loading indicator is hidden after a fixed 1200 ms, whether or not the request has
        // finished; the results still arrive later through onStrings.
        Handler().postDelayed(Runnable {
            dismissLoading()
        }, 1200)
        presenter.loadInviteMsg(this)

    }

    override fun onResume() {
        super.onResume()
        val nowTime = System.currentTimeMillis()
        // The `!!` throws if no app config is stored.
        if (CommonInfo.getAppConfig()!!.inviteConfigVO.endTime == 0L) {
            inviteOver = false
        } else
            if (nowTime > CommonInfo.getAppConfig()!!.inviteConfigVO.endTime) {
                inviteOver = true
            }
        // The list is requested again on every resume, not only on first display.
        presenter.loadInviteMsg(this)
    }

    fun startAutoScroll() {
        // Scrolls by SizeUtils.dp2px(25f) and re-posts message 4 after 1500 ms, so the list keeps scrolling
        // once every 1.5 s until message 4 is cancelled.
        val vertical = SizeUtils.dp2px(25f)
        findViewById<RecyclerView>(R.id.invite_recycler).smoothScrollBy(0, vertical)
        MessageHolder.sendDelayed(4, 1500)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.invite_back -> finish()
            R.id.invite_chekc_mine -> startActivity(Intent(this, InviteFriendsActivity::class.java))
            R.id.invite_friend -> {
                if (inviteOver) {
                    startActivity(Intent(this, InviteOverActivity::class.java))
                } else {
                    val shareBean = ShareBean()
                    shareBean.shareTitle = CommonInfo.getAppConfig()!!.shareTitle
                    shareBean.shareDescription = CommonInfo.getAppConfig()!!.shareDesc
                    // The share link is the base share URL followed by the current user's id.
                    shareBean.shareUrl = CommonUtil.shareUrl + CommonInfo.userId()
                    // Passing this activity as the listener routes the share result to onComplete,
                    // onCancel or onError.
                    shareDialog.setShareData(shareBean, this)
                    shareDialog.show()

                }
            }
        }
    }


    /**
     * The dialog is created on the first invite tap and reused for later taps.
     */
    private val shareDialog: ShareDialog by lazy {
        ShareDialog(this)
    }


    // Message 4 drives the repeating auto-scroll of the invite list
    override fun onMessage(msg: Message) {
        when (msg.what) {
            4 -> startAutoScroll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending scroll messages are cancelled before the holder is released, so no scroll step
        // runs after the activity is gone.
        MessageHolder.cancelMessages(4)
        MessageHolder.release()
        if (expressAd != null) {
            expressAd!!.destroy()
        }
    }

    override fun onStrings(datas: java.util.ArrayList<String>) {
        this.friends = datas
        // Messages are appended rather than replaced, so every resume that loads the list adds its
        // batch again.
        adapter.appendMessages(friends)
        // Cancelling before re-posting keeps a single scroll chain: if data arrives twice, the
        // second call replaces the pending message rather than starting a second loop.
        MessageHolder.cancelMessages(4)
        MessageHolder.sendDelayed(4, 1000)
    }

    override fun onComplete(platform: Platform?, action: Int, res: java.util.HashMap<String, Any>?) {
        Utils.showLong("分享成功")
        val widthPx = Utils.getWindowWidth(this)
        // The ad height is 1.5 times the window width; for example, a width of 1080 px gives a
        // height of 1620 px.
        val heightPx = widthPx * 3 / 2
        CommonUtil.adInterFlag = 13
        App.getAdManager().setInteractionContainer(CommonInfo.getAppConfig()!!.getSingleAdCode(
            AdPresenter.getAdCode()
        ).csjMergeCode, widthPx, findViewById<FrameLayout>(R.id.invity_layout), heightPx)
        App.getAdManager().showFullInterstitialAd(this, 10020, AdPresenter.getAdCode(), this)
    }

    override fun onCancel(platform: Platform?, action: Int) {
        // Shows a long toast saying the share was cancelled.
        Utils.showLong("取消分享")
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        // Shows a long toast saying the share failed.
        Utils.showLong("分享失败")
    }

    companion object
}
