package com.yw.benefit.presenter

import android.content.Context
import android.util.Log
import com.yw.benefit.base.BaseDisposableHolder
import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener
import com.yw.benefit.callbacks.ApiCallbacks.ActiveTaskListener
import com.yw.benefit.callbacks.ApiCallbacks.AdPlotListener
import com.yw.benefit.callbacks.ApiCallbacks.AnswerCoinListener
import com.yw.benefit.callbacks.ApiCallbacks.CDKeyConverListener
import com.yw.benefit.callbacks.ApiCallbacks.CDKeyListener
import com.yw.benefit.callbacks.ApiCallbacks.CategoryListener
import com.yw.benefit.callbacks.ApiCallbacks.ConfigListener
import com.yw.benefit.callbacks.ApiCallbacks.ConversionListener
import com.yw.benefit.callbacks.ApiCallbacks.ConversionPageListener
import com.yw.benefit.callbacks.ApiCallbacks.GatherListener
import com.yw.benefit.callbacks.ApiCallbacks.HistoryListener
import com.yw.benefit.callbacks.ApiCallbacks.InviteAwardListener
import com.yw.benefit.callbacks.ApiCallbacks.InviteListener
import com.yw.benefit.callbacks.ApiCallbacks.InvitedUsersListener
import com.yw.benefit.callbacks.ApiCallbacks.LipstickListener
import com.yw.benefit.callbacks.ApiCallbacks.MineActiveListener
import com.yw.benefit.callbacks.ApiCallbacks.MineCoinListener
import com.yw.benefit.callbacks.ApiCallbacks.ObjectListener
import com.yw.benefit.callbacks.ApiCallbacks.QuestionListener
import com.yw.benefit.callbacks.ApiCallbacks.QuestionPageListener
import com.yw.benefit.callbacks.ApiCallbacks.RewardListener
import com.yw.benefit.callbacks.ApiCallbacks.SimpleListener
import com.yw.benefit.callbacks.ApiCallbacks.TaskListener
import com.yw.benefit.callbacks.ApiCallbacks.TokenListener
import com.yw.benefit.callbacks.ApiCallbacks.UserListener
import com.yw.benefit.entity.api.CommonApi
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.loadResult
import com.yw.benefit.netreq.load.loadResultJD
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import okhttp3.FormBody
import okhttp3.MediaType
import org.json.JSONObject

/**
 * Presenter that builds request bodies for CommonApi calls and forwards the results to typed
 * listeners. Each request is handed `disposables` from BaseDisposableHolder. Most endpoints have
 * one overload per listener type, and Kotlin picks the overload from the static type of `view`.
 */
class BenefitApiPresenter : BaseDisposableHolder() {

    /**
     * Readable from outside but written only by loadUserStayInfo.
     */
    var adPlat = 0
        private set
    var adIndex = 0
        private set

    fun reportAdEvent(
        ecpm: Int,
        adPlatCode: String,
        adCode: Int,
        adId: String,
        adPlat: Int,
        eventCode: Int,
        eventSource: String,
        eventAction: Int,
        stayTime: Long,
        sign: String,
        timestamp: Long,
        view: ObjectListener
    ) {
        // An empty adPlatCode returns before any network work and before any listener call, so a
        // caller must not wait for a callback in that case.
        if (adPlatCode.isEmpty()) return
        // Every method repeats this check before `getInstance`, so any base URL change is made
        // before this request's service is obtained.
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Starts as the caller's id, so branches that do not reassign it keep the raw value. That
        // covers 2, 5 and any id of zero or below.
        var newAdPlat = adPlat
        val `object` = JSONObject()
        try {
            `object`.put("ecpm", ecpm)
            // Map the client-side ad platform id to the id reported to the server
            when (adPlat) {
                1 -> {
                    `object`.put("adPlat", 1)
                    newAdPlat = 1
                }
                // Ids 2 and 5 are sent unchanged.
                2, 5 -> {
                    `object`.put("adPlat", newAdPlat)
                }
                6 -> {
                    `object`.put("adPlat", 3)
                    newAdPlat = 3
                }
                7 -> {
                    `object`.put("adPlat", 5)
                    newAdPlat = 5
                }
                12 -> {
                    `object`.put("adPlat", 6)
                    newAdPlat = 6
                }
                14 -> {
                    `object`.put("adPlat", 7)
                    newAdPlat = 7
                }
                else -> {
                    // Any other positive id is sent as 8. An id of zero or below adds no adPlat
                    // key to the body, but its raw value still goes into the signed string below.
                    if (adPlat > 0) {
                        `object`.put("adPlat", 8)
                        newAdPlat = 8
                    }
                }
            }
            // Taken here at send time, after the mapping. This one value is both signed and put
            // into the body, so the two always match.
            val timestamp = System.currentTimeMillis()
            // The signed string joins the fields with no separator, in this fixed order. For
            // example, adCode 3, adPlat 6 (mapped to 3), eventCode 2, userId "u1" and timestamp
            // 1000 give "332u11000".
            val signStr = StringBuffer()
            signStr.append(adCode)
            // Uses the mapped id, not the caller's, so the `when` above must run before this line.
            signStr.append(newAdPlat)
            signStr.append(eventCode)
            signStr.append(CommonInfo.userId())
            signStr.append(timestamp)
            Log.i("YOUYATAG", "DDDD:signValue:" + signStr.toString())
            // The joined string is encrypted with CommonUtil.AECKEY, and that output is what goes
            // into the body as sign.
            val sign = Utils.CBCEncrypt(signStr.toString(), CommonUtil.AECKEY)
            `object`.put("adPlatCode", adPlatCode)
            `object`.put("adCode", adCode)
            `object`.put("adId", adId)
            `object`.put("eventCode", eventCode)
            `object`.put("stayTime", stayTime)
            `object`.put("eventSource", eventSource)
            `object`.put("eventaction", eventAction)
            `object`.put("sign", sign)
            `object`.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).berryPoint(body)
        loadResultJD(obs, disposables, view, { }, { apiError ->
            view.onExecuteFailed(apiError)
        }, { }, true, false)
    }

    /**
     * Unlike reportAdEvent, this has no empty-value guard and no platform mapping, and it sends no
     * adPlatCode. The caller's adPlat, sign and timestamp go into the body exactly as passed.
     */
    fun reportAdEventSimple(
        adCode: Int, adId: String, adPlat: Int,
        eventCode: Int, eventSource: String, eventAction: Int, stayTime: Long, sign: String,
        timestamp: Long, view: ObjectListener
    ) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("adCode", adCode)
            `object`.put("adId", adId)
            `object`.put("adPlat", adPlat)
            `object`.put("eventCode", eventCode)
            `object`.put("stayTime", stayTime)
            `object`.put("eventSource", eventSource)
            `object`.put("eventaction", eventAction)
            `object`.put("sign", sign)
            `object`.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).berryPoint(body)
        loadResultJD(obs, disposables, view, { }, { apiError -> view.onExecuteFailed(apiError) }, { }, true, false)
    }

    fun loadAdPlotByCode(adCode: Int, view: AdPlotListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Int>()
        map["adCode"] = adCode
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).adPlotByAdCode(map)
        // Errors go to onExecuteFailed and the last callback goes to onExecuteReject. A successful
        // response is not forwarded here.
        loadResultJD(obs, disposables, view, { }, { apiError ->
            view.onExecuteFailed(apiError)
        }, { view.onExecuteReject() })
    }

    fun loadAllAdCodes(context: Context, view: ConfigListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).allAdCode()
        // When the last callback fires, the view still gets a success result, built from ad codes
        // stored locally by SPConfigDataUtil_new, with code 0.
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {
            val tuoConfigAdCode = SPConfigDataUtil_new.loadAdCodes(context)
            view.onExecuteSuccess(ApiResult(0, "加载成功", tuoConfigAdCode))
        })
    }

    fun loadAllAdPlots(context: Context, view: ConfigListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).allAdPlot()
        // Falls back to locally stored ad plots through the same path as loadAllAdCodes.
        loadResultJD(obs, disposables, view, { }, { }, {
            val tuoConfigAdPlot = SPConfigDataUtil_new.loadAdPlots(context)
            view.onExecuteSuccess(ApiResult(0, "加载成功", tuoConfigAdPlot))
        })
    }

    fun loadVideoConfig(gent: String, token: String, userId: String, view: ConfigListener) {
        Log.i("DDDD", "DDD:isWifiProxy:" + Utils.isWifiProxy())
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).videoConfig()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, { })
    }

    /**
     * On success this overload runs retryApi instead of passing the result to the view. Only the
     * overload below delivers the login result to the listener.
     */
    fun loginByDeviceId(
        sign: String, inviterId: Int, fireValueInviterId: Int,
        channel: String, timestamp: String, view: ConfigListener, retryApi: () -> Unit
    ) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("sign", sign)
            `object`.put("inviterId", inviterId)
            // fireValueInviterId is left out when it is zero or below. inviterId is always sent,
            // even as 0.
            if (fireValueInviterId > 0) {
                `object`.put("fireValueInviterId", fireValueInviterId)
            }
            `object`.put("channel", channel)
            // The timestamp is a String here, so it goes into the JSON as a string rather than a
            // number.
            `object`.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).deviceIdLogin(body)
        loadResultJD(obs, disposables, view, { retryApi.invoke() }, { }, { })
    }

    fun loadUserStayInfo(platIndex: Int, index: Int, context: Context, view: ConfigListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Recorded before the request is sent, so these hold the last requested values even when
        // the request fails.
        adPlat = platIndex
        adIndex = index
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userStayInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, { }, true, false)
    }

    /**
     * Same body as the overload above, but the login result is passed to `view.onExecuteSuccess`.
     */
    fun loginByDeviceId(
        sign: String, inviterId: Int, fireValueInviterId: Int,
        channel: String, timestamp: String, view: ConfigListener
    ) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("sign", sign)
            `object`.put("inviterId", inviterId)
            if (fireValueInviterId > 0) {
                `object`.put("fireValueInviterId", fireValueInviterId)
            }
            `object`.put("channel", channel)
            `object`.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).deviceIdLogin(body)
        loadResultJD(
            obs,
            disposables,
            view,
            { apiResult -> view.onExecuteSuccess(apiResult) },
            { },
            {}
        )
    }

    /**
     * Success calls the no-argument onExecuteSuccess, so the response body is not passed on.
     */
    fun submitFeedback(question: String, contact: String, view: SimpleListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("question", question)
            obj.put("contact", contact)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).submitOpinion(body)
        loadResultJD(obs, disposables, view,
            { view.onExecuteSuccess() },
            { },
            {}
        )
    }

    /**
     * Hits the same getAllCategory endpoint as loadCategoryItems and differs only in listener
     * type.
     */
    fun loadAllCategories(categoryId: Int, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getAllCategory(categoryId)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {})
    }

    fun loadCategoryItems(categoryId: Int, view: CategoryListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getAllCategory(categoryId)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {})
    }

    fun loadConvertHistory(pageNum: Int, view: ConversionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("pageNum", pageNum)
            // The page size is fixed at 10. A caller can tell the last page only from the
            // response.
            obj.put("pageSize", 10)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).convertHistory(body)
        // pageNum is passed back with the result, so the listener can tell which page the data
        // belongs to.
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult, pageNum) }, { }, {})
    }

    fun loadArticleList(categoryId: Int, pageNum: Int, view: ConversionListener) {
        Log.i("DDDD", "DDD:isWifiProxy:" + Utils.isWifiProxy())
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("pageNum", pageNum)
            obj.put("pageSize", 10)
            obj.put("categoryId", categoryId)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).articleList(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult, pageNum) }, { }, {})
    }

    fun searchArticles(pageNum: Int, key: String, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            // Uses the article list endpoint with category 0 plus a keyword. Paging works as in
            // loadArticleList.
            obj.put("categoryId", 0)
            obj.put("pageNum", pageNum)
            obj.put("pageSize", 10)
            obj.put("keyword", key)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).articleList(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult, pageNum) }, { }, {})
    }

    fun loadHostWords(view: HistoryListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getHostWord()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {})
    }

    /**
     * signIn has four overloads that call the same endpoint and differ only in listener type.
     */
    fun signIn(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signIn()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun signIn(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signIn()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    // 签到
    fun signIn(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signIn()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {})
    }

    fun signIn(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signIn()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    /**
     * loadLoginSevenDaysL, loadLoginSevenDays and loadLoginSevenDaysAa all call loginInSevenDays
     * and differ only in listener.
     */
    fun loadLoginSevenDaysL(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).loginInSevenDays()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadLoginSevenDays(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).loginInSevenDays()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadSignStatus(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signStatus()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadSignStatus(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signStatus()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun signDouble(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signDouble()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadSignStatus(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signStatus()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadLoginSevenDaysAa(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).loginInSevenDays()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadMineTaskList(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).mineTaskList()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    /**
     * taskId and timestamp are Longs and go into the JSON as numbers. The card endpoints below
     * take timestamp as a String.
     */
    fun doMineTask(taskId: Long, timestamp: Long, sign: String, view: TokenListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("taskId", taskId)
            obj.put("timestamp",timestamp)
            obj.put("sign",sign)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).mineDoTask(body)
        loadResultJD(obs, disposables, view, { apiResult ->
            view.onExecuteSuccess(apiResult)
        }, { }, {  })
    }

    fun claimMineTaskPrize(
        taskId: Long,
        timestamp: Long,
        sign: String,
        view: RewardListener
    ) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("taskId", taskId)
            obj.put("timestamp", timestamp)
            obj.put("sign", sign)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).mineTaskPrize(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    // 绑定微信
    fun loadMineBindWx(openId: String, timestamp: Long, sign: String, view: UserListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("openId", openId)
            `object`.put("timestamp", timestamp)
            `object`.put("sign", sign)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).bindWx(body)
        loadResultJD(obs, disposables, view, { view.onExecuteSuccess() }, { }, { })
    }

    fun doActivityTask2(taskId: Long, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("index", taskId)
        } catch (e: Exception) {
        }
        FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        // `doActivityTask` receives the task id in this map under the key taskId.
        val map = HashMap<String, Long>()
        map["taskId"] = taskId
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).doActivityTask(map)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadBanner(pageType: Int, view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).reqBanner(pageType)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadBanner(pageType: Int, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).reqBanner(pageType)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadUserInfo(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadUserInfo(view: UserListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadUserInfo(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadUserInfo(view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadUserInfo(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadUserInfo(view: QuestionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadInviteMsg(view: InviteListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).inviteMsg()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadGiftList(view: InviteAwardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).giftList()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun handleGift(contact: String, giftId: Int, view: InviteAwardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("contact", contact)
            obj.put("giftId", giftId)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).giftHandle(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun lipstickInfo(view: LipstickListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).lipstickInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadLipstickTimes(type: Int, view: LipstickListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Int>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).lipstickTimes(map)
        // type is passed back with the result, since several types can be in flight on the same
        // listener.
        loadResultJD(obs, disposables, view, { apiResult ->
            view.onExecuteSuccess(apiResult, type)
        }, { }, {  })
    }

    fun updateUserInfo(nickName: String, imgUrl: String?, extName: String?, view: UserListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            // An empty nickName is left out of the body rather than sent as "".
            if (nickName.isNotEmpty()) {
                obj.put("nickName", nickName)
            }
            // Without imgUrl, neither awator nor extName is sent. With imgUrl but a null extName,
            // org.json drops the extName key. If both are empty, the body is "{}".
            if (imgUrl != null) {
                obj.put("awator", imgUrl)
                obj.put("extName", extName)
            }
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).updateInfo(body)
        // The last callback goes to onExecuteReject, so the listener must handle that as well as
        // success.
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, { view.onExecuteReject() })
    }

    fun bindMobile2(phone: String, smsCode: String, view: TokenListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("phone", phone)
            obj.put("smsCode", smsCode)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).bindMobile(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadAllQuestions(view: QuestionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getAllQuestions()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun startQuestion(questionId: Int, view: QuestionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("questionId", questionId)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).v1StartQuestion(body)
        // Only errors are forwarded to the view here. The success callback does nothing.
        loadResultJD(obs, disposables, view, { }, { apiError ->
            view.onExecuteFailed(apiError)
        }, {  })
    }

    fun submitQuestionAnswer(questionId: Int, answer: String, view: QuestionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("questionId", questionId)
            obj.put("answer", answer)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).v1QuestonReslut(body)
        loadResultJD(obs, disposables, view, { }, { apiError ->
            view.onExecuteFailed(apiError)
        }, {  })
    }

    fun claimQuestionPrize(
        questionId: Int,
        timestamp: Long,
        sign: String,
        view: QuestionListener
    ) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("questionId", questionId)
            obj.put("timestamp", timestamp)
            obj.put("sign", sign)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).v1QuestionPrise(body)
        loadResultJD(obs, disposables, view, { view.onExecuteSuccess() }, { }, {  })
    }

    fun loadInvitedUsers(queryType: Int, pageNum: Int, view: InvitedUsersListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("type", queryType)
            obj.put("pageNum", pageNum)
            obj.put("pageSize", 10)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).invitedUserList(body)
        // pageNum is passed back so the listener can place the page. The page size is fixed at 10.
        loadResultJD(obs, disposables, view, { apiResult ->
            view.onExecuteSuccess(apiResult, pageNum)
        }, { }, {  })
    }

    fun loadCardMain(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).cardMain()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun chooseGift(
        prizeId: String,
        sign: String,
        timestamp: String,
        view: GatherListener
    ) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("prizeId", prizeId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).choseGift(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadMsgCards(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).msgCardList()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    // 卡片挖矿
    fun digCard(mainId: String, sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).cardDig(body)
        // Only errors reach the view from the dig request.
        loadResultJD(obs, disposables, view, { }, { apiError -> view.onExecuteFailed(apiError) }, {  })
    }

    // 领取收集包任务卡片
    fun recordCollectTask2(mainId: String, taskId: String, sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("taskId", taskId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).recordCollectTask(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    // 获取能量值转换为卡片
    fun toPower2(mainId: String, sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).toPower(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    // 能量碎片合成普通卡片
    fun changeNormalCard(mainId: String, cardId: String,
                         sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("cardId", cardId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).changeNomalCard(body)
        loadResultJD(obs, disposables, view, { }, {
            // The card id is passed with the error so the listener knows which card failed to
            // combine.
            apiError -> view.onExecuteFailed(apiError, cardId)
        }, {  })
    }

    // 查看任务已经合成的卡片,卡片列表
    fun loadFinishedTaskCard(mainId: String, taskId: String, sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("taskId", taskId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getFinishedTaskCard(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    // 兑换礼品接口
    fun convertGift2(mainId: String, contact: String, address: String,
                    sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("contact", contact)
            obj.put("address", address)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).convertGift(body)
        loadResultJD(obs, disposables, view, {
            view.onExecuteSuccess(it)
        }, { }, {  })
    }

    // 结束当前收集活动
    fun overCurrentCollect2(mainId: String,
                           sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).overCurrentCollect(body)
        loadResultJD(obs, disposables, view,  {
            view.onExecuteSuccess(it)
        }, { }, {  })
    }

    fun loadInviteUserTotal(view: InvitedUsersListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).inviteUserTotalInfo()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadCode(mobile: String, timestamp: Long, sign: String, view: TokenListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCode(mobile, timestamp, sign)
        // Uses loadResult, which takes only success and error callbacks. Success calls the
        // no-argument onExecuteSuccess.
        loadResult(obs, disposables, view, { view.onExecuteSuccess() }, { apiError -> view.onExecuteFailed(apiError) })
    }

    fun convertArticleHandle(id: Int, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            // convertType is always 1 from both convertArticleHandle overloads.
            obj.put("convertType", 1)
            obj.put("articleId", id)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).converHandle(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    /**
     * Same endpoint as upCoins, with an extra articleId field.
     */
    fun upCoins2(coinsKey: String, type: String, articleId: Int, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
            `object`.put("articleId", articleId)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadCoin(type: String, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // The type goes in as a query-style map entry, not a JSON body.
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadWatchVideoTimes(type: String, isQuery: String, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        map["isQuery"] = isQuery
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).watchVideoTimesF(map)
        // isQuery is passed back with any error so the listener can tell a query failure from a
        // non-query one. Success is not forwarded.
        loadResultJD(obs, disposables, view, { }, { apiError -> view.onExecuteFailed(apiError, isQuery) }, {  })
    }

    fun loadWatchVideoTimes(type: String, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).watchVideoTimes(map)
        loadResultJD(obs, disposables, view, { }, { apiError -> view.onExecuteFailed(apiError) }, {  })
    }

    fun convertArticleGift(articleId: Int, contact: String, sign: String, timestamp: String, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("articleId", articleId)
            obj.put("contact", contact)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).articleConvertGift(body)
        // Uses loadResult with an empty error callback, so failures never reach this listener.
        loadResult(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { })
    }

    fun convertArticleHandle(id: Int, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("convertType", 1)
            obj.put("articleId", id)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).converHandle(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadWatchVideoTimes(type: String, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).watchVideoTimes(map)
        loadResultJD(obs, disposables, view, { }, { apiError -> view.onExecuteFailed(apiError) }, {  })
    }

    fun loadWatchVideoTimes(type: String, view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).watchVideoTimes(map)
        loadResultJD(obs, disposables, view, { }, { apiError -> view.onExecuteFailed(apiError) }, {  })
    }

    fun taskCoins(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userGetTaskCoins()
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadUserPower(view: QuestionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getUserPower()
        loadResultJD(obs, disposables, view,  { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    // 设置体力
    fun setUserPower2(timestamp: Long, currentValue: Int,
                      sign: String, type: Int, view: QuestionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            // The body key is currentPower, filled from the currentValue parameter.
            obj.put("currentPower", currentValue)
            obj.put("type", type)
            obj.put("timestamp", timestamp)
            obj.put("sign", sign)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).setUserPower(body)
        // type is passed back with the result so the listener can match it to the request.
        loadResultJD(obs, disposables, view, { apiResult ->
            view.onExecuteSuccess(apiResult, type)
        }, { }, {  })
    }

    fun loadQuestionsByType(type: Int, view: QuestionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Int>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getQuestions(map)
        // Only errors reach the view, tagged with the requested type.
        loadResultJD(obs, disposables, view, { }, { apiError -> view.onExecuteFailed(apiError, type) }, {  })
    }

    fun getQuestionPriseD(
        questions: String, rightNum: Int, type: Int,
        view: AnswerCoinListener
    ) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            // questions is a String, so it is sent as a JSON string, not as an array.
            `object`.put("questions", questions)
            `object`.put("rightNum", rightNum)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getQuestionPrise(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun saveQuestionPrize2(coinsKey: String, type: Int, view: AnswerCoinListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).saveQuestionPrize(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    /**
     * Same body as saveQuestionPrize2 but posted to the double-prize endpoint.
     */
    fun saveQuestionPrizeDouble2(coinsKey: String, type: Int, view: AnswerCoinListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).saveQuestionPrizeDouble(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun upCoins(coinsKey: String, type: String, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadCoin(type: String, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadCoin(type: String, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun upCoins(coinsKey: String, type: String, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        loadResultJD(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadCoin(type: String, view: TaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        loadResultJD(obs, disposables, view,  { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadVisitTime(view: TaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getVisitTime()
        // loadVisitTime and loadVisitTimeL call the same getVisitTime endpoint through loadResult
        // and differ only in listener.
        loadResult(obs, disposables, view,  { apiResult ->
            view.onExecuteSuccess(
                apiResult
            )
        }, { })
    }

    // 用户体验时间上报
    fun reportVisitTime(visitTime: String, view: TaskListener, userVisitStatus: Int) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("visitTime", visitTime)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).visitReport(body)
        // Both failure paths end in onExecuteFailed with userVisitStatus, so the listener sees
        // success only by the absence of a callback.
        loadResultJD(obs, disposables, view, { }, { apiError ->
            view.onExecuteFailed(apiError, userVisitStatus)
        }, {
            // Here the error argument is null, so the listener must accept a null apiError.
            view.onExecuteFailed(null, userVisitStatus)
        })
    }

    fun upCoins(coinsKey: String, type: String, view: TaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        loadResultJD(obs, disposables, view,  { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun upCoins(coinsKey: String, type: String, view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        loadResultJD(obs, disposables, view,  { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun loadCoin(type: String, view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        loadResultJD(obs, disposables, view,  { apiResult -> view.onExecuteSuccess(apiResult) }, { }, {  })
    }

    fun convertArticleGift(articleId: Int, contact: String, sign: String, timestamp: String, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("articleId", articleId)
            obj.put("contact", contact)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("Content-Type:application/json"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).articleConvertGift(body)
        loadResult(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { })
    }

    fun loadShowActivityTasks2(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).activityChangeCoin()
        // Calls activityChangeCoin, not showActivityTasks, despite sharing a name stem with
        // loadShowActivityTasks below.
        loadResult(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult) }, { })
    }

    // 查看积分兑换明细
    fun loadAllUserChangeHistory(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).allUserChangeHistory()
        loadResult(obs, disposables, view,  { apiResult -> view.onExecuteSuccess(apiResult) }, { })
    }

    fun loadShowActivityTasks(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).showActivityTasks()
        loadResult(obs, disposables, view,  { apiResult -> view.onExecuteSuccess(apiResult) }, { })
    }

    fun loadMineCoinData(index: Int, userId: String, view: MineCoinListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // The page size here is 20, unlike the 10 used elsewhere. index is passed back with the
        // result.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).onMineCoinData(index,20, userId)
        loadResult(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult, index) }, { })
    }

    fun loadMineActiveData(index: Int, userId: String, view: MineActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // The page size is 20, the same as loadMineCoinData.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).onMineActiveData(index,20, userId)
        loadResult(obs, disposables, view, { apiResult -> view.onExecuteSuccess(apiResult, index) }, { })
    }

    fun loadWzGamesAndUser(view: CDKeyListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).wzGamesAndUser()
        loadResultJD(obs, disposables, view,
            { apiResult ->
                view.onExecuteSuccess(
                    apiResult
                )
            },
            { },
            {
            }
        )
    }

    fun loadWzCoinUuid(view: CDKeyListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getWzCoinUuid()
        // Only errors reach the view. The success callback does nothing.
        loadResultJD(obs, disposables, view,
            { },
            { apiError -> view.onExecuteFailed(apiError) },
            {
            }
        )
    }

    fun loadWzCoins(uuid: String, view: CDKeyListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        // uuid is sent as the only map entry.
        map["uuid"] = uuid
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getWzCoins(map)
        loadResultJD(obs, disposables, view,
            {
                view.onExecuteSuccess(
                    it
                )
            },
            { },
            {
            }
        )
    }

    fun convertCdKey(gameId: Long, view: CDKeyListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Long>()
        // Only errors from the conversion reach the view.
        map["gameId"] = gameId
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).convertCDKEY(map)
        loadResultJD(obs, disposables, view,
            { },
            { apiError ->
                view.onExecuteFailed(apiError)
            },
            {
            }
        )
    }

    fun loadConvertRecord(pageIndex: Int, view: CDKeyConverListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Int>()
        map["pageNum"] = pageIndex
        // Paging goes through the map here, with the page size fixed at 10.
        map["pageSize"] = 10
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).convertRecord(map)
        loadResultJD(obs, disposables, view,
            { cdKeyConvertList ->
                view.onExecuteSuccess(
                    cdKeyConvertList
                )
            },
            { },
            {
            }
        )
    }

    fun chooseGuess(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).chooseGuess()
        loadResult(obs, disposables, view,
            { guessAward -> view.onExecuteSuccess(guessAward) },
            { }
        )
    }

    fun saveGuess2(guessType: Int, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // guessType is passed straight to saveGuess as an argument, with no JSON body.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).saveGuess(guessType)
        loadResult(obs, disposables, view,
            {
                view.onExecuteSuccess(it)
            },
            { }
        )
    }

    fun loadSelectedGuess(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).selectedGuess()
        loadResult(obs, disposables, view,
            {
                view.onExecuteSuccess(it)
            },
            { }
        )
    }

    fun saveArea2(channel: String, group: String, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // channel and group are passed straight to saveArea as arguments.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).saveArea(channel, group)
        loadResult(obs, disposables, view,
            {
                view.onExecuteSuccess(it)
            },
            { }
        )
    }

    fun loadVisitTimeL(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getVisitTime()
        loadResult(obs, disposables, view,
            { apiResult ->
                view.onExecuteSuccess(
                    apiResult
                )
            },
            { }
        )
    }

    companion object
}
