/*
 * Holds the app's shared constants, helpers used across screens, and the mutable flags that ad and
 * video code read and write, all in one companion object. Members are plain companion properties
 * and functions, so Java reaches them through CommonUtil.Companion, as FileUtils does. The URLs
 * are built on each call from RetrofitManagerUtil.baseUrl, so they follow its current value.
 */
package com.yw.benefit.utils

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.yw.benefit.netreq.RetrofitManagerUtil
import java.security.MessageDigest

/**
 * Shared constants and the app's runtime flags. These values live only for one process; what is
 * kept between starts is in CommonInfo.
 */
class CommonUtil {
    companion object {
        /** Key of Utils.CBCEncrypt/CBCDecrypt; the server uses the same 16 characters. */
        val AECKEY = "yw2benefit4stubs"
        val mDebug = false
        val gson = Gson()

        /**
         * Gson writes a null argument as the text null.
         */
        fun entity2String(obj: Any?): String = gson.toJson(obj)

        /** Lower-case hex MD5 of the UTF-8 bytes. */
        fun string2MD5(s: String): String =
            MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }

        var appKeepSuccessFlag = false

        /** File under filesDir that holds the downloaded play-area JSON. */
        fun getPlayAreaJsonFileName(): String = "playArea.json"

        fun getPlayAreaJsonUrl(): String = RetrofitManagerUtil.baseUrl + "api/playAreaJson"

        /** Callers append the user id. */
        val shareUrl: String
            get() = RetrofitManagerUtil.baseUrl + "share?userId="

        fun getAppVersion(): String = AppUtils.getAppVersionName()
        fun getAppCode(): Int = AppUtils.getAppVersionCode()

        fun getStatusBarHeight(context: Context): Int {
            // Looks up the platform's own dimension resource; the result is 0 when the system has
            // none.
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        }

        fun getKSADAppId(): String = "KS_APP_ID"
        fun getGMADAppId(): String = "MSDK_APP_ID"
        fun getBDADAppId(): String = "BD_APP_ID"

        // Ad codes looked up with AppConfig.getSingleAdCode (same values as adlib.ADConfig)
        val interactionAdIdCode = 10030
        val nativeGAdIdCode = 10012
        val splashAdIdCode = 10000

        var MOAID: String? = null
        var inAppFlag = false
        var appBGTime = 0L

        private var preLoadRewardVideoFlag = false
        fun setPreLoadRewardVideoFlag(flag: Boolean) {
            preLoadRewardVideoFlag = flag
        }
        fun isPreLoadRewardVideoFlag(): Boolean = preLoadRewardVideoFlag

        var reqVideoAdFlag = false

        private var reqVideoRewardTypeFlag = false
        fun setReqVideoRewardTypeFlag(flag: Boolean) {
            reqVideoRewardTypeFlag = flag
        }

        // Permission states recorded at start
        private var openLocationFlagQX = false
        private var openPhoneFlagQX = false
        private var openStorageFlagQX = false
        fun setOpenLocationFlagQX(flag: Boolean) {
            openLocationFlagQX = flag
        }
        fun isOpenLocationFlagQX(): Boolean = openLocationFlagQX
        fun setOpenPhoneFlagQX(flag: Boolean) {
            openPhoneFlagQX = flag
        }
        fun isOpenPhoneFlagQX(): Boolean = openPhoneFlagQX
        fun setOpenStorageFlagQX(flag: Boolean) {
            openStorageFlagQX = flag
        }
        fun isOpenStorageFlagQX(): Boolean = openStorageFlagQX

        /**
         * The fields from here on are plain mutable values with no locking. Every caller in the
         * process shares them, and they start again from these values on each launch.
         */
        val adFlag = true
        var adLoadFlag = false
        var adNextLoadFlag = false
        var adDrawNAdFlag = -2
        var adInterFlag = 0
        var adNativeDelayedTime = 1500L
        val adLoopLimitNum = 3
        var splashADNum = 0
        val doubleSplashAdFalg = false

        var videoAdShowFlag = false
        var videoAdShowNum = 0
        var videoAdCloseFlag = false
        var videoAdLoadSuccessFlag = 0

        var ksAds = ArrayList<Double>()

        var loadRAdErrorFlag = 0
        var loadNAdErrorFlag = 0
        var loadSAdErrorFlag = 0
        var loadIAdErrorFlag = 0
        var loadAdPlatRType = 0
        var loadAdPlatNType = 0
        var loadAdPlatSType = 0
        var loadAdPlatIType = 0
        var loadAdPlatRLoopN = -1
        var loadAdPlatNLoopN = -1
        var loadAdPlatSLoopN = -1
        var loadAdPlatILoopN = -1
        var nextTwoAdRPlot = 0
        var nextTwoAdNPlot = 0
        var nextTwoAdSPlot = 0
        var nextTwoAdIPlot = 0

        var loadSuccessFlag = 0
        var netWeakFlag = false
        var rewardVClickFlag = false
        var showInteractionAdFlag = false

        var changeSkinSum = 0
        val changeSkinAdLimit = 3
        var changeSkinAdFlag = false
    }
}
