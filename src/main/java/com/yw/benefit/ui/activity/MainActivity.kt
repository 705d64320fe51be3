/*
 * Hosts the main screen: it builds a bottom tab bar from the server menu config, binds a timing
 * service, reports elapsed visit time to the server, runs reward, feed and interstitial ads, and
 * handles the version-update download. Most control flows through EventBus. TimeHandler turns each
 * service reply into an AppTimeReportEvent. onAppTimeReportEvent sends the elapsed seconds,
 * encrypted, through the presenter, and onDataWithCode and onTime feed the results back and
 * schedule the next one-minute keep message. keepTime, visitTime, isReporting, isExiting and
 * adOverTimeCount are shared by these handlers. Pressing back reuses the same report path before
 * the exit dialog appears. initData must run first, because it creates the handler, the messengers
 * and the service binding that later callbacks use.
 */
package com.yw.benefit.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.baidu.mobstat.StatService
import com.bytedance.applog.AppLog
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.callback.AdEventCallback
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.dialog.AdOverTimeDialog
import com.yw.benefit.dialog.ConverAdDialog
import com.yw.benefit.dialog.MainCoinDialog
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.install.InstallApkHelper
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.AppDownloadPresenter
import com.yw.benefit.services.AppKeepingService
import com.yw.benefit.services.TimeDownService
import com.yw.benefit.services.UpdateCoinWidgetService
import com.yw.benefit.ui.fragment.CDKeyFragment
import com.yw.benefit.ui.fragment.ConversionListFragment
import com.yw.benefit.ui.fragment.FreeFragment
import com.yw.benefit.ui.fragment.HomeFragment
import com.yw.benefit.ui.fragment.MineFragment
import com.yw.benefit.ui.fragment.StrategyFragment
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.BottomTabLayout

import io.reactivex.functions.Consumer

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : NBaseMVPActivity<AppDownloadPresenter, ApiCallbacks.TaskListener>(), ApiCallbacks.TaskListener, AdEventCallback, RewardAdCallback {

    /**
     * Lazily built so the dialog is created only when an interstitial is first due;
     * onAppTimeReportEvent and the AppBGShowInsertEvent handler both show it, and types 3 of that
     * event dismiss and reset it.
     */
    private val timeInteractionAdDialog: AdOverTimeDialog by lazy { AdOverTimeDialog(this) }
    /**
     * Set just before reportVisitTime and cleared in onDataWithCode or when the exit dialog opens;
     * while true, further type-1 reports return early so only one report is in flight.
     */
    private var isReporting = false
    /**
     * Set by the back key; the next AppTimeReportEvent or successful report response sees it,
     * clears it and opens the exit dialog instead of rescheduling the timer.
     */
    var isExiting = false

    /**
     * Assigned only inside showUpdateDialog after the version check passes; the download callbacks
     * onErrorE, onString and onStringB touch it, which is fine because startDownload is only
     * reached from that dialog.
     */
    private lateinit var progressdialog: ProgressDialog

    @Subscribe
    fun onShowInsertEvent(insertEvent: CommonEvent.InterserAdEvent) {

    }

    /**
     * Start of the interval being measured, in epoch milliseconds; reset on service connect, on
     * each rescheduled keep message and on a tab click, and the report sends (now - keepTime) /
     * 1000 seconds.
     */
    private var keepTime: Long = 0

    private var firstShow = true

    /**
     * Alternates between 0 and 1 across qualifying time events, so the interstitial check runs on
     * every second one; see the end of onAppTimeReportEvent.
     */
    var adOverTimeCount = 0
    /**
     * Guards the type-2 native-load event so requestHomeData runs once; nothing in this class sets
     * it back to false.
     */
    var rewardPending = false

    @SuppressLint("HandlerLeak")
    private inner class TimeHandler : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            try {
                if (message.what == TimeDownService.replyWhat) {
                    EventBus.getDefault().post(CommonEvent.AppTimeReportEvent(1))
                    val keep = message.obj as Bundle
                    keep.getString("timeKeepTitle")
                    Log.i("TimeDownService", "VVVV:timeKeepCont==========:" + keepTime)
                    // Only logged here; the seconds that are actually reported are recomputed in
                    // onAppTimeReportEvent from the same keepTime.
                    val elapsedSeconds = (System.currentTimeMillis() - keepTime) / 1000
                    Log.i("TimeDownService", "VVVV:timeD=====currentTimeMillis=====:" + (System.currentTimeMillis() - keepTime))
                    Log.i("TimeDownService", "VVVV:timeD==========:$elapsedSeconds")
                    Log.i("DDDDMMM", "DDD:::=TimeDownService=postTime=:" + 60000L)
                    Log.i("DDDDMMM", "DDD:::=TimeDownService=oooisSendMsgSFlag=:$firstShow")
                }
            } catch (exception: java.lang.Exception) {
            }
        }
    }

    /**
     * replyMessenger wraps timeHandler and travels as replyTo so the service can answer; messenger
     * wraps the service binder and is null until onServiceConnected.
     */
    private var replyMessenger: Messenger? = null
    private var messenger: Messenger? = null
    private var timeHandler: TimeHandler? = null

    /**
     * Posted 300 ms after an answer award; shows the coin dialog and refreshes the Mine and Free
     * tabs, then posts ArcConverEvent(1).
     */
    inner class RewardDialogRunnable(val answerAward: AnswerAward) : Runnable {
        override fun run() {
            // Reset on each run so the double-coin action below can fire once for this dialog; the
            // inner check then blocks repeat taps from starting a second reward video.
            interactionAdShown = false
            mainCoinDialog.showCoinDialog(this@MainActivity, 100202, 10020, CommonInfo.getAppConfig()!!.getSingleAdCode(10020).csjMergeCode, "", answerAward.coins, "金币翻倍") {
                if (!interactionAdShown) {
                    interactionAdShown = true
                    ConversionListFragment.resetPage(0)
                    showLoading()
                    App.splashAds.showRewardVideoAd(this@MainActivity, 100001, 10001)
                    App.splashAds.onActivityResume(this@MainActivity)
                }
            }
            mainCoinDialog.show()
            mineFragment.delayedRefresh()
            freeFragment.refreshAfterDelay()
            EventBus.getDefault().post(CommonEvent.ArcConverEvent(1))
        }
    }

    private val homeFragment = HomeFragment()
    private val strategyFragment = StrategyFragment()
    private val freeFragment = FreeFragment()
    private val mineFragment = MineFragment()
    private val cdkeyFragment = CDKeyFragment()

    private val adManager = AdPresenter()
    private var interactionAdShown = false
    var timeAdKeepCont: Long = 0
    private var pendingExitApp = false
    /**
     * The exit dialog's continue-watching path sets pendingExitApp; when the reward video finishes
     * caching, the exit coins are requested once and the flag is cleared so later caches do
     * nothing.
     */
    override fun onAdVideoCached() {
        if (pendingExitApp) {
            pendingExitApp = false
            presenter.loadCoin("EXIT_APP", this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // The presenter is created here, and initData uses it for loadVisitTime, so the base class
        // must call initView before initData.
        presenter = AppDownloadPresenter()
    }

    private val rxPermission: RxPermissions by lazy { RxPermissions(this) }
    private val mainCoinDialog: MainCoinDialog by lazy { MainCoinDialog(this) }
    private val exitDialog: ConverAdDialog by lazy { ConverAdDialog(this) }

    /**
     * Sends a request to TimeDownService with replyMessenger attached; the reply comes back to
     * TimeHandler. If the service is not yet connected, messenger is null, the !! throws, and the
     * catch drops the request silently.
     */
    private fun sendTimeKeepMessage() {
        try {
            val titleMessage = Message.obtain(null, TimeDownService.requestWhat)
            val bTitle = Bundle()
            bTitle.putString("timeKeepTitle", "cts")
            titleMessage.obj = bTitle
            titleMessage.replyTo = replyMessenger
            this.messenger!!.send(titleMessage)
        } catch (exception: java.lang.Exception) {
        }
    }

    /**
     * On connect it stores the service messenger, starts the measured interval and sends the first
     * keep request; disconnects are ignored, so messenger keeps the stale binder.
     */
    private val timeConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            this@MainActivity.messenger = Messenger(iBinder)
            keepTime = System.currentTimeMillis()
            sendTimeKeepMessage()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    /**
     * Order matters here: the handler and reply messenger must exist before bindService, because
     * onServiceConnected immediately sends a request with replyTo set.
     */
    override fun initData(bundle: Bundle?) {
        timeAdKeepCont = System.currentTimeMillis()
        timeHandler = TimeHandler()
        replyMessenger = Messenger(timeHandler)
        val bindIntent = Intent(this@MainActivity, TimeDownService::class.java)
        bindService(bindIntent, timeConnection, BIND_AUTO_CREATE)
        val mtabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
        // Posting with a 1 ms delay defers the reward ad until after the current layout pass
        // instead of running it during initData.
        mtabLayout.postDelayed({
            adManager.showRewardVideoAd(this@MainActivity, 100091, 10009)
        }, 1)

        // The status bar placeholder gets the real status bar height so content starts below it.
        val layoutParam = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParam.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.main_statusBar).layoutParams = layoutParam
        // images, imageSelected, fragments and appName are parallel lists, and every branch below
        // appends to all four at once, so index i in each describes the same tab.
        val images: ArrayList<Int> = ArrayList<Int>()
        var titles = arrayOf("")
        val imageSelected: ArrayList<Int> = ArrayList<Int>()
        var fragments: ArrayList<Fragment> = ArrayList<Fragment>()
        val appName: ArrayList<String> = ArrayList<String>()
        Log.i("DDDDDDD", "menuEntityList::::" + Gson().toJson(CommonInfo.getAppConfig()!!.menuEntityList))

        // Tabs follow the order of the config list. Only entries with status 1 count, and the
        // appName check drops duplicates. For example, codes [4, 1, 4] with status 1 give the tabs
        // 我的 and 主页 in that order.
        for (menuEntity in CommonInfo.getAppConfig()!!.menuEntityList) {
            if (menuEntity.menuCode == 1) {
                if (menuEntity.status == 1) {
                    if (!appName.contains("主页")) {
                        images.add(R.drawable.icon_tab_home_unselected)
                        imageSelected.add(R.drawable.icon_tab_home_selected)
                        fragments.add(homeFragment)
                        appName.add("主页")
                    }
                }
            } else if (menuEntity.menuCode == 2) {
                if (menuEntity.status == 1) {
                    if ("url://cdkey" == menuEntity.menuUrl) {
                        if (!appName.contains("CDKey")) {
                            images.add(R.drawable.icon_tab_cdkey_unselected)
                            imageSelected.add(R.drawable.icon_tab_cdkey_selected)
                            fragments.add(cdkeyFragment)
                            appName.add("CDKey")
                        }
                    } else {
                        if (!appName.contains("攻略")) {
                            images.add(R.drawable.icon_tab_strategy_unselected)
                            imageSelected.add(R.drawable.icon_tab_strategy_selected)
                            fragments.add(strategyFragment)
                            appName.add("攻略")
                        }
                    }
                }
            } else if (menuEntity.menuCode == 3) {
                if (menuEntity.status == 1) {
                    if (!appName.contains("免费拿")) {
                        images.add(R.drawable.icon_tab_free_unselected)
                        imageSelected.add(R.drawable.icon_tab_free_selected)
                        fragments.add(freeFragment)
                        appName.add("免费拿")
                    }
                }
            } else if (menuEntity.menuCode == 4) {
                if (menuEntity.status == 1) {
                    if (!appName.contains("我的")) {
                        images.add(R.drawable.icon_tab_mine_unselected)
                        imageSelected.add(R.drawable.icon_tab_mine_selected)
                        fragments.add(mineFragment)
                        appName.add("我的")
                    }
                }
            }
        }


        val images1 = images.toIntArray()
        // Fills the one-element titles array when exactly one tab was built; otherwise toArray
        // returns a new array of the right size.
        titles = appName.toArray<String>(titles)
        val imageSelected1 = imageSelected.toIntArray()
        val mainTabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
        // The final 0 selects the first built tab at start, whatever fragment the config placed
        // first.
        mainTabLayout.setupWithFragments(this@MainActivity, R.id.main_content, titles, images1, imageSelected1, fragments, 0)
        findViewById<TextView>(R.id.home_user_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@MainActivity, LoginActivity::class.java)
                startActivity(intent)
            }
        })
        mainTabLayout.setIClickItemMenuListener(object : BottomTabLayout.OnTabClickListener {
            override fun onTabClick(position: Int) {
                Log.i("DDDDDDD", "isMainADFlag::::$position")
                if (position != 0) {
                    ConversionListFragment.resetPage(0)
                }
                // Compares against the second-to-last index, so with four tabs a click on position
                // 2 restarts the measured interval and posts a type-5 report event, which
                // onAppTimeReportEvent never uses to reschedule.
                if (position == titles.size - 2) {
                    keepTime = System.currentTimeMillis()
                    EventBus.getDefault().post(CommonEvent.AppTimeReportEvent(5))
                }

            }
        })

        mainTabLayout.setISelectedListener(object : BottomTabLayout.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                // mMenePosition records the visible index, and onRewardVerified only logs it.
                // Positions 0 and 1 call homeFragment and strategyFragment directly, whatever the
                // menu order put at those indexes.
                mMenePosition = position
                if (position == 0) {
                    Log.i("DDDDDDD", "==============")
                    homeFragment.refreshCurrentTab()
                } else if (position == 1) {
                    Log.i("DDDDDDD", "==============")
                    strategyFragment.refreshCurrentFragment()
                }
            }
        })
        // The user id is converted to a string and registered with the three analytics SDKs so
        // their events are tied to this user.
        AppLog.setUserUniqueID("" + CommonInfo.userId())
        MobclickAgent.onProfileSignIn("" + CommonInfo.userId())
        StatService.setUserId(this@MainActivity, "" + CommonInfo.userId())
        if (ContextCompat.checkSelfPermission(this@MainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

        }
        if (ContextCompat.checkSelfPermission(this@MainActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        }

        // Location drives three paths: already granted goes straight to the update check; asked
        // within the window skips asking; otherwise the banner shows and permission is requested.
        val isOpenFLocationFlag = ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        var isQXOpenLFlag = false
        // location permission is asked again at most every two days
        if (System.currentTimeMillis() - CommonInfo.getQXLTime() >= 2 * 24 * 60 * 60 * 1000) {
            isQXOpenLFlag = true
        }
        Log.i("SASDK", "DDDD:============:isOpenFLocationFlag:$isOpenFLocationFlag")
        Log.i("SASDK", "DDDD:============:getQXLTime:" + CommonInfo.getQXLTime())
        Log.i("SASDK", "DDDD:============:isQXOpenLFlag:$isQXOpenLFlag")
        // saveAppLocationFlag(0L) records that location is off whenever permission is missing,
        // before deciding whether to ask again.
        if (!isOpenFLocationFlag) {
            val channerUa = getString(R.string.app_channel_ua)
            CommonInfo.saveAppLocationFlag(0L)
            Log.i("GDTDDDDD", "DDDDD:Main:channerUa======:$channerUa")
            // getQXLTime() > 0 means a request was made before. For example, a request one day ago
            // keeps isQXOpenLFlag false, so this branch skips asking; a stored time of 0 always
            // takes the else branch.
            if (CommonInfo.getQXLTime() > 0 && !isQXOpenLFlag) {
                showUpdateDialog()
            } else {
                val locationLayout: LinearLayout = findViewById(R.id.notification_qx_layout)
                locationLayout.visibility = View.VISIBLE
                // The consumer runs for both grant and denial, so the request time is saved and
                // the banner hidden either way, and the update check follows in both cases.
                rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(aBoolean: Boolean) {
                            CommonUtil.setOpenLocationFlagQX(aBoolean)
                            CommonInfo.saveQXLTime(System.currentTimeMillis())
                            CommonInfo.saveAppLocationFlag(System.currentTimeMillis())
                            EventBus.getDefault().post(CommonEvent.ArcConverEvent(0))
                            val locationLayout: LinearLayout = findViewById(R.id.notification_qx_layout)
                            locationLayout.visibility = View.GONE
                            showUpdateDialog()
                        }
                    })
            }
        } else {
            showUpdateDialog()
        }
        presenter!!.loadVisitTime(this)
    }

    /**
     * Skipped unless the server's needUpdateVersion is above the installed version code; for
     * example 12 against an installed 12 returns here, and 13 shows the dialog.
     */
    fun showUpdateDialog() {
        if (CommonInfo.getAppConfig()!!.needUpdateVersion <= CommonUtil.getAppCode()) {
            return
        }
        progressdialog = ProgressDialog(this)
        progressdialog.setMax(100)
        var desc = CommonInfo.getAppConfig()!!.updateDesc
        // In Java regex replacement syntax a backslash escapes the next character, so each
        // replacement inserts a real line break: spaces, literal backslash-n sequences and
        // existing newlines all end up as line breaks.
        desc = desc.replace(" ".toRegex(), "\\\n")
        desc = desc.replace("\\\\n".toRegex(), "\\\n")
        desc = desc.replace("\n".toRegex(), "\\\n")
        val builder = AlertDialog.Builder(this)
            .setTitle("版本更新")
            .setCancelable(false)
            .setMessage(desc ?: "修复部分功能")
            .setPositiveButton("确定") { dialog, which ->
                dialog!!.dismiss()
                // The download starts only if both storage permissions are granted; a denial is
                // saved through setOpenStorageFlagQX and the dialog just closes.
                rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(aBoolean: Boolean) {
                            CommonUtil.setOpenStorageFlagQX(aBoolean)
                            if (aBoolean) {
                                //下载apk,以及安装apk
                                var apkUrl = CommonInfo.getAppConfig()!!.appDownUrl
                                presenter.startDownload(apkUrl, this@MainActivity)
                                progressdialog.setTitle("正在下载...")
                                progressdialog.setCancelable(false)
                                progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                                progressdialog.setCancelable(false) // 设置控制框是否可以被退出
                                progressdialog.setCanceledOnTouchOutside(false)
                                progressdialog.setIcon(R.drawable.icon_app_logo) // 设置提示的结果icon
                                progressdialog.setMax(100)
                                progressdialog.show()
                            }
                        }
                    })
            }
        // A cancel button is added only when forceUpdate is 0; any other value leaves a
        // non-cancelable dialog whose only button starts the download.
        if (CommonInfo.getAppConfig()!!.forceUpdate == 0) {
            builder.setNegativeButton("取消", CancelUpdateListener())
        }
        builder.create().show()
    }

    private class CancelUpdateListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.dismiss()
        }
    }

    /**
     * Download progress callback: 100 or more closes the progress dialog, and a lower value moves
     * the bar, which was given a max of 100.
     */
    override fun onErrorE(progress: Int) {
        if (progress >= 100) {
            progressdialog.dismiss()
        } else {
            progressdialog.setProgress(progress)
        }
    }

    /**
     * Called with the saved file path once the download completes; the dialog closes before the
     * installer is launched for that file.
     */
    override fun onString(savePath: String) {
        progressdialog.dismiss()
        val apkFile = File(savePath)
        InstallApkHelper(this).installApk(apkFile)
    }

    /**
     * The other download outcome: it only closes the progress dialog, and the message is not
     * shown.
     */
    override fun onStringB(msg: String) {
        progressdialog.dismiss()
    }

    var mMenePosition = 0
    /**
     * The first resume after the app was marked as not in-app shows the side ad layout and enables
     * time reporting; saveInApp(true) keeps later resumes from repeating it until the exit path
     * clears it.
     */
    override fun onResume() {
        super.onResume()
        CommonUtil.setReqVideoRewardTypeFlag(true)

        if (CommonInfo.getUserJson().isEmpty()) {
            findViewById<FrameLayout>(R.id.home_user_unlogin_layout).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.home_user_unlogin_layout).visibility = View.GONE
        }
        if (!CommonInfo.getInApp()) {
            CommonInfo.saveInApp(true)
            findViewById<FrameLayout>(R.id.minsert_side_ad_layout).visibility = View.VISIBLE
            CommonInfo.saveAppSendTImeAppFlag(true)
        }
    }

    /**
     * The coins are added locally and saved before the server call, so the widget service and the
     * delayed coin dialog already see the new total; the server is told through upCoins with the
     * award key.
     */
    override fun onAnswerAward(answerAward: AnswerAward) {
        val mainTabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
        mainTabLayout.postDelayed(RewardDialogRunnable(answerAward), 300)

        val user = CommonInfo.getUser()!!
        user.totalCoins = user.totalCoins + answerAward.coins
        CommonInfo.saveUserCont(CommonUtil.entity2String(user))
        val appWidgetIntent = Intent(this, UpdateCoinWidgetService::class.java)
        startService(appWidgetIntent)
        presenter.upCoins("" + answerAward.coinsKey, "EXIT_APP", this)
    }

    /**
     * Shows a loading state and starts a reward video through the shared splash-ad object; the
     * exit dialog's continue path calls it right after adManager starts its own reward video.
     */
    fun restartAdFlow() {
        ConversionListFragment.resetPage(0)
        showLoading()
        App.splashAds.showRewardVideoAd(this, 100091, 10009)
        App.splashAds.onActivityResume(this)
    }

    /**
     * Completion of the exit-coin request started from onAdVideoCached lands here.
     */
    override fun onObject(obj: Any) {
        refreshState()
    }

    /** The exit coins are saved on the server: the Mine tab reloads the user's coins. */
    private fun refreshState() {
        mineFragment.delayedRefresh()
    }

    /**
     * Only type 3 is handled. It marks reward video as preloading, then after 5 ms sets both ad
     * ids from config entry 10001 and loads the video; other types are ignored.
     */
    @Subscribe
    fun loadVideoAD(loadVideo: CommonEvent.ADVideoLoadEvent) {
        if (loadVideo.type == 3) {
            CommonUtil.setPreLoadRewardVideoFlag(true)
            val mtabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
            mtabLayout.postDelayed({
                App.splashAds.setRewardAdIds(this@MainActivity, CommonInfo.getAppConfig()!!.getSingleAdCode(10001).csjMergeCode, CommonInfo.getAppConfig()!!.getSingleAdCode(10001).ylhCode)

                App.splashAds.loadRewardVideoAd(this@MainActivity, 10001, 10001, null)
            }, 5)
            return
        }
    }

    @Subscribe
    fun onAppTimeReportEvent(timeReportEvent: CommonEvent.AppTimeReportEvent) {
        Log.i("DDDDMMM", "DDD:::=TimeDownService=entity2String=:" + CommonUtil.entity2String(timeReportEvent))
        if (timeReportEvent.type == 6) {
            return
        }
        if (timeReportEvent.type == 4) {
            return
        }
        if (timeReportEvent.type == 3) {
            presenter!!.loadVisitTime(this)
            return
        }
        if (timeReportEvent.type == 2) {
            CommonInfo.saveAppSendTImeAppFlag(false)
            return
        }
        Log.i("TimeDownService", "DDD::visitTime::$visitTime")
        Log.i("TimeDownService", "DDD::isSendTimeDAppFlag::" + CommonInfo.getAppSendTImeAppFlag())
        // While reporting is off, the interval is restarted and another keep request is scheduled
        // in 60 s, so the service keeps ticking once a minute without anything being sent to the
        // server.
        if (!CommonInfo.getAppSendTImeAppFlag()) {
            Log.i("DDDDMMM", "DDD:::=TimeDownService=postTime=:" + 60000L)
            keepTime = System.currentTimeMillis()
            val mTabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
            mTabLayout.postDelayed({ sendTimeKeepMessage() }, 60000L)
            return
        } else if (visitTime > 0) {
            if (isReporting) {
                return
            }
            isReporting = true
            Log.i("TimeDownService", "DDD::timeKeepCont::$keepTime")
            Log.i("TimeDownService", "DDD::reportTime---timeKeepCont::" + (System.currentTimeMillis() - keepTime))
            val timeKeepCont = (System.currentTimeMillis() - keepTime) / 1000
            val jsonStr = "{\"time\":$timeKeepCont}"
            Log.i("TimeDownService", "DDD::reportTime::$timeKeepCont")
            val params: String = Utils.CBCEncrypt(jsonStr, CommonUtil.AECKEY)
            presenter!!.reportVisitTime(params, this, timeReportEvent.type)
        } else {
            if (!isExiting) {
                if (timeReportEvent.type == 5) {

                } else {
                    Log.i("DDDDMMM", "DDD:::=TimeDownService=555=postTime=:" + 60000L)
                    keepTime = System.currentTimeMillis()
                    val jTabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
                    jTabLayout.postDelayed({ sendTimeKeepMessage() }, 60000L)
                }
            }
        }
        // A back press reaches here after any report has been sent, so the exit dialog opens
        // without waiting for the server response; isReporting is cleared so the pending response
        // cannot block a later report.
        if (isExiting) {
            isReporting = false
            isExiting = false

            // Continue-watching sets pendingExitApp and starts reward videos; onAdVideoCached then
            // claims the exit coins. Close-all marks the app as not in-app, resets the shared ad
            // counters and flags in CommonUtil, destroys all ad objects, posts AppExitEvent,
            // clears handler messages, unbinds the timing service and finishes the activity.
            // continueAction keeps the activity open.
            exitDialog.show(this@MainActivity,
                afterCloseAction = {
                    pendingExitApp = true
                    adManager.showRewardVideoAd(this@MainActivity, 100001, 10001)
                    restartAdFlow()
                },
                allCloseAction = {
                    CommonInfo.saveInApp(false)
                    CommonUtil.inAppFlag = false
                    CommonUtil.appBGTime = -1
                    CommonInfo.saveAppSendTImeAppFlag(false)
                    App.splashAds.destroyAll()
                    App.feedAds.destroyAll()
                    App.bannerAds.destroyAll()
                    App.splashAds.release()
                    MobclickAgent.onProfileSignOff()
                    exitDialog.dismiss()
                    CommonUtil.adNextLoadFlag = false
                    CommonUtil.splashADNum = 0
                    CommonUtil.adDrawNAdFlag = -2
                    CommonUtil.loadAdPlatRType = 0
                    CommonUtil.loadAdPlatNType = 0
                    CommonUtil.loadAdPlatSType = 0
                    CommonUtil.loadAdPlatIType = 0
                    CommonUtil.loadRAdErrorFlag = 0
                    CommonUtil.loadSAdErrorFlag = 0
                    CommonUtil.loadNAdErrorFlag = 0
                    CommonUtil.loadIAdErrorFlag = 0
                    CommonUtil.nextTwoAdSPlot = 0
                    CommonUtil.nextTwoAdRPlot = 0
                    CommonUtil.nextTwoAdIPlot = 0
                    CommonUtil.nextTwoAdNPlot = 0
                    CommonUtil.loadAdPlatRLoopN = -1
                    CommonUtil.loadAdPlatNLoopN = -1
                    CommonUtil.loadAdPlatSLoopN = -1
                    CommonUtil.loadAdPlatILoopN = -1
                    AppKeepingService.serviceState = 0
                    CommonUtil.adNativeDelayedTime = 1500
                    CommonUtil.changeSkinSum = 0
                    CommonUtil.rewardVClickFlag = false
                    EventBus.getDefault().post(CommonEvent.AppExitEvent(AppKeepingService.currentState))
                    timeHandler!!.removeMessages(TimeDownService.replyWhat)
                    timeHandler!!.removeCallbacksAndMessages(null)
                    unbindService(timeConnection)
                    this@MainActivity.finish()
                },
                continueAction = {}
            )
            exitDialog.show()
        } else {
            // Outside exit, type 5 and an ad video on screen both skip the interstitial check.
            if (timeReportEvent.type == 5) {
                return
            }
            Log.i("TimeDownService", "DDD::isVideoAdShowFlag::" + CommonUtil.videoAdShowFlag)
            if (CommonUtil.videoAdShowFlag) {
                return
            }
            Log.i("TimeDownService", "DDD::adOverTimeDNum::$adOverTimeCount")
            Log.i("TimeDownService", "DDD::isExitFlag::$isExiting")
            Log.i("TimeDownService", "DDD::getAppSendTImeAppFlag::" + CommonInfo.getAppSendTImeAppFlag())
            // The check runs only when the counter is already 1, so events alternate: the first
            // raises it to 1 and the second runs the delayed check and sets it back to 0.
            if (adOverTimeCount >= 1) {
                if (!isExiting && CommonInfo.getAppSendTImeAppFlag()) {
                    val jTabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
                    jTabLayout.postDelayed({
                        // Whole minutes since timeAdKeepCont. For example, 90,000 ms gives 1 and
                        // the dialog shows, while 59,999 ms gives 0. timeAdKeepCont == 0 means it
                        // was already used up, and only AppBGShowInsertEvent types 3 and 4 set it
                        // again.
                        val adITime = (System.currentTimeMillis() - timeAdKeepCont) / 1000 / 60
                        Log.i("TimeDownService", "DDD::adITime:adITime:$adITime")
                        Log.i("TimeDownService", "DDD::adITime:timeAdKeepCont:$timeAdKeepCont")
                        if (timeAdKeepCont!=0L) {
                            if (adITime >= 1) {
                                timeAdKeepCont = 0
                                CommonUtil.adInterFlag = 13
                                if (!timeInteractionAdDialog.isShowing()) {

                                }
                                timeInteractionAdDialog.show(this@MainActivity, object : AdOverTimeDialog.OnDismissClickListener {})
                            }
                        }
                    }, 50)
                    adOverTimeCount = 0
                    return
                }
            }
            adOverTimeCount++
        }

    }

    /**
     * Lets other components switch tabs by index, in the order built in initData.
     */
    fun selectTab(index: Int) {
        findViewById<BottomTabLayout>(R.id.main_tabLayout).handleTabClick(index)
    }


    /**
     * Defers by 5 ms on the tab layout. Types 0 and 1 show a feed ad in the event's activity at
     * full window width, with type 1 also resetting adDrawNAdFlag first. Type 2 requests home data
     * once, guarded by rewardPending.
     */
    @Subscribe
    fun aDNativeLoadEvent(event: CommonEvent.ADNativeLoadEvent) {
        val jTabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
        jTabLayout.postDelayed({
            when (event.type) {
                0 -> {
                    App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10030).csjMergeCode)
                    App.feedAds!!.showFeedAd(event.activity, 100151, null, 10015, Utils.getWindowWidth(this@MainActivity), 160, event.mIAdBannerListener)
                }
                1 -> {
                    CommonUtil.adDrawNAdFlag = -2
                    App.feedAds!!.setInfoFeedAdId(CommonInfo.getAppConfig()!!.getSingleAdCode(10030).csjMergeCode)
                    App.feedAds!!.showFeedAd(event.activity, 100151, null, 10015, Utils.getWindowWidth(this@MainActivity), 160, event.mIAdBannerListener)
                }
                2 -> {
                    if (!rewardPending) {
                        rewardPending = true
                        homeFragment.requestHomeData()
                    }
                }
            }
        }, 5)
    }

    @Subscribe
    fun onShowInsertEvent(insertEvent: CommonEvent.AppBGShowInsertEvent) {
        // Types 3 and 4 restart the one-minute interstitial timer and mark no interaction ad as
        // showing; type 3 also closes and resets a dialog that is already open.
        if (insertEvent.type == 3) {
            CommonUtil.showInteractionAdFlag = false
            timeAdKeepCont = System.currentTimeMillis()
            if (timeInteractionAdDialog.isShowing()) {
                timeInteractionAdDialog.dismissAndReset()
            }
            return
        }
        if (insertEvent.type == 4) {
            CommonUtil.showInteractionAdFlag = false
            timeAdKeepCont = System.currentTimeMillis()
            return
        }
        // Type 2 runs the same minute check as onAppTimeReportEvent, delayed 300 ms and also
        // skipped while an interaction ad is showing. It only resets adOverTimeCount, never raises
        // it, so it needs a time event to have set the count to 1 first.
        if (insertEvent.type == 2) {
            if (adOverTimeCount >= 1) {
                if (!isExiting && CommonInfo.getAppSendTImeAppFlag()) {
                    val jTabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
                    jTabLayout.postDelayed({
                        val adITime = (System.currentTimeMillis() - timeAdKeepCont) / 1000 / 60
                        Log.i("TimeDownService", "DDD::adITime:adITime:$adITime")
                        Log.i("TimeDownService", "DDD::adITime:timeAdKeepCont:$timeAdKeepCont")
                        if (!CommonUtil.showInteractionAdFlag) {
                            if (timeAdKeepCont!=0L) {
                                if (adITime >= 1) {
                                    timeAdKeepCont = 0
                                    CommonUtil.videoAdCloseFlag = false
                                    CommonUtil.adInterFlag = 13
                                    timeInteractionAdDialog.show(this@MainActivity, object : AdOverTimeDialog.OnDismissClickListener {})
                                }
                            }
                        }
                    }, 300)
                    adOverTimeCount = 0
                }
            }
            return
        }
        // Any other type shows the interstitial dialog at once on the event's activity unless one
        // is already flagged as showing; the activity must be non-null or the !! throws.
        if (CommonUtil.showInteractionAdFlag) {

        } else {
            CommonUtil.videoAdCloseFlag = false
            CommonUtil.adInterFlag = 13
            timeInteractionAdDialog.show(insertEvent.activity!!, object : AdOverTimeDialog.OnDismissClickListener {

            })
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and never finishes the activity directly. EventBus delivers the posted
        // event on this thread, so onAppTimeReportEvent runs before this returns and opens the
        // exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExiting = true
            EventBus.getDefault().post(CommonEvent.AppTimeReportEvent(1))
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Visit-time value from the server, set in onTime; when it is 0 or less, reports are skipped
     * and only the keep timer is rescheduled.
     */
    var visitTime: Long = 0

    override fun onRewardVerified(verified: Boolean, amount: Float, rewardName: String) {
            Log.i("DDDDMMM", "DDD:::=onResume=onCSJRewardVerify=:mMenePosition:$mMenePosition")

    }

    override fun onDataWithCode(data: JsonData<Any>, type: Int) {
        Log.i("DDDDMMM", "DDD:::=TimeDownService=visitReport=:" + CommonUtil.entity2String(data))

        // Cleared first so a failed or rejected response still lets the next report through. A
        // code of 0, null or anything other than 200 returns without scheduling another keep
        // request.
        isReporting = false
        if (data.code != null) {
            if (data.code == 0) {
                return
            }
        }
        if (data.code == null || data.code != 200) {
            return
        }
        // After a 200 response the visit time is reloaded, and then either the exit dialog opens
        // or the next keep request is scheduled in 60 s.
        presenter!!.loadVisitTime(this)
        Log.i("DDDDMMM", "DDD:::=TimeDownService=isExitFlag=:$isExiting")
        if (isExiting) {
            isExiting = false
            // Same exit dialog and actions as in onAppTimeReportEvent. It is reached only when
            // isExiting is still set as the response arrives, for example after a back press made
            // while a report was already in flight.
            exitDialog.show(this@MainActivity,
                afterCloseAction = {
                    pendingExitApp = true
                    adManager.showRewardVideoAd(this@MainActivity, 100001, 10001)
                    restartAdFlow()
                },
                allCloseAction = {
                    CommonInfo.saveInApp(false)
                    CommonUtil.inAppFlag = false
                    CommonUtil.appBGTime = -1
                    CommonInfo.saveAppSendTImeAppFlag(false)
                    App.splashAds.destroyAll()
                    App.feedAds.destroyAll()
                    App.bannerAds.destroyAll()
                    App.splashAds.release()
                    MobclickAgent.onProfileSignOff()
                    exitDialog.dismiss()
                    CommonUtil.adNextLoadFlag = false
                    CommonUtil.splashADNum = 0
                    CommonUtil.adDrawNAdFlag = -2
                    CommonUtil.loadAdPlatRType = 0
                    CommonUtil.loadAdPlatNType = 0
                    CommonUtil.loadAdPlatSType = 0
                    CommonUtil.loadAdPlatIType = 0
                    CommonUtil.loadRAdErrorFlag = 0
                    CommonUtil.loadSAdErrorFlag = 0
                    CommonUtil.loadNAdErrorFlag = 0
                    CommonUtil.loadIAdErrorFlag = 0
                    CommonUtil.nextTwoAdSPlot = 0
                    CommonUtil.nextTwoAdRPlot = 0
                    CommonUtil.nextTwoAdIPlot = 0
                    CommonUtil.nextTwoAdNPlot = 0
                    CommonUtil.loadAdPlatRLoopN = -1
                    CommonUtil.loadAdPlatNLoopN = -1
                    CommonUtil.loadAdPlatSLoopN = -1
                    CommonUtil.loadAdPlatILoopN = -1
                    AppKeepingService.serviceState = 0
                    CommonUtil.adNativeDelayedTime = 1500
                    CommonUtil.changeSkinSum = 0
                    CommonUtil.rewardVClickFlag = false
                    EventBus.getDefault().post(CommonEvent.AppExitEvent(AppKeepingService.currentState))
                    timeHandler!!.removeMessages(TimeDownService.replyWhat)
                    timeHandler!!.removeCallbacksAndMessages(null)
                    unbindService(timeConnection)
                    this@MainActivity.finish()
                },
                continueAction = {}
            )
            exitDialog.show()
        } else {
            // A type-5 report, started by a tab click, does not schedule a keep request, so it
            // does not add another timer chain beside the service-driven one.
            if (type == 5) {
                return
            }
            Log.i("DDDDMMM", "DDD:::=TimeDownService=postTime=:" + 60000L)
            keepTime = System.currentTimeMillis()
            val jTabLayout: BottomTabLayout = findViewById(R.id.main_tabLayout)
            jTabLayout.postDelayed({ sendTimeKeepMessage() }, 60000L)
        }
    }

    /**
     * Response to loadVisitTime; the stored value decides in onAppTimeReportEvent whether elapsed
     * time is reported.
     */
    override fun onTime(time: Long) {
        Log.i("DDDDMMM", "DDD:::=TimeDownService=getVisitTime=:$time")

        visitTime = time
    }
}
