/*
 * Shows a paged list of the user's invited friends with two tab filters, and lets the user share
 * an invite link. Tab taps switch `type` between 1 and 0 and reset pageNum to 1. onResume,
 * pull-to-refresh and load-more all call presenter.loadInvitedUsers with the current type and
 * page. Each result arrives in onInviteFriend, which stores it in inviteInfo before requesting the
 * totals, so onInviteNum can read it when it updates the counters and the award button. A
 * completed share then shows a full-screen ad.
 */
package com.yw.benefit.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.dialog.ShareDialog
import com.yw.benefit.entity.common.InviteFriendInfo
import com.yw.benefit.entity.common.InviteNumInfo
import com.yw.benefit.entity.common.ShareBean
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.adapter.InviteFriendAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

/**
 * 邀请好友
 */
class InviteFriendsActivity : NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.InviteListener>(),
    View.OnClickListener, PlatformActionListener, ApiCallbacks.InviteListener, AdEventCallback {
    override fun getLayoutId(): Int {
        return R.layout.activity_invity_friend
    }

    /**
     * The page-1 result replaces the rows and later pages are appended, so its contents hold every
     * page loaded since the last reset.
     */
    private val adapter = InviteFriendAdapter()

    private var inviteInfo: InviteFriendInfo? = null

    private val adManager = AdPresenter()
    private var expressAd: TTNativeExpressAd? = null
    private var titles = ArrayList<String>()
    /**
     * It is 1 while the first tab is selected and 0 for the second, and it is sent with every list
     * request and used as the adapter's display mode.
     */
    var type = 1
        private set

    override fun initView() {
        // The presenter must be assigned here, because onResume, the tabs and the refresh
        // listeners all call it.
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val layoutParams1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The spacer's height matches the real status bar, so content starts below it while the
        // light status bar flag keeps the icons readable.
        layoutParams1.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.invite_friend_statusBar).layoutParams = layoutParams1
        findViewById<RecyclerView>(R.id.invite_friend_recyclerView).layoutManager =
            GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.invite_friend_recyclerView).adapter = adapter
        findViewById<TextView>(R.id.invite_friend_mine_tab).setOnClickListener(this)
        findViewById<ImageView>(R.id.invite_friend_back).setOnClickListener(this)
        findViewById<TextView>(R.id.invite_friend_none_tab).setOnClickListener(this)
        findViewById<TextView>(R.id.invite_friend_share).setOnClickListener(this)
        findViewById<TextView>(R.id.invite_mine_award).setOnClickListener(this)
        // A repeat limit of -1 makes the marquee loop forever, and it only scrolls while the
        // TextView is single-line and selected, which the following lines set.
        findViewById<TextView>(R.id.invite_friend_roll).marqueeRepeatLimit = -1
        findViewById<TextView>(R.id.invite_friend_roll).isFocusable = true
        findViewById<TextView>(R.id.invite_friend_roll).ellipsize = TextUtils.TruncateAt.MARQUEE
        findViewById<TextView>(R.id.invite_friend_roll).setSingleLine(true)
        findViewById<TextView>(R.id.invite_friend_roll).isFocusableInTouchMode = true
        findViewById<TextView>(R.id.invite_friend_roll).setHorizontallyScrolling(true)
        findViewById<TextView>(R.id.invite_friend_roll).isSelected = true
        findViewById<SmartRefreshLayout>(R.id.invite_friend_refresh).setEnableRefresh(true)

        findViewById<SmartRefreshLayout>(R.id.invite_friend_refresh).setEnableLoadMore(true)
        // next page
        findViewById<SmartRefreshLayout>(R.id.invite_friend_refresh).setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number goes above 1, so onInviteFriend appends this result rather than
                // replacing the list.
                pageNum++
                loadData()
            }
        })
        // reload from the first page
        findViewById<SmartRefreshLayout>(R.id.invite_friend_refresh).setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes onInviteFriend replace the list instead of appending
                // to it.
                pageNum = 1
                loadData()
            }
        })

        findViewById<TextView>(R.id.invite_friend_roll).text =
            CommonInfo.getAppConfig()!!.inviteUserDesc
    }

    /**
     * This runs each time the screen comes back to the front, for example from
     * MineInviteAwardActivity. It reloads from page 1 but keeps the current type, so the selected
     * tab stays the same.
     */
    override fun onResume() {
        super.onResume()
        pageNum = 1
        bindLoadSir(findViewById<SmartRefreshLayout>(R.id.invite_friend_refresh)!!)
        presenter.loadInvitedUsers(type, pageNum, this)
    }

    fun loadData() {
        presenter.loadInvitedUsers(type, pageNum, this)
    }

    /**
     * The loading view is dismissed after a fixed 1200 ms, whether or not the repeated request for
     * the current page and type has answered.
     */
    override fun onReload2() {
        showLoading()
        findViewById<SmartRefreshLayout>(R.id.invite_friend_refresh).postDelayed({
            dismissLoading()
        }, 1200)
        presenter.loadInvitedUsers(type, pageNum, this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.invite_friend_mine_tab -> { //已邀好友
                findViewById<View>(R.id.invite_friend_mine_tab_line).visibility = View.VISIBLE
                findViewById<View>(R.id.invite_friend_none_tab_line).visibility = View.GONE
                findViewById<TextView>(R.id.invite_friend_mine_tab).setTextColor(
                    Color.parseColor("#333333")
                )
                findViewById<TextView>(R.id.invite_friend_none_tab).setTextColor(
                    Color.parseColor("#8F9AA8")
                )
                findViewById<ViewPager>(R.id.invite_friend_viewpager).currentItem = 0
                // The page resets before loading so the new tab's first page replaces the other
                // tab's rows instead of being appended to them.
                pageNum = 1
                type = 1
                loadData()
            }

            R.id.invite_friend_none_tab -> { //未激活
                findViewById<View>(R.id.invite_friend_mine_tab_line).visibility = View.GONE
                findViewById<View>(R.id.invite_friend_none_tab_line).visibility = View.VISIBLE
                findViewById<TextView>(R.id.invite_friend_mine_tab).setTextColor(
                    Color.parseColor("#8F9AA8")
                )
                findViewById<TextView>(R.id.invite_friend_none_tab).setTextColor(
                    Color.parseColor("#333333")
                )
                findViewById<ViewPager>(R.id.invite_friend_viewpager).currentItem = 1
                pageNum = 1
                // The second tab requests type 0, and onInviteFriend later passes that type to the
                // adapter as its display mode.
                type = 0
                loadData()
            }

            R.id.invite_friend_share -> { // 分享
                val shareBean = ShareBean()
                shareBean.shareTitle = com.yw.benefit.utils.CommonInfo.getAppConfig()!!.shareTitle
                shareBean.shareDescription = com.yw.benefit.utils.CommonInfo.getAppConfig()!!.shareDesc
                // The link is the base share URL followed by the current user id, so each shared
                // link is tied to the user who shared it.
                shareBean.shareUrl =
                    com.yw.benefit.utils.CommonUtil.shareUrl + com.yw.benefit.utils.CommonInfo.userId()
                // This activity is passed as the PlatformActionListener, so the share result comes
                // back to onComplete, onCancel or onError below.
                shareDialog.setShareData(shareBean, this)
                shareDialog.show()
            }

            R.id.invite_friend_back -> finish()
            R.id.invite_mine_award -> startActivity(
                Intent(
                    this@InviteFriendsActivity,
                    MineInviteAwardActivity::class.java
                )
            )
        }
    }

    /**
     * The dialog is created on the first share tap and reused for later taps.
     */
    private val shareDialog: ShareDialog by lazy {
        ShareDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (expressAd != null) {
            expressAd!!.destroy()
        }
    }

    /**
     * Both indicators are finished because either a refresh or a load-more may have started the
     * request. A page of 1 sets the display mode and replaces the list, and any other page
     * appends. The share prompt is shown only when the merged list is empty.
     */
    override fun onInviteFriend(page: Int, data: InviteFriendInfo) {
        findViewById<SmartRefreshLayout>(R.id.invite_friend_refresh).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.invite_friend_refresh).finishLoadMore()
        inviteInfo = data
        // inviteInfo is assigned before the totals are requested because onInviteNum reads its
        // hasChanged flag. Every page result, not only the first, triggers a new totals request.
        presenter.loadInviteUserTotal(this)
        if (page == 1) {
            adapter.setDisplayMode(type)
            adapter.setFriendList(data.list)
        } else {
            adapter.appendFriends(data.list)
        }
        if (adapter.getFriendList().size <= 0) {
            findViewById<LinearLayout>(R.id.invite_friend_share_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.invite_friend_share_layout).visibility = View.GONE
        }
    }

    override fun onInviteNum(data: InviteNumInfo) {
        findViewById<TextView>(R.id.invite_friend_num).text = "${data.totalInvitedNum}"
        findViewById<TextView>(R.id.invite_friend_activation_num).text = "${data.hasActiveNum}"
        findViewById<TextView>(R.id.invite_friend_none_tab).text =
            "未激活(${data.noActiveNum})"
        findViewById<TextView>(R.id.invite_friend_mine_tab).text =
            "已激活好友(${data.hasActiveNum})"
        // The award button is shown only when hasChanged is false and the activated count reaches
        // the configured threshold. For example, with a threshold of 5, a count of 5 shows it and
        // a count of 4 hides it.
        if (!inviteInfo!!.hasChanged && data.hasActiveNum >= com.yw.benefit.utils.CommonInfo.getAppConfig()!!.inviteUserNumForGift) {
            findViewById<TextView>(R.id.invite_mine_award).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.invite_mine_award).visibility = View.GONE
        }
    }


    override fun onComplete(plat: Platform?, action: Int, res: HashMap<String, Any>?) {
        Utils.showLong("分享成功")

        val width = Utils.getWindowWidth(this)
        // The ad height is 1.5 times the window width using integer math. For example, a width of
        // 1080 gives 1620, and 1081 gives 3243 / 2 = 1621.
        val expressHeight = width * 3 / 2
        CommonUtil.adInterFlag = 13
        val feedExpressId =
            com.yw.benefit.utils.CommonInfo.getAppConfig()!!.getSingleAdCode(AdPresenter.CONTINUEADTYPE)
                .csjMergeCode

        // The container is sized before the full-screen ad is requested, and this activity
        // receives the ad events as the AdEventCallback.
        App.bannerAds.setInteractionContainer(feedExpressId, width,findViewById(R.id.invity_layout),expressHeight)
       App.bannerAds.showFullInterstitialAd(this@InviteFriendsActivity,10020,AdPresenter.CONTINUEADTYPE,this)

    }
    /**
     * A cancelled share only shows a message; unlike onComplete, no ad follows.
     */
    override fun onCancel(plat: Platform?, action: Int) {
        Utils.showLong("取消分享")
    }

    /**
     * A failed share also only shows a message and shows no ad.
     */
    override fun onError(plat: Platform?, action: Int, t: Throwable?) {
        Utils.showLong("分享失败")
    }

    companion object
}
