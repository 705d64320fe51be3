/*
 * Runs the launch screen. Once the protocol is accepted, it reads an invite id from the clipboard,
 * resets the daily counters, sets up networking and the ad and analytics SDKs, and then asks the
 * presenter for user stay info. Presenter callbacks carry the flow forward. Config with no saved
 * token leads to a device login, and config or a login result leads to loadSplashAds, which queues
 * reward, feed and splash ads on the skip layout's handler. The splash callbacks, onResume and the
 * skip button decide when enterApp runs; enterApp requests the ad codes, and onAdCodes opens
 * MainActivity and finishes. The lifecycle and ad callbacks share flags so the screen is not left
 * while an ad has the user away, and so loadSplashAds runs only once.
 */
package com.yw.benefit.ui.activity

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.baidu.mobstat.StatService
import com.bytedance.applog.GameReportHelper
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.kingja.loadsir.core.LoadSir
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.kwai.monitor.log.OAIDListener
import com.kwai.monitor.log.TurboAgent
import com.kwai.monitor.log.TurboConfig
import com.mob.MobSDK
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import com.yw.benefit.App
import com.yw.benefit.R
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.adlib.d.BaiduAdManager
import com.yw.benefit.adlib.callback.RewardAdCallback
import com.yw.benefit.adlib.callback.SplashCallback
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.dialog.ProtocolDialog
import com.yw.benefit.entity.common.AdCode
import com.yw.benefit.entity.common.AppConfig
import com.yw.benefit.entity.common.UserStayInfo
import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.callback.NoNetCallBack
import com.yw.benefit.netreq.load.XMSGsonConverterFactory
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.UserHeaderInterceptor
import com.yw.benefit.services.AppKeepingService
import com.yw.benefit.services.OpencvService
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.DateUtils
import com.yw.benefit.utils.Utils
import kotlinx.android.synthetic.main.activity_splash.*
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the presenter's view and as the listener for the splash ads, reward ads and protocol
 * dialog, so all progress arrives through the callbacks below.
 */
class SplashActivity : NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.ConfigListener>(), ApiCallbacks.ConfigListener,
    RewardAdCallback, SplashCallback, ProtocolDialog.ProtocolListener {
    /**
     * Set in onSplashTimeout and cleared in onResume; while it is true, onSplashEnd does not
     * navigate.
     */
    private var isADClickFlag = false
    /**
     * Set in onSplashDestroy; if the activity was paused at that moment, onResume uses it to enter
     * the app 500 ms after the user returns.
     */
    private var isADTimeOverFlag = false
    /**
     * True after onPause, onSplashStart or onSplashTimeout; onSplashDestroy enters the app only
     * while this is false.
     */
    private var isPauseFlag = false
    private var adShown = false   //广告是否展示过了

    /**
     * Also set by enterApp, so a later onSplashReady with a null ad does not call enterApp a
     * second time.
     */
    private var adSkipFlag = false   //广告是否跳过了

    /**
     * Guards loadSplashAds so that onAppConfig, onUserToken and onAdLoaded together start the ad
     * loads at most once.
     */
    private var isVADLoadFlag = false    //视频广告

    private var mAppConfig: AppConfig? = null

    /**
     * Used only by the EventBus handler to show the alternate splash ad.
     */
    private val mAdConfig = AdPresenter()

    private var splashAd: GMSplashAd? = null

    /**
     * Parsed from a clipboard text such as "yw-invite-42"; stays 0 when there is none, and is sent
     * with the stay-info request and the device login.
     */
    var inviteId = 0
        private set

    private val protocolDialog by lazy { ProtocolDialog(this, this) }
    private val rxPermission by lazy { RxPermissions(this) }
    /**
     * A single thread runs the SDK setup in order, off the main thread; enterMainActivity shuts it
     * down, which lets queued work finish but refuses new tasks.
     */
    private val newThreadPool: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    var fireValueInviterId = 0
        private set

    /**
     * Read by the delayed check that loadSplashAds schedules after showing the splash.
     */
    fun getAdShownFlag(): Boolean {
        return adShown
    }

    fun getAdSkipFlag(): Boolean {
        return adSkipFlag
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }


    /**
     * On first launch (protocol flag false) only the dialog appears, and startAppFlow waits for
     * onAgree; otherwise the flow is posted so it starts after initData returns.
     */
    override fun initData(bundle: Bundle?) {
        Log.i("YOUYATAGS", "DDD:sa--isClickSideWFlag:" + AppKeepingService.serviceState)
        CommonInfo.saveAppSendTImeAppFlag(true)
        Utils.hideBottomUIMenu(window)
        // The skip control leaves at once by way of enterApp, whatever state the ad is in.
        splash_skip_layout.setOnClickListener {
            enterApp()
        }

        val protocolFlag = CommonInfo.getProtocolFlag()
        if (!protocolFlag) {
            protocolDialog.show()
        } else {
            splash_skip_layout_layout.postDelayed(Runnable {
                startAppFlow()
            }, 1)
        }
    }

    /**
     * Returning from an ad clears the click flag. If the ad ended while the user was away, which
     * made onSplashDestroy hold back, the app is entered after 500 ms; otherwise the pause flag is
     * cleared so a later onSplashDestroy can enter directly.
     */
    override fun onResume() {
        super.onResume()
        Log.i("YOUYATAGS", "DDD:R--isADClickFlag:" + isADClickFlag)
        Log.i("YOUYATAGS", "DDD:R--isPauseFlag:" + isPauseFlag)
        Log.i("YOUYATAGS", "DDD:R--isADTimeOverFlag:" + isADTimeOverFlag)
        isADClickFlag = false
        if (isADTimeOverFlag) {
            splash_skip_layout_layout.postDelayed({
                enterApp()
            }, 500)
        } else {
            isPauseFlag = false
        }

    }

    /**
     * Runs again whenever an OAID arrives or SDK setup throws, so it must stay repeatable; a
     * detected Wi-Fi proxy resets the base URL before the interceptor and Gson converter are
     * added.
     */
    fun initNetwork() {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        RetrofitManagerUtil.addInterceptor(UserHeaderInterceptor(this))
            .addConverterFactory(XMSGsonConverterFactory.create())

        LoadSir.beginBuilder()
            .addCallback(NoNetCallBack(R.layout.callback_no_net))
            .commit()
    }

    /**
     * The order matters: the clipboard is parsed first, then daily counters are reset, networking
     * is set up, SDKs start, the user agent is saved, and last the stay-info request is made with
     * the parsed ids.
     */
    fun startAppFlow() {
        try {
            val initNativeSo = this.filesDir.absolutePath + "/" + CommonUtil.getPlayAreaJsonFileName()
            File(initNativeSo)
            val opencv = Intent(this@SplashActivity, OpencvService::class.java)
            startService(opencv)
            val clipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // Get the clipboard data
            val clipBoardCharSequence = clipboardManager.primaryClip
            Log.i("YOUYATAG", "DDD::clipBoardCharSequence:clip:" + clipBoardCharSequence)
            clipBoardCharSequence?.getItemCount()?.let {
                Log.i("YOUYATAG", "DDD::clipBoardCharSequence::" + it)
            }
            // Throwing here jumps to the empty catch, which skips parsing when the clipboard is
            // empty; an empty clip or a non-numeric id also ends there, leaving both ids at 0.
            if (clipBoardCharSequence == null) {
                throw (NullPointerException())
            }
            // Only the first clip item is read. For example, "yw-fire-7" splits into ["yw",
            // "fire", "7"], so index 2 gives fireValueInviterId = 7.
            val copy = clipBoardCharSequence.getItemAt(0)
                .coerceToText(this)
                .toString()
            Log.i("YOUYATAG", "DDD::clipBoardCharSequence::$copy")
            if (copy.startsWith("yw-invite-")) {
                inviteId = copy.toString().split("-")[2].toInt()
            } else if (copy.startsWith("yw-fire-")) {
                fireValueInviterId = copy.toString().split("-")[2].toInt()
            }
        } catch (error: Exception) {
        }

        // onAppConfig and onUserToken measure elapsed time from this stamp; for example, 12,000 ms
        // later gives a bgRunTime of at least 10 * 1000.
        CommonUtil.appBGTime = System.currentTimeMillis()
        
        // Days are compared by their midnight timestamps. A stored time of 23:50 yesterday and a
        // current time of 00:10 give different midnights, so the lock-off count resets to 0 and
        // now is saved.
        val yesTime =
            DateUtils.getZeroClockTimestamp(CommonInfo.getKeepOffTime())
        val saveTime =
            DateUtils.getZeroClockTimestamp(System.currentTimeMillis())
        val isNextDay = saveTime != yesTime
        if (isNextDay) {//不在同一天
            CommonInfo.saveKeepOffTime(System.currentTimeMillis())
            CommonInfo.saveLockOffNum(0)
        }
        initNetwork()
        // Any exception in SDK setup falls through to initNetwork, so networking is still
        // configured.
        try {
            // SDK initialisation runs on the single background thread
            newThreadPool.execute(Runnable {
                BaiduAdManager.getInstance().initSdk(this)
                initChannelAndPermissions()
                MobSDK.submitPolicyGrantResult(true)
                KsAdSDK.init(
                    this, SdkConfig.Builder()
                        .appId(CommonUtil.getKSADAppId())
                        .appName("youwa")
                        .showNotification(true)
                        .debug(false)
                        .build()
                )
            })

            // The GM ad SDK and TurboAgent are set up on the calling thread, right after the
            // background task is queued.
            App.splashAds.initGMAdSdk(this, CommonUtil.getGMADAppId())
            Log.i("SASDK", "DDDD:============:KsAdSDK:")
            TurboAgent.init(
                TurboConfig.TurboConfigBuilder.create(this)
                    .setAppId(CommonUtil.getKSADAppId())
                    .setAppName("youwa")
                    .setAppChannel("mndx-ksch-market")
                    .setEnableDebug(false)
                    .build()
            )

            Log.i("SASDK", "DDDD:============:TurboAgent:")
            // The OAID comes from Umeng first; on null or empty, TurboAgent's listener is
            // registered instead. Either source stores it in CommonUtil.MOAID and runs initNetwork
            // again.
            UMConfigure.getOaid(this@SplashActivity, object : OnGetOaidListener {
                override fun onGetOaid(oaid: String?) {
                    if (oaid != null && oaid.isNotEmpty()) {
                        CommonUtil.MOAID = oaid
                        initNetwork()
                    } else {
                        TurboAgent.registerOAIDListener(this@SplashActivity, object : OAIDListener {
                            override fun OnOAIDValid(oaid: String) {
                                CommonUtil.MOAID = oaid
                                initNetwork()
                            }
                        })
                    }
                }
            })

            Log.i("SASDK", "DDDD:============:MCSJAdManagerHolder:")
        } catch (error: Exception) {
            initNetwork()
        }
        // The user agent comes out as "YW_" followed by channel, version, "Android" plus system
        // version, "Android", channel and the MD5 of the device id; channel "abc" with version
        // "1.0" on system "10" begins "YW_abc,1.0,Android10,Android,abc,".
        val deviceId = Utils.getDeviceId(this@SplashActivity)
        val oldMD5 = CommonUtil.string2MD5(deviceId)
        val channerUa = this.getString(R.string.app_channel_ua)
        val userAgent =
            "YW_" + "$channerUa,${CommonUtil.getAppVersion()},Android${Utils.getSystemVersion()},Android,${channerUa},${oldMD5}"
        CommonInfo.saveUserAgent(userAgent)
        Log.i("SASDK", "DDDD:============:channel:")

        // This request ends the method; everything after it goes on through onUserStayInfo and the
        // other presenter callbacks.
        splash_skip_layout_layout.postDelayed(Runnable {
            Log.i("YOUYATAG", "DDD::inviteId::$inviteId")
            Log.i("YOUYATAG", "DDD::fireValueInviterId::$fireValueInviterId")
            presenter.loadUserStayInfo(inviteId, fireValueInviterId, this, this)
        }, 10)

    }

    /**
     * Runs on the background thread. It records whether phone, location and storage permissions
     * are currently granted; the stats service is authorised, and given the channel and device
     * MAC, only when location is granted. The "DOUYINI" channel skips the checks and stays
     * unauthorised. Umeng is set up on every path.
     */
    private fun initChannelAndPermissions() {
        val channerUa = this.getString(R.string.app_channel_ua)
        Log.i("GDTDDDDD", "DDDDD:appin:channerUa======:$channerUa")
        if (!"DOUYINI".equals(channerUa)) {
            val permissionCheck1 = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
            val permissionCheck2 = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val permissionCheck3 = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            CommonUtil.setOpenPhoneFlagQX(permissionCheck1)
            CommonUtil.setOpenStorageFlagQX(permissionCheck3)
            CommonUtil.setOpenLocationFlagQX(permissionCheck2)
            // Saves the time when phone permission was found missing.
            if (!CommonUtil.isOpenPhoneFlagQX()) {
                CommonInfo.saveQXTime(System.currentTimeMillis())
            }
            if (!permissionCheck2) {
                StatService.setAuthorizedState(this, false)
            } else {
                StatService.setAuthorizedState(this, true)
                StatService.setAppChannel(this, getString(R.string.app_channel), true)
                StatService.enableDeviceMac(this, true)
            }
        } else {
            StatService.setAuthorizedState(this, false)
        }
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(
            this, "YOUR_UMENG_APP_KEY",   //友盟的key
            getString(R.string.app_channel),     //渠道号
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
    }

    /**
     * EventBus handler: type 1 shows the Baidu splash through mAdConfig, with the same id, code,
     * views and timeout value as the splash in loadSplashAds; type 2 only logs; any other type is
     * ignored.
     */
    @Subscribe
    fun aDLoadingEvent(event: CommonEvent.ADSplashDoubleEvent) {
        Log.i("DAXIATAG", "DDD:::=ADSplashDoubleEvent=entity2String=:" + CommonUtil.entity2String(event))
        Log.i("YOUYATAG", "DDDD:GDTDDDDD-adConfig===:$mAdConfig")
        val flag = event.type
        when (flag) {
            1 -> {
                CommonUtil.adNextLoadFlag = true
                mAdConfig.showBdSplashAd(
                    this,
                    100001,
                    10000,
                    splash_container,
                    splash_skip_layout_layout,
                    3000,
                    this
                )
            }
            2 -> {
                mAdConfig.logSplashDoubleEvent()
            }
            else -> {

            }
        }

    }

    override fun onPause() {
        super.onPause()
        isPauseFlag = true
    }




    /**
     * A null ad before any skip enters the app directly. A null ad after a skip is ignored because
     * enterApp has already run. A real ad is kept for onSplashEnd, marked shown and drawn into
     * splash_container.
     */
    override fun onSplashReady(ad: GMSplashAd?) {
        Log.i(
            "YOUYATAG",
            "DDD:onCSJSplashAdLoad:ad::" + ad + "  isADSkipFlag:::" + adSkipFlag + "  isADSkipFlag:::" + adSkipFlag
        )
        if (ad == null && !adSkipFlag) {
            enterApp()
            return
        }
        if (ad != null) {
            splashAd = ad
            adShown = true
            ad.showAd(splash_container)
        }
    }

    /**
     * Enters at once and sets adSkipFlag, which makes the later onSplashEnd return without
     * entering again.
     */
    override fun onSplashStart() {
        Log.i("YOUYATAGS", "onCSJSplashAdTimeOver:onCSJSplashAdSkip::")
        isPauseFlag = true
        adSkipFlag = true

        enterApp()
    }

    /**
     * Enters only when the ad was neither clicked nor skipped; a click leaves the timing to
     * onResume.
     */
    override fun onSplashEnd() {
        Log.i("YOUYATAGS", "onCSJSplashAdTimeOver:onCSJSplashAdDismiss:isADSkipFlag:$adSkipFlag")
        if (splashAd != null) {
            splashAd?.let { Log.i("YOUYATAGS", "onCSJSplashAdTimeOver:adNetworkPlatformId::${it.adNetworkPlatformId}") }
        }
        Log.i("YOUYATAGS", "onCSJSplashAdTimeOver:onCSJSplashAdDismiss:isADClickFlag:$isADClickFlag")
        if (isADClickFlag) return
        // When the ad was skipped, enterApp has already run, so nothing happens here.
        if (adSkipFlag) {
            if (splashAd != null) {
                if (splashAd?.adNetworkPlatformId == 3) return
            }
            return
        }
        enterApp()
    }


    /**
     * Marks the ad as over; if the activity is paused, entering waits for onResume instead of
     * happening here.
     */
    override fun onSplashDestroy() {
        isADTimeOverFlag = true
        Log.i("YOUYATAGS", "onCSJSplashAdTimeOver:isPauseFlag::$isPauseFlag")
        if (!isPauseFlag) enterApp()
    }

    /**
     * Sets the click and pause flags so that onSplashEnd and onSplashDestroy do not navigate while
     * the user is away; onResume clears the click flag again.
     */
    override fun onSplashTimeout(type: Int) {
        Log.i("YOUYATAGS", "onCSJSplashAdClick:isADClickFlag:type::$type")
        isPauseFlag = true
        isADClickFlag = true
    }

    /**
     * Several callbacks can reach this; each call asks the presenter for all ad codes, and the
     * actual navigation waits for onAdCodes.
     */
    fun enterApp() {
        Log.i("YOUYATAG-CSJAd", "IReward-entryApp-D")
        adSkipFlag = true
        presenter.loadAllAdCodes(this, this)
    }


    /**
     * Needs the saved app config to be non-null, or the !! throws. When the launching intent has
     * appIn == 1, no activity is started and the splash only finishes, returning to whatever lies
     * beneath it.
     */
    fun enterMainActivity() {
        val adInfo = CommonInfo.getAppConfig()!!.showChayeAfterVideo
        Log.i("GDTDDDDD", "DDDDD:entryAppM:getShowChayeAfterVideo:$adInfo")
        newThreadPool.shutdown()
        CommonInfo.saveInApp(true)
        CommonUtil.inAppFlag = true
        CommonUtil.splashADNum = 0
        CommonUtil.adNextLoadFlag = false
        val appin = this@SplashActivity.intent.getIntExtra("appIn", 0)
        Log.i("GDTDDDDD", "DDDDD:entryAppM:appIn:" + appin)
        if (appin == 1) {
        } else {
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    /**
     * Back resets the splash ad counter but still goes to the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtil.splashADNum = 0
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        CommonUtil.splashADNum = 0
    }

    /**
     * Saves acceptance first. The "DOUYIN" channel starts the flow without asking anything. Other
     * channels show the notice layout and request location, and whether it is granted or denied,
     * they store the result and timestamps, hide the notice and post startAppFlow.
     */
    override fun onAgree() {
        CommonInfo.saveProtocolFlag(true)
        val channerUa = this.getString(R.string.app_channel_ua)
        if ("DOUYIN" == channerUa) {
            this@SplashActivity.runOnUiThread {
                splash_skip_layout_layout.postDelayed(Runnable {
                    startAppFlow()
                }, 10)
            }
        } else {
            notification_qx_layout.visibility = View.VISIBLE
            rxPermission.request(
                Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe {
                CommonUtil.setOpenLocationFlagQX(it)
                CommonInfo.saveQXLTime(System.currentTimeMillis())
                CommonInfo.saveAppLocationFlag(System.currentTimeMillis())
                notification_qx_layout.visibility = View.GONE
                this@SplashActivity.runOnUiThread {
                    splash_skip_layout_layout.postDelayed({
                        startAppFlow()
                    }, 10)
                }
            }
        }
    }

    /**
     * Saves refusal and closes, so the next launch shows the dialog again from initData.
     */
    override fun onDisagree() {
        CommonInfo.saveProtocolFlag(false)
        finish()
    }

    /**
     * Goes on to load the video config with the saved user agent, token and id.
     */
    override fun onUserStayInfo(data: UserStayInfo) {
        presenter.loadVideoConfig(CommonInfo.userAgent(), CommonInfo.userToken(), CommonInfo.userId(), this)
        try {
            val fistStayPer = if (CommonUtil.mDebug) 100 else data.nextDayStay
            val weekStayPer = if (CommonUtil.mDebug) 100 else data.weekDayStay
            Log.i("DDDDMM", "DDD:nextDayStay:" + data.nextDayStay)
            Log.i("DDDDMM", "DDD:weekDayStay:" + data.weekDayStay)
        } catch (e: Exception) {

        }
    }

    /**
     * Fixes exitAppShowTime at 3000 and widowInterval at 30000 before the whole config is saved,
     * so the saved copy carries these values and not the server's.
     */
    override fun onAppConfig(data: AppConfig) {
        mAppConfig = data
        Log.i("YOUYATAG", "DDDD:===App===showAdOut======:" + data.showAdOut)
        mAppConfig?.exitAppShowTime = 3000
        mAppConfig?.widowInterval = 30000
        CommonInfo.saveShowAdOutNum(data.showAdOut)
        CommonInfo.saveShowAdOutTimes(data.showAdOutTimes)
        CommonInfo.saveCommonCont(CommonUtil.entity2String(mAppConfig))
        // The ad list is also stored on its own as Gson JSON.
        val codes = mAppConfig!!.allAdInfoList
        val allAdPlot = CommonUtil.gson.toJson(codes)
        CommonInfo.saveAllAdPlot(allAdPlot)
        val yesTime = DateUtils.getZeroClockTimestamp(CommonInfo.getKeepOffTime())
        val saveTime = DateUtils.getZeroClockTimestamp(System.currentTimeMillis())
        val userToken = CommonInfo.userToken()

        // With no saved token, a device login is sent, signed with CBCEncrypt of the device-id MD5
        // plus the timestamp; its result arrives in onUserToken. With a token, every branch below
        // ends in one guarded loadSplashAds call.
        if (userToken.isEmpty()) {//检查是否登陆
            Log.i("YOUYATAG", "DDD::inviteId::$inviteId")
            Log.i("YOUYATAG", "DDD::fireValueInviterId::$fireValueInviterId")
            val timestamp = "" + System.currentTimeMillis()
            val deviceId = Utils.getDeviceId(this@SplashActivity)


            val loginSign = Utils.CBCEncrypt(CommonUtil.string2MD5(deviceId) + timestamp, CommonUtil.AECKEY)
            presenter.loginByDeviceId(loginSign, inviteId, fireValueInviterId, "", timestamp, this)
        } else {
            val appBGTime = CommonUtil.appBGTime
            val appIn = this@SplashActivity.intent.getIntExtra("appIn", 0)
            Log.i("TimeDownService", "VVVV:appBGTime==========:$appBGTime")
            Log.i("TimeDownService", "VVVV:appIn==========:$appIn")
            if (appBGTime > 0 || appIn == 1) {
                val bgRunTime = System.currentTimeMillis() - appBGTime
                Log.i("TimeDownService", "VVVV:appBGTime==========:$appBGTime")
                Log.i("TimeDownService", "VVVV:bgRunTime==========:$bgRunTime")
                Log.i("TimeDownService", "VVVV:bgRunTime-SEC==========:${bgRunTime >= 10 * 1000}")
                if (bgRunTime >= 10 * 1000 || appIn == 1) {
                    Log.i("DDDDMM", "DDD:onCSJRewardVideoAdLoad:isVADLoadFlag:$isVADLoadFlag")
                    if (!isVADLoadFlag) {
                        isVADLoadFlag = true
                        loadSplashAds()
                    }
                } else {
                    if (!isVADLoadFlag) {
                        isVADLoadFlag = true
                        loadSplashAds()
                    }
                }
            } else {
                if (!isVADLoadFlag) {
                    isVADLoadFlag = true
                    loadSplashAds()
                }
            }
        }
    }

    /**
     * Saves the token and the user id (as a string) before the ads load; the ad step after that
     * follows the same rule as onAppConfig.
     */
    override fun onUserToken(data1: UserToken) {
        try {
            Log.i("DDDDMM", "DDD:versioonUserTokenrvice:")
            val isNewUser = if (CommonUtil.mDebug) false else data1.isNewUser == 1
        } catch (e: Exception) {
        }
        GameReportHelper.onEventRegister("login", true)
        CommonInfo.saveUserToken(data1.token)
        CommonInfo.saveUserId("" + data1.userId)
        val appLoginBGTime = CommonUtil.appBGTime
        val appLoginIn = this@SplashActivity.intent.getIntExtra("appIn", 0)
        Log.i("TimeDownService", "VVVV:appLoginBGTime==========:$appLoginBGTime")
        Log.i("TimeDownService", "VVVV:appLoginIn==========:$appLoginIn")
        if (appLoginBGTime > 0 || appLoginIn == 1) {
            val bgRunTime = System.currentTimeMillis() - appLoginBGTime
            Log.i("TimeDownService", "VVVV:appBGTime==========:$appLoginBGTime")
            Log.i("TimeDownService", "VVVV:bgRunTime==========:$bgRunTime")
            Log.i("TimeDownService", "VVVV:bgRunTime-SEC==========:${bgRunTime >= 10 * 1000}")
            if (bgRunTime >= 10 * 1000 || appLoginIn == 1) {
                Log.i("DDDDMM", "DDD:onCSJRewardVideoAdLoad:isVADLoadFlag:$isVADLoadFlag")
                if (!isVADLoadFlag) {
                    isVADLoadFlag = true
                    loadSplashAds()
                }
            } else {
                if (!isVADLoadFlag) {
                    isVADLoadFlag = true
                    loadSplashAds()
                }
            }
        } else {
            if (!isVADLoadFlag) {
                isVADLoadFlag = true
                loadSplashAds()
            }
        }
    }

    /**
     * The returned list is not used here; getting any response is enough to leave the splash.
     */
    override fun onAdCodes(datas: ArrayList<AdCode>) {
        startAppFlowEntry()
    }

    private fun startAppFlowEntry() {
        enterMainActivity()
    }

    /**
     * Needs the saved app config and App.feedAds to be non-null. The splash is posted at 10 ms,
     * the reward video preload with config entry 10001's codes at 20 ms, and the feed ad at 30 ms.
     */
    private fun loadSplashAds() {
        splash_skip_layout_layout.postDelayed(Runnable {
            CommonUtil.setPreLoadRewardVideoFlag(true)
            App.splashAds.setRewardAdIds(
                this,
                CommonInfo.getAppConfig()!!.getSingleAdCode(10001).csjMergeCode,
                CommonInfo.getAppConfig()!!.getSingleAdCode(10001).ylhCode
            )
            App.splashAds.loadRewardVideoAd(
                this,
                10001, 10001, null
            )
        }, 20)
        splash_skip_layout_layout.postDelayed(Runnable {
            CommonUtil.adDrawNAdFlag = -2//设置是否能显示信息流
            App.feedAds!!.setInfoFeedAdId(
                CommonInfo.getAppConfig()!!.getSingleAdCode(10001).csjMergeCode
            )
            App.feedAds!!.showFeedAd(
                this, 100151, null,
                10015, Utils.getWindowWidth(this), 160, null
            )
        }, 30)

        splash_skip_layout_layout.postDelayed(Runnable {
            CommonUtil.adNextLoadFlag = false
            App.videoAds.showSplashAd(
                this, 100001, 10000,
                splash_container, splash_skip_layout_layout, 3000, this
            )

            splash_skip_layout_layout.postDelayed(Runnable {
                if (!getAdSkipFlag()) {
                    getAdShownFlag()
                }
            }, 6500)

        }, 10)
    }

    /**
     * A loaded reward ad can also trigger the guarded ad loads if neither config nor login has
     * done so yet.
     */
    override fun onAdLoaded(ad: GMRewardAd?, isCache: Boolean) {
        super.onAdLoaded(ad, isCache)
        Log.i("DDDDMM", "DDD:onCSJRewardVideoAdLoad:isVADLoadFlag:$isVADLoadFlag")
        if (!isVADLoadFlag) {
            isVADLoadFlag = true
            loadSplashAds()
        }
    }

    override fun onRewardVerified(rewardVerify: Boolean, rewardAmount: Float, rewardName: String) {

    }


    companion object {}

    /**
     * Supplies splash_container, the skip layouts and notification_qx_layout used above.
     */
    override fun getLayoutId(): Int =
        R.layout.activity_splash


}
