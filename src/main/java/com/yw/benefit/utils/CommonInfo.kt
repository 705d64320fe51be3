/*
 * Keeps app-wide flags, timestamps, counters and JSON text in one named SharedPreferences store
 * through SPUtils, with a save and a read method for each key. Each read supplies its own default
 * (false, 0, an empty string or "[]") when the key is absent. A few readers also turn stored JSON
 * into objects: the app config, the user and the seven-days list.
 */
package com.yw.benefit.utils

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yw.benefit.entity.common.AppConfig
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.entity.common.User
import com.yw.benefit.netreq.RetrofitManagerUtil

object CommonInfo {
    /**
     * The store opens on first use of any accessor. Every method below goes through this one
     * instance, so all keys share one namespace.
     */
    private val spUtil: SPUtils by lazy {
        SPUtils.getInstance("YWCommon")
    }

    fun saveProtocolFlag(protocolFlag: Boolean): Unit =
        spUtil.put("protocolFlag", protocolFlag)

    fun getProtocolFlag(): Boolean =
        spUtil.getBoolean("protocolFlag", false)

    fun saveInApp(inApp: Boolean) {
        spUtil.put("inApp", inApp)
    }

    fun getInApp(): Boolean = spUtil.getBoolean("inApp", false)

    fun saveQXTime(signQXTime: Long): Unit =
        spUtil.put("signQXTime", signQXTime)

    fun getQXTime(): Long =
        spUtil.getLong("signQXTime", 0)

    fun saveAllAdPlot(cont: String): Unit =
        spUtil.put("allAdPlot", cont)

    fun getAllAdPlot(): String =
        spUtil.getString("allAdPlot", "")


    fun saveUserCont(cont: String?): Unit =
        spUtil.put("user", cont)

    fun getUserJson(): String =
        spUtil.getString("user", "")

    fun saveInviteDot(dot: Boolean) =
        spUtil.put("inviteDot", dot)

    fun getInviteDot(): Boolean = spUtil.getBoolean("inviteDot", false)

    fun saveSignDot(dot: Boolean) =
        spUtil.put("signDot", dot)

    fun getSignDot(): Boolean = spUtil.getBoolean("signDot", false)

    fun saveSignTime(signTime: Long): Unit =
        spUtil.put("signTime", signTime)

    fun getSignTime(): Long = spUtil.getLong("signTime", 0)


    fun saveCommonCont(cont: String?) =
        spUtil.put("appConfig", cont)

    fun getAppConfigJson(): String =
        spUtil.getString("appConfig", "")


    /**
     * Parses whatever saveCommonCont last stored. Gson returns null for an empty string, so a
     * never-saved config gives null. Malformed JSON is caught and also gives null, so callers must
     * handle both cases.
     */
    fun getAppConfig(): AppConfig? {
        RetrofitManagerUtil.mDebug
        val jsonStr: String = getAppConfigJson()

        return try {
            return CommonUtil.gson.fromJson(jsonStr, AppConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same pattern as getAppConfig, over the string from saveUserCont: missing or unparsable user
     * JSON yields null instead of throwing.
     */
    fun getUser(): User? {
        val userJson: String = getUserJson()
        return try {
            return CommonUtil.gson.fromJson(userJson, User::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveConverSerch(cont: String): Unit =
        spUtil.put("converSerch", cont)

    /**
     * The default is an empty JSON array, so a never-saved or cleared search list still parses as
     * a list.
     */
    fun getConverSerch(): String =
        spUtil.getString("converSerch", "[]")

    fun clearConverSerch(){
        // Removes the key rather than writing an empty value, so the next getConverSerch falls
        // back to "[]".
        spUtil.remove("converSerch")
    }

    fun saveUserAgent(cont: String?): Unit =
        spUtil.put("userAgent", cont)

    fun userAgent(): String =
        spUtil.getString("userAgent", "")

    fun saveUserToken(cont: String?): Unit =
        spUtil.put("userToken", cont)

    fun userToken(): String =
        spUtil.getString("userToken", "")


    fun saveUserId(cont: String?): Unit =
        spUtil.put("userId", cont)

    fun userId(): String =
        spUtil.getString("userId", "")


    fun saveSevenDays(cont: String?): Unit =
        spUtil.put("sevenDays", cont)

    /**
     * The elvis guard keeps the return type non-null even if the library call yields null.
     */
    fun sevenDays(): String =
        spUtil.getString("sevenDays", "") ?: ""

    /**
     * Returns a new empty list when nothing is stored and otherwise parses the stored array.
     * Unlike getUser, this method has no catch, so malformed JSON throws from Gson.
     */
    fun onSevenDays(): ArrayList<SevenDays> {
        if (sevenDays().isEmpty()) {
            return ArrayList<SevenDays>()
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SevenDays objects rather than maps.
            val listType = object : TypeToken<ArrayList<SevenDays>>() {}.type
            return Gson().fromJson(sevenDays(), listType)
        }
    }

    /**
     * Stored under the key "listLevel", which differs from the method name; save and read must
     * both use that key.
     */
    fun saveLipstickLevel(cont: String?): Unit =
        spUtil.put("listLevel", cont)

    fun lipstickLevel(): String =
        spUtil.getString("listLevel", "")

    fun saveTotalCardNum(num: Int) {
        spUtil.put("totalCardNum", num)
    }

    fun getTotalCardNum(): Int =
        spUtil.getInt("totalCardNum", 0)


    fun saveKeepOffTime(time: Long) {
        spUtil.put("keepOffTime", time)
    }

    fun getKeepOffTime(): Long =
        spUtil.getLong("keepOffTime", 0L)

    fun saveLockOffNum(num: Int) {
        spUtil.put("lockOffNum", num)
    }

    fun getLockOffNum(): Int =
        spUtil.getInt("lockOffNum", 0)


    fun saveShowAdOutNum(num: Int) {
        spUtil.put("showAdOut", num)
    }

    fun getShowAdOutNum(): Int =
        spUtil.getInt("showAdOut", 0)


    fun saveShowAdOutTimes(num: Int) {
        spUtil.put("showAdOutTimes", num)
    }

    fun getShowAdOutTimes(): Int =
        spUtil.getInt("showAdOutTimes", 0)


    fun saveShowOutPage(showOutPage: Boolean) {
        spUtil.put("showOutPage", showOutPage)
    }

    fun getShowOutPage(): Boolean =
        spUtil.getBoolean("showOutPage", false)

    fun savePreTime(preTime:Long) {
        spUtil.put("preTime", preTime)
    }

    fun getPreTime(): Long =
        spUtil.getLong("preTime", 0L)

    fun saveAppInfos(data: String?): Unit =
        spUtil.put("appInfos", data)

    fun getAppInfos(): String =
        spUtil.getString("appInfos", "")


    /**
     * Uses the key "signQXLTime", separate from saveQXTime's "signQXTime", so the two timestamps
     * never overwrite each other.
     */
    fun saveQXLTime(signQXTime: Long): Unit =
        spUtil.put("signQXLTime", signQXTime)

    fun getQXLTime(): Long =
        spUtil.getLong("signQXLTime", 0)

    fun saveAppSendTImeAppFlag(flag: Boolean): Unit =
        spUtil.put("appSendTImeAppFlag", flag)
    fun getAppSendTImeAppFlag(): Boolean =
        spUtil.getBoolean("appSendTImeAppFlag", false)

    /**
     * The value is a Long despite the name, and it is written and read with the Long accessors.
     */
    fun saveAppLocationFlag(time: Long): Unit =
        spUtil.put("appLocationFlag", time)
    fun getAppLocationFlag(): Long =
        spUtil.getLong("appLocationFlag", 0)

    fun savePlayAreaJson(cont:String):Unit =
        spUtil.put("playAreaJson",cont)
    /**
     * Uses the one-argument getString overload, so the default comes from SPUtils rather than from
     * this code.
     */
    fun getPlayAreaJson(): String =spUtil.getString("playAreaJson")

    fun saveActiveSkinFlag(cont:String):Unit =
        spUtil.put("activeSkinFlag",cont)
    fun getActiveSkinFlag(): String =
        spUtil.getString("activeSkinFlag", "")
}
