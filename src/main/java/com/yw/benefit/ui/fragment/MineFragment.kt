/*
 * Runs the personal tab. It loads the user and the task list whenever the tab comes into view, or
 * when the activity resumes while the tab shows. The user fills the header and the tasks go to
 * MineTaskAdapter. One map of view ids to activities both wires the entry clicks and picks the
 * screen to open. Tapping a task either opens MyInfoActivity or sends a signed claim, and a claim
 * that succeeds reloads both the user and the tasks so that coins and statuses agree.
 */
package com.yw.benefit.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yw.benefit.R
import com.yw.benefit.base.MVPFragment
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.entity.common.BannerInfo
import com.yw.benefit.entity.common.MineTaskInfo
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.entity.common.User
import com.yw.benefit.entity.common.VideoRewardToast
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.activity.AppToolCoinActivity
import com.yw.benefit.ui.activity.FeedBackActivity
import com.yw.benefit.ui.activity.HomeConveredActivity
import com.yw.benefit.ui.activity.InviteActivity
import com.yw.benefit.ui.activity.MineActiveActivity
import com.yw.benefit.ui.activity.MineCoinActivity
import com.yw.benefit.ui.activity.MineCollectActivity
import com.yw.benefit.ui.activity.MineConverActivity
import com.yw.benefit.ui.activity.MyInfoActivity
import com.yw.benefit.ui.activity.SettingActivity
import com.yw.benefit.ui.adapter.MineTaskAdapter
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils

/**
 * Mine tab: the user's avatar, name and coins, the entries to the user's own screens and the task
 * list (status 1 = to do, opens MyInfo; 2 = done, claims the coins).
 */
class MineFragment : MVPFragment<BenefitApiPresenter, ApiCallbacks.RewardListener>(), ApiCallbacks.RewardListener, View.OnClickListener {
    private val taskAdapter = MineTaskAdapter()
    /**
     * Each key is both a view that initView makes clickable and the lookup onClick uses, so a new
     * entry is added here alone. Every id must exist in fragment_mine, or findViewById returns
     * null and initView throws.
     */
    private val screens = mapOf(
        R.id.fragment_mine_info to MyInfoActivity::class.java,
        R.id.fragment_mine_coin to MineCoinActivity::class.java,
        R.id.fragment_mine_active to MineActiveActivity::class.java,
        R.id.fragment_mine_conver to MineConverActivity::class.java,
        R.id.fragment_mine_collect to MineCollectActivity::class.java,
        R.id.fragment_mine_invite to InviteActivity::class.java,
        R.id.fragment_mine_feedback to FeedBackActivity::class.java,
        R.id.fragment_mine_home_convered to HomeConveredActivity::class.java,
        R.id.fragment_mine_tool_coin to AppToolCoinActivity::class.java,
        R.id.fragment_mine_setting to SettingActivity::class.java
    )

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initView() {
        presenter = BenefitApiPresenter()
        for (id in screens.keys) {
            requireView().findViewById<View>(id).setOnClickListener(this)
        }
        val recycler = requireView().findViewById<RecyclerView>(R.id.fragment_mine_task_recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = taskAdapter
        taskAdapter.setChangeListener(object : MineTaskAdapter.OnEditContentChangeListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes the adapter's current list, which is the list onMineTasks
                // last set.
                onTaskClick(taskAdapter.getTaskList()[position])
            }
        })
    }

    /** The first load comes with onResume. */
    override fun lazyLoad() {}

    /** Back on the tab: the user and the tasks again. */
    override fun onVisible() {
        loadMine()
    }

    /** Back in front while shown (from MyInfo or Login, say): the user and the tasks again. */
    override fun onResume() {
        super.onResume()
        // A hidden tab skips the reload here; onVisible loads it once it is shown.
        if (!isHidden) {
            loadMine()
        }
    }

    private fun loadMine() {
        presenter!!.loadUserInfo(this)
        presenter!!.loadMineTaskList(this)
    }

    /** Reloads the user and the tasks 300 ms later; does nothing while the tab has no view. */
    fun delayedRefresh() {
        // The view is checked again when the delay ends, because the tab can lose its view within
        // those 300 ms.
        view?.postDelayed({ if (view != null) loadMine() }, 300)
    }

    override fun onClick(v: View) {
        // Only ids from screens carry this listener, so the lookup finds an activity class.
        startActivity(Intent(context, screens[v.id]))
    }

    private fun onTaskClick(task: MineTaskInfo) {
        // A status other than 1 or 2 does nothing on tap.
        if (task.status == 1) {
            // MyInfo binds the phone (taskBPId) or WeChat (taskWId) and completes the task.
            val intent = Intent(context, MyInfoActivity::class.java)
            // For example, a type 2 task with id 5 opens MyInfo with taskWId = 5; any other type
            // sends taskBPId instead.
            intent.putExtra(if (task.type == 2) "taskWId" else "taskBPId", task.taskId)
            startActivity(intent)
        } else if (task.status == 2) {
            val reqTimes = System.currentTimeMillis()
            // The signed text is taskId, user id and time joined with no separator; for example,
            // task 7 and user 42 at time 1000 give "7421000". The same reqTimes goes with the
            // request, so the text can be built again from the request's own fields.
            val sign = Utils.CBCEncrypt(task.taskId.toString() + CommonInfo.userId() + reqTimes, CommonUtil.AECKEY)
            presenter!!.claimMineTaskPrize(task.taskId, reqTimes, sign, this)
        }
    }

    override fun onUser(user: User) {
        // Saved before the view check, so the user is stored even when the tab has no view.
        CommonInfo.saveUserCont(CommonUtil.entity2String(user))
        val root = view ?: return
        root.findViewById<TextView>(R.id.fragment_mine_name).text = user.nickname
        root.findViewById<TextView>(R.id.fragment_mine_coins).text = "金币 " + user.totalCoins
        ImageDisplay.display(root.findViewById<ImageView>(R.id.fragment_mine_avatar), user.useHeader, 32, R.drawable.icon_yw_avatar_default)
    }

    override fun onMineTasks(data: ArrayList<MineTaskInfo>) {
        taskAdapter.setTaskList(data)
    }

    /** A task's coins were claimed. */
    override fun onObjectC(data: Any) {
        // Reloading both brings the new coin total and the claimed task's new status.
        loadMine()
    }

    override fun onAnswerAward(data: AnswerAward) {}
    override fun onSevenDay(data: SevenDays) {}
    override fun onDataObject(data: JsonData<Any>) {}
    override fun onObject(data: Any) {}
    override fun onSevenDays(data: ArrayList<SevenDays>) {}
    override fun onVideoReward(data: JsonData<VideoRewardToast>) {}
    override fun onObjectB(data: Any) {}
    override fun onBanners(data: ArrayList<BannerInfo>) {}
    override fun onErrorE(msg: Int) {}
    override fun onStatusG(status: Int) {}
    override fun onStatusH(status: Int) {}
    override fun onStatusI(status: Int) {}
}
