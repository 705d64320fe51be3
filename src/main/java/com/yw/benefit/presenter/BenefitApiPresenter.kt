/*
 * Wraps each backend endpoint of the CommonApi service in a method that builds the request,
 * obtains the service through RetrofitManagerUtil.getInstance, and hands the resulting observable
 * to loadResultJD or loadResult together with the shared disposables and the caller's listener.
 * Before building a request, each method checks Utils.isWifiProxy() and calls
 * RetrofitManagerUtil.setBaseUrl when that check is true. Arguments travel as a JSON body, a map
 * or plain call arguments, depending on the endpoint. Many endpoints have several overloads that
 * differ only in the listener type and the handler objects that route the response to it. The only
 * state held here is adPlat and adIndex, which loadUserStayInfo writes; the ad-code, ad-plot and
 * stay-info failure handlers receive the presenter itself.
 */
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
import com.yw.benefit.callbacks.ApiCallbacks.StringListener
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
 * Open presenter built on BaseDisposableHolder, whose disposables collection is passed to every
 * loadResultJD and loadResult call below, so every request started through any method is
 * registered with one holder. No method returns a value. Results reach the caller only through the
 * listener argument and the handler objects built around it.
 */
open class BenefitApiPresenter : BaseDisposableHolder() {

    /**
     * Platform index from the latest loadUserStayInfo call. It is 0 until that method runs.
     * Because the setter is private, only code in this class can change it.
     */
    var adPlat = 0
        private set
    /**
     * Index from the latest loadUserStayInfo call, 0 until then. The same value is also passed
     * straight to LoginRetryFilter in that method.
     */
    var adIndex = 0
        private set

    /**
     * Sends one ad event to berryPoint. Nothing is sent if adPlatCode is empty. Otherwise the
     * platform id is remapped, a sign is computed from several fields and the current time, and
     * all values are sent as one JSON body.
     */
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
        // An empty adPlatCode ends the call before any request is made, so the listener is never
        // called for it.
        if (adPlatCode.isEmpty()) return
        // When the proxy check is true, the base URL is reset before getInstance is called below;
        // the same check precedes every request in this class.
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Starts as the caller's id. It stays unchanged for 2 and 5, and for 0 or negative ids,
        // which also leave the adPlat key out of the body.
        var newAdPlat = adPlat
        val `object` = JSONObject()
        try {
            `object`.put("ecpm", ecpm)
            // Map the client-side ad platform id to the id reported to the server
            when (adPlat) {
                // Example traces: 1 stays 1, 6 is sent as 3, 7 as 5, 12 as 6 and 14 as 7. Both the
                // body and the sign string use the mapped number.
                1 -> {
                    `object`.put("adPlat", 1)
                    newAdPlat = 1
                }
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
                    if (adPlat > 0) {
                        `object`.put("adPlat", 8)
                        newAdPlat = 8
                    }
                }
            }
            // This local time, in milliseconds, shadows the timestamp parameter. It goes both into
            // the sign string and into the timestamp field, so the two always carry the same
            // value.
            val timestamp = System.currentTimeMillis()
            // Fields are appended in a fixed order with no separators: adCode, mapped platform id,
            // eventCode, user id, time. Example: adCode 3, adPlat 12 (mapped to 6) and eventCode 2
            // give "362", then the user id, then the millisecond time.
            val signStr = StringBuffer()
            signStr.append(adCode)
            signStr.append(newAdPlat)
            signStr.append(eventCode)
            signStr.append(CommonInfo.userId())
            signStr.append(timestamp)
            Log.i("YOUYATAG", "DDDD:signValue:" + signStr.toString())
            // The encrypted string shadows the sign parameter and is what is sent. It is built
            // from the mapped id, so it agrees with the adPlat value in the body.
            val sign = Utils.CBCEncrypt(signStr.toString(), CommonUtil.AECKEY)
            `object`.put("adPlatCode", adPlatCode)
            `object`.put("adCode", adCode)
            `object`.put("adId", adId)
            `object`.put("eventCode", eventCode)
            `object`.put("stayTime", stayTime)
            `object`.put("eventSource", eventSource)
            // The key is the lowercase eventaction, unlike the camel-case keys around it;
            // reportAdEventSimple uses the same spelling.
            `object`.put("eventaction", eventAction)
            `object`.put("sign", sign)
            `object`.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        // The object's JSON text becomes the request body with an application/json media type. The
        // catch above is empty, so if a put threw, the keys added before it would still be sent.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).berryPoint(body)
        // Two Boolean arguments, true and false, follow the three handlers; loadUserStayInfo is
        // the only other call in this class that passes them.
        obs.loadResultJD(disposables, view, EmptyObjectSink, ObjectDataForwarder(view), NeverObjectDataFilter, true, false)
    }

    /**
     * Posts an ad event to the same berryPoint endpoint as reportAdEvent. Here adPlat, sign and
     * timestamp are sent exactly as given: there is no remapping, no local signing and no check
     * for an empty code.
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).berryPoint(body)
        // Uses AnyIgnorer and ObjectDataFalse in place of the EmptyObjectSink and
        // NeverObjectDataFilter of reportAdEvent, with the same trailing true and false.
        obs.loadResultJD(disposables, view, AnyIgnorer, ObjectDataForwarder(view), ObjectDataFalse, true, false)
    }

    /**
     * Looks up the plot for one ad code. The code is sent in a map keyed adCode, not in a JSON
     * body.
     */
    fun loadAdPlotByCode(adCode: Int, view: AdPlotListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Int>()
        map["adCode"] = adCode
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).adPlotByAdCode(map)
        // The whole response goes to onAdPlot, on success and on failure alike.
        obs.loadResultJD(disposables, view, IgnoreAdPlot, AdPlotDataForwarder(view), AdPlotDataFilter(view))
    }

    /**
     * The Context is not used to build the request. It is only passed on, together with this
     * presenter and the listener, to AdCodesReloginFilter.
     */
    fun loadAllAdCodes(context: Context, view: ConfigListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).allAdCode()
        // On a 401 the fail filter logs in again by device id and then reloads the ad codes.
        obs.loadResultJD(disposables, view, AdCodesCallback(view), IgnoreAdCodeResult, AdCodesReloginFilter(this, context, view))
    }

    /**
     * Follows loadAllAdCodes but calls the allAdPlot endpoint. The context again goes only to the
     * failure handler, here AdPlotsLoadListener.
     */
    fun loadAllAdPlots(context: Context, view: ConfigListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).allAdPlot()
        // A 401 re-logs in and reloads, as in loadAllAdCodes; the plots themselves are not passed on.
        obs.loadResultJD(disposables, view, AdPlotsNoOp, AdPlotsDataNoOp, AdPlotsLoadListener(this, context, view))
    }

    /**
     * Calls videoConfig with no request arguments and routes the result through AppConfigCallback
     * built around the listener.
     */
    fun loadVideoConfig(userAgent: String, token: String, userId: String, view: ConfigListener) {
        Log.i("DDDD", "DDD:isWifiProxy:" + Utils.isWifiProxy())
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).videoConfig()
        obs.loadResultJD(disposables, view, AppConfigCallback(view), AppConfigDataNoOp, AppConfigDataNotHandled)
    }

    /**
     * Device-id login whose success handler, UserTokenSaver, is built from retryApi rather than
     * from the listener. This differs from the overload below, which uses UserTokenDelivery(view).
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
            // fireValueInviterId is sent only when it is positive, so 0 or a negative value leaves
            // the key out. inviterId is always sent, even when it is 0.
            if (fireValueInviterId > 0) {
                `object`.put("fireValueInviterId", fireValueInviterId)
            }
            // channel and the string timestamp are sent as given; no sign is computed in this
            // method.
            `object`.put("channel", channel)
            `object`.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).deviceIdLogin(body)
        obs.loadResultJD(disposables, view, UserTokenSaver(retryApi), UserTokenAckSink, UserTokenAckFilter)
    }

    /**
     * Records the platform index and index and then requests the user's stay info. The context and
     * index also go to the failure handler.
     */
    fun loadUserStayInfo(platIndex: Int, index: Int, context: Context, view: ConfigListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Both fields are written before the request is built, so they already hold the new values
        // when any handler for this request runs.
        adPlat = platIndex
        adIndex = index
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userStayInfo()
        // LoginRetryFilter gets this presenter, the context, index and the listener, so index
        // reaches it both directly and through adIndex.
        obs.loadResultJD(disposables, view, StayInfoCallback(view), IgnoreStayInfoData, LoginRetryFilter(this, context, index, view), true, false)
    }

    /**
     * Same body as the overload above, but the login result is passed to `view.onUserToken`.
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).deviceIdLogin(body)
        // The success handler here is UserTokenDelivery(view), paired with UserTokenResultSink and
        // UserTokenResultFilter instead of the Ack handlers of the retryApi overload.
        obs.loadResultJD(disposables, view, UserTokenDelivery(view), UserTokenResultSink, UserTokenResultFilter)
    }

    /**
     * Success passes the response body to onObject.
     */
    fun submitFeedback(question: String, contact: String, view: SimpleListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // question and contact are sent as given, empty strings included. No length or format
        // check is made here.
        val obj = JSONObject()
        try {
            obj.put("question", question)
            obj.put("contact", contact)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).submitOpinion(body)
        obs.loadResultJD(disposables, view, { view.onObject(it) }, AnyJsonNoOp, AnyJsonNotHandled)
    }

    /**
     * Both this method and loadCategoryItems call getAllCategory with the same categoryId. They
     * differ only in listener type and handler set, so one call does not feed the other's
     * listener.
     */
    fun loadAllCategories(categoryId: Int, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getAllCategory(categoryId)
        obs.loadResultJD(disposables, view, CategoryTitleListDelivery(view), CategoryTitleListAckSink, CategoryTitleListAckFilter)
    }

    fun loadCategoryItems(categoryId: Int, view: CategoryListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getAllCategory(categoryId)
        obs.loadResultJD(disposables, view, CategoryTitleListViewDelivery(view), CategoryTitleResultSink, CategoryTitleResultFilter)
    }

    /**
     * Requests one page of conversion history. pageNum goes into the body and is also passed to
     * ConversionPageCallback, so the handler receives the page number it asked for.
     */
    fun loadConvertHistory(pageNum: Int, view: ConversionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("pageNum", pageNum)
            // Page size is fixed at 10 here and in loadArticleList, searchArticles,
            // loadInvitedUsers and loadConvertRecord. loadMineCoinData and loadMineActiveData pass
            // 20.
            obj.put("pageSize", 10)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).convertHistory(body)
        obs.loadResultJD(disposables, view, ConversionPageCallback(view, pageNum), ConversionInfoListResultSink, ConversionInfoListResultFilter)
    }

    /**
     * Lists articles of one category. The JSON body carries pageNum, pageSize 10 and categoryId,
     * and pageNum is also passed to ConversionsCallback.
     */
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).articleList(body)
        obs.loadResultJD(disposables, view, ConversionsCallback(view, pageNum), ConversionDataNoOp, ConversionDataNotHandled)
    }

    /**
     * Searches through the same articleList endpoint as loadArticleList, with categoryId fixed at
     * 0 and the search text under keyword. The result goes to ConversionsForwarder rather than
     * ConversionsCallback.
     */
    fun searchArticles(pageNum: Int, key: String, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            obj.put("categoryId", 0)
            obj.put("pageNum", pageNum)
            obj.put("pageSize", 10)
            obj.put("keyword", key)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).articleList(body)
        obs.loadResultJD(disposables, view, ConversionsForwarder(view, pageNum), IgnoreConversionsData, ConversionsDataFilter)
    }

    /**
     * Calls getHostWord with no arguments. The result is handled by HistoryStringsCallback
     * together with StringListSink and StringListFilter.
     */
    fun loadHostWords(view: HistoryListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getHostWord()
        obs.loadResultJD(disposables, view, HistoryStringsCallback(view), StringListSink, StringListFilter)
    }

    /**
     * Four signIn overloads call the same signIn endpoint and differ only in listener type and
     * handlers. Each call sends its own request, so calling two overloads sends two sign-in
     * requests.
     */
    fun signIn(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signIn()
        obs.loadResultJD(disposables, view, ForwardSevenDaysCallback(view), IgnoreSevenDaysResult, SevenDaysResultFilter)
    }

    /**
     * The success lambda passes the result to view.onSevenDay. The other two slots are an empty
     * lambda and a lambda that returns false.
     */
    fun signIn(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signIn()
        obs.loadResultJD(disposables, view, { view.onSevenDay(it) }, { }, { false })
    }

    // 签到
    fun signIn(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signIn()
        // Uses the same inline handlers as the RewardListener overload, applied to an
        // ActiveTaskListener.
        obs.loadResultJD(disposables, view, { view.onSevenDay(it) }, { }, { false })
    }

    fun signIn(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signIn()
        // Pairs a named success handler, ForwardSevenDaysViewCallback, with the inline empty
        // lambda and the lambda that returns false.
        obs.loadResultJD(disposables, view, ForwardSevenDaysViewCallback(view), { }, { false })
    }

    /**
     * loadLoginSevenDaysL, loadLoginSevenDays and loadLoginSevenDaysAa all query loginInSevenDays.
     * Each uses its own handler trio for its listener type.
     */
    fun loadLoginSevenDaysL(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).loginInSevenDays()
        obs.loadResultJD(disposables, view, SevenDaysActiveTaskForwarder(view), SevenDaysDataIgnorer, SevenDaysDataFalse)
    }

    fun loadLoginSevenDays(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).loginInSevenDays()
        obs.loadResultJD(disposables, view, SevenDaysActiveForwarder(view), SevenDaysDataIgnorerSecond, SevenDaysDataFalseSecond)
    }

    /**
     * Three loadSignStatus overloads share the signStatus endpoint. This one routes the result
     * through ForwardMainIntCallback, IntSink and IntFilter for an ActiveListener.
     */
    fun loadSignStatus(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signStatus()
        obs.loadResultJD(disposables, view, ForwardMainIntCallback(view), IntSink, IntFilter)
    }

    fun loadSignStatus(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signStatus()
        // RewardListener variant using RewardStatusForwarder with IgnoreRewardStatusData and
        // NeverRewardStatusDataFilter.
        obs.loadResultJD(disposables, view, RewardStatusForwarder(view), IgnoreRewardStatusData, NeverRewardStatusDataFilter)
    }

    /**
     * Calls signDouble with no arguments. The trio ForwardSevenDaysIntCallback, IntSinkB and
     * IntFilterB appears only here.
     */
    fun signDouble(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signDouble()
        obs.loadResultJD(disposables, view, ForwardSevenDaysIntCallback(view), IntSinkB, IntFilterB)
    }

    fun loadSignStatus(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).signStatus()
        // The success value goes straight to view.onStatusL; the other two slots are IntSinkC and
        // IntFilterC.
        obs.loadResultJD(disposables, view, { view.onStatusL(it) }, IntSinkC, IntFilterC)
    }

    fun loadLoginSevenDaysAa(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).loginInSevenDays()
        obs.loadResultJD(disposables, view, SevenDaysRewardForwarder(view), SevenDaysDataIgnorerThird, SevenDaysDataFalseThird)
    }

    /**
     * Fetches the mine task list with no request arguments, for a RewardListener.
     */
    fun loadMineTaskList(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).mineTaskList()
        obs.loadResultJD(disposables, view, MineTasksForwarder(view), IgnoreMineTasks, MineTasksFilter)
    }

    /**
     * Sends taskId, timestamp and sign as the caller supplies them. Unlike reportAdEvent, this
     * method computes neither the time nor the sign.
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).mineDoTask(body)
        obs.loadResultJD(disposables, view, TokenObjectCForwarder(view), IgnoreObjectDataB, ObjectDataFilterB)
    }

    /**
     * Sends the same three body keys as doMineTask, but posts them to mineTaskPrize and delivers
     * the result to a RewardListener through ForwardItemCallback.
     */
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).mineTaskPrize(body)
        obs.loadResultJD(disposables, view, ForwardItemCallback(view), IgnoreObjectDataC, ObjectDataFilterC)
    }

    // 绑定微信
    fun loadMineBindWx(openId: String, timestamp: Long, sign: String, view: UserListener) {
        // openId, timestamp and sign go into the body unchanged. The success result is passed
        // directly to view.onObjectB.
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).bindWx(body)
        obs.loadResultJD(disposables, view, { view.onObjectB(it) }, IgnoreObjectDataD, ObjectDataFilterD)
    }

    /**
     * Starts the activity task identified by taskId and routes the result through
     * IntValueDelivery(view).
     */
    fun doActivityTask2(taskId: Long, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            `object`.put("index", taskId)
        } catch (e: Exception) {
        }
        FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        // The request carries taskId in a map keyed taskId, which is passed to doActivityTask.
        val map = HashMap<String, Long>()
        map["taskId"] = taskId
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).doActivityTask(map)
        obs.loadResultJD(disposables, view, IntValueDelivery(view), IgnoreIntData, NeverIntDataFilter)
    }

    /**
     * Two loadBanner overloads pass pageType as the reqBanner argument. They differ only in
     * listener type and handler objects.
     */
    fun loadBanner(pageType: Int, view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).reqBanner(pageType)
        obs.loadResultJD(disposables, view, BannersForwarder(view), IgnoreBannersData, BannersDataFilter)
    }

    fun loadBanner(pageType: Int, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).reqBanner(pageType)
        obs.loadResultJD(disposables, view, ForwardBannerListCallback(view), IgnoreBannerListResult, BannerListResultFilter)
    }

    /**
     * Six loadUserInfo overloads call userInfo with no arguments. Each pairs a listener-specific
     * success handler with handlers whose names start with Ignore and Never.
     */
    fun loadUserInfo(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        obs.loadResultJD(disposables, view, ActiveUserCallback(view), IgnoreSilentUserData, NeverSilentUserDataFilter)
    }

    fun loadUserInfo(view: UserListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        obs.loadResultJD(disposables, view, UserCallback(view), IgnoreUserListenerData, NeverUserListenerDataFilter)
    }

    fun loadUserInfo(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        obs.loadResultJD(disposables, view, RewardUserCallback(view), IgnoreRewardUserData, NeverRewardUserDataFilter)
    }

    fun loadUserInfo(view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        obs.loadResultJD(disposables, view, ConversionUserCallback(view), IgnoreUserData, NeverUserDataFilter)
    }

    fun loadUserInfo(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        obs.loadResultJD(disposables, view, ActiveTaskUserCallback(view), IgnoreActiveTaskUserData, NeverActiveTaskUserDataFilter)
    }

    fun loadUserInfo(view: QuestionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userInfo()
        obs.loadResultJD(disposables, view, QuestionPageUserCallback(view), IgnoreQuestionPageUserData, NeverQuestionPageUserDataFilter)
    }

    /**
     * Calls inviteMsg with no arguments. The result goes to StringsForwarder for a StringListener.
     */
    fun loadInviteMsg(view: StringListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).inviteMsg()
        obs.loadResultJD(disposables, view, StringsForwarder(view), StringsDataIgnorer, StringsDataFalse)
    }

    /**
     * Calls giftList with no arguments and routes the result through InviteAwardsForwarder.
     */
    fun loadGiftList(view: InviteAwardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).giftList()
        obs.loadResultJD(disposables, view, InviteAwardsForwarder(view), InviteAwardsDataIgnorer, InviteAwardsDataFalse)
    }

    /**
     * contact and giftId are sent as given, and InviteObjectCallback handles success. No local
     * check is made on contact.
     */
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).giftHandle(body)
        obs.loadResultJD(disposables, view, InviteObjectCallback(view), IgnoreObjectResult, ObjectDataFilterE)
    }

    fun lipstickInfo(view: LipstickListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).lipstickInfo()
        obs.loadResultJD(disposables, view, LipstickForwarder(view), LipstickDataIgnorer, LipstickDataFalse)
    }

    /**
     * type is sent in a map and also passed to PageResultForwarder, so the handler receives the
     * requested type along with the result.
     */
    fun loadLipstickTimes(type: Int, view: LipstickListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Int>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).lipstickTimes(map)
        obs.loadResultJD(disposables, view, PageResultForwarder(view, type), IgnoreIntJsonData, IntJsonDataFilter)
    }

    /**
     * Builds a partial update: nickName only when it is non-empty, and the image fields only when
     * imgUrl is non-null. Example: an empty nickName with a null imgUrl sends {}.
     */
    fun updateUserInfo(nickName: String, imgUrl: String?, extName: String?, view: UserListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            if (nickName.isNotEmpty()) {
                obj.put("nickName", nickName)
            }
            if (imgUrl != null) {
                // The image key is spelled awator. extName is written only together with it, and
                // org.json removes a key whose value is null, so a null extName leaves no extName
                // key.
                obj.put("awator", imgUrl)
                obj.put("extName", extName)
            }
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).updateInfo(body)
        // A failure calls onObject(null), so the listener must handle that as well as success.
        obs.loadResultJD(disposables, view, UserObjectCallback(view), IgnoreObjectData, NullObjectDataCallback(view))
    }

    /**
     * phone and smsCode are sent as given, and TokenObjectForwarder receives the result for the
     * TokenListener.
     */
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).bindMobile(body)
        obs.loadResultJD(disposables, view, TokenObjectForwarder(view), StringDataNoOp, StringDataFilter)
    }

    /**
     * Calls getAllQuestions with no arguments, through QuestionDelivery, QuestionResultSink and
     * QuestionResultFilter.
     */
    fun loadAllQuestions(view: QuestionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getAllQuestions()
        obs.loadResultJD(disposables, view, QuestionDelivery(view), QuestionResultSink, QuestionResultFilter)
    }

    fun startQuestion(questionId: Int, view: QuestionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            // questionId is the only body key for starting a question.
            obj.put("questionId", questionId)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).v1StartQuestion(body)
        // The whole successful response goes to onBooleanData.
        obs.loadResultJD(disposables, view, StartQuestionNoOp, StartQuestionDataForwarder(view), StartQuestionDataNotHandled)
    }

    /**
     * Sends questionId with the answer text to v1QuestonReslut. The successful result goes to
     * SubmitAnswerAwardDataForwarder, in the fourth handler slot.
     */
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).v1QuestonReslut(body)
        obs.loadResultJD(disposables, view, SubmitAnswerAwardNoOp, SubmitAnswerAwardDataForwarder(view), SubmitAnswerAwardDataNotHandled)
    }

    /**
     * Sends questionId with a caller-supplied Long timestamp and sign to v1QuestionPrise.
     * QuestionStatusCallback handles success.
     */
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).v1QuestionPrise(body)
        obs.loadResultJD(disposables, view, QuestionStatusCallback(view), IgnoreIntResult, IntResultFilter)
    }

    /**
     * queryType is sent under the key type. pageNum goes into the body and is also passed to
     * InviteFriendForwarder.
     */
    fun loadInvitedUsers(queryType: Int, pageNum: Int, view: InviteListener) {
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).invitedUserList(body)
        obs.loadResultJD(disposables, view, InviteFriendForwarder(view, pageNum), InviteFriendDataIgnorer, InviteFriendDataFalse)
    }

    /**
     * Calls cardMain with no arguments and routes the result through GatherInfoCallback.
     */
    fun loadCardMain(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).cardMain()
        obs.loadResultJD(disposables, view, GatherInfoCallback(view), GatherInfoDataNoOp, GatherInfoDataNotHandled)
    }

    /**
     * prizeId, sign and timestamp are all strings here, unlike the Long timestamps of the
     * mine-task and question methods.
     */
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).choseGift(body)
        obs.loadResultJD(disposables, view, GatherCardCallback(view), GatherCardDataNoOp, GatherCardDataNotHandled)
    }

    /**
     * Calls msgCardList with no arguments; GatherStringsForwarder delivers the result to the
     * GatherListener.
     */
    fun loadMsgCards(view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).msgCardList()
        obs.loadResultJD(disposables, view, GatherStringsForwarder(view), IgnoreStringsData, StringsDataFilter)
    }

    // 卡片挖矿
    fun digCard(mainId: String, sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // The body has mainId, sign and timestamp, all strings supplied by the caller.
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).cardDig(body)
        // The whole successful response goes to onIntegerData.
        obs.loadResultJD(disposables, view, NoopIntCallback, GatherIntDataCallback(view), FalseIntDataPredicate)
    }

    // 领取收集包任务卡片
    fun recordCollectTask2(mainId: String, taskId: String, sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Adds taskId to the mainId, sign and timestamp body used by digCard, and posts it to
        // recordCollectTask.
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("taskId", taskId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).recordCollectTask(body)
        obs.loadResultJD(disposables, view, GatherObjectForwarder(view), AnyDataSink, AnyDataFilter)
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).toPower(body)
        // The success value goes directly to view.onStatusJ, with IgnoreCountResult and
        // CountResultFilter in the other slots.
        obs.loadResultJD(disposables, view, { view.onStatusJ(it) }, IgnoreCountResult, CountResultFilter)
    }

    // 能量碎片合成普通卡片
    fun changeNormalCard(mainId: String, cardId: String,
                         sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // cardId goes into the body and is also passed to GatherStringDataCallback, so the handler
        // receives the requested card id with the response.
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("cardId", cardId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).changeNomalCard(body)
        obs.loadResultJD(disposables, view, StringNoOp, GatherStringDataCallback(view, cardId), StringDataNotHandled)
    }

    // 查看任务已经合成的卡片,卡片列表
    fun loadFinishedTaskCard(mainId: String, taskId: String, sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Sends the same four keys as recordCollectTask2, but posts them to getFinishedTaskCard.
        // The result is handled by GatherStatusICallback.
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("taskId", taskId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getFinishedTaskCard(body)
        obs.loadResultJD(disposables, view, GatherStatusICallback(view), IgnoreCountTotalResult, CountTotalResultFilter)
    }

    // 兑换礼品接口
    fun convertGift2(mainId: String, contact: String, address: String,
                    sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Sends contact and address alongside mainId, sign and timestamp. The middle handler slot
        // is an empty lambda.
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("contact", contact)
            obj.put("address", address)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).convertGift(body)
        obs.loadResultJD(disposables, view, StringCallback(view), { }, StringResultFilter)
    }

    // 结束当前收集活动
    fun overCurrentCollect2(mainId: String,
                           sign: String, timestamp: String, view: GatherListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Sends mainId, sign and timestamp to overCurrentCollect. GatherObjectBForwarder handles
        // success.
        val obj = JSONObject()
        try {
            obj.put("mainId", mainId)
            obj.put("sign", sign)
            obj.put("timestamp", timestamp)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).overCurrentCollect(body)
        obs.loadResultJD(disposables, view, GatherObjectBForwarder(view), AnyJsonNoOpSecond, AnyJsonNotHandledSecond)
    }

    /**
     * Calls inviteUserTotalInfo with no arguments; InviteNumForwarder delivers the result.
     */
    fun loadInviteUserTotal(view: InviteListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).inviteUserTotalInfo()
        obs.loadResultJD(disposables, view, InviteNumForwarder(view), InviteNumDataIgnorer, InviteNumDataFalse)
    }

    fun loadCode(mobile: String, timestamp: Long, sign: String, view: TokenListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // mobile, timestamp and sign are passed as direct arguments to getCode, not in a JSON
        // body.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCode(mobile, timestamp, sign)
        // Uses loadResult, which takes only success and error callbacks. A failure calls
        // onObjectB(null).
        obs.loadResult(disposables, view, { view.onObjectB(it) }, ObjectResultFilter(view))
    }

    fun convertArticleHandle(id: Int, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // convertType is fixed at 1 and articleId is the id argument. The ActiveListener overload
        // further down sends the identical body to the same endpoint.
        val obj = JSONObject()
        try {
            obj.put("convertType", 1)
            obj.put("articleId", id)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).converHandle(body)
        obs.loadResultJD(disposables, view, ObjectCCallback(view), { }, AnyJsonNotHandledThird)
    }

    fun upCoins2(coinsKey: String, type: String, articleId: Int, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // This is the only upCoins overload that also sends articleId. The other four send just
        // coinsKey and type.
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
            `object`.put("articleId", articleId)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        obs.loadResultJD(disposables, view, ConversionObjectCallback(view), { }, AlwaysFalseFilter)
    }

    /**
     * Five loadCoin overloads send type in a map to getCoin. Each differs only in listener type
     * and handler trio.
     */
    fun loadCoin(type: String, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        obs.loadResultJD(disposables, view, ConversionAnswerAwardDelivery(view), AnswerAwardSink, AnswerAwardFilter)
    }

    fun loadWatchVideoTimes(type: String, isQuery: String, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        map["isQuery"] = isQuery
        // This overload sends isQuery along with type and calls watchVideoTimesF. The other three
        // loadWatchVideoTimes overloads send only type to watchVideoTimes.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).watchVideoTimesF(map)
        // isQuery is passed back with the whole successful response, so the listener can tell a
        // query answer from a non-query one.
        obs.loadResultJD(disposables, view, ActiveTaskWatchVideoNoOp, ActiveTaskWatchVideoDataForwarder(view, isQuery), ActiveTaskWatchVideoDataNotHandled)
    }

    fun loadWatchVideoTimes(type: String, view: ConversionListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).watchVideoTimes(map)
        obs.loadResultJD(disposables, view, ConversionWatchVideoNoOp, ConversionWatchVideoDataForwarder(view), ConversionWatchVideoDataNotHandled)
    }

    /**
     * Sends the same four-key body as the ConversionListener overload further down, to
     * articleConvertGift. articleId is an Int, and the other three values are strings passed
     * through unchanged.
     */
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).articleConvertGift(body)
        // Uses loadResult with a filter that returns false, so failures never reach this listener.
        obs.loadResult(disposables, view, { view.onObjectB(it) }, ObjectResultFilter)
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).converHandle(body)
        // The success lambda calls view.onObjectC, and the last two slots are an empty lambda and
        // AlwaysFalseFilterB.
        obs.loadResultJD(disposables, view, { view.onObjectC(it) }, { }, AlwaysFalseFilterB)
    }

    fun loadWatchVideoTimes(type: String, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).watchVideoTimes(map)
        obs.loadResultJD(disposables, view, ActiveWatchVideoNoOp, ActiveWatchVideoDataForwarder(view), ActiveWatchVideoDataNotHandled)
    }

    fun loadWatchVideoTimes(type: String, view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).watchVideoTimes(map)
        obs.loadResultJD(disposables, view, RewardWatchVideoNoOp, RewardWatchVideoDataForwarder(view), RewardWatchVideoDataNotHandled)
    }

    /**
     * Calls userGetTaskCoins with no arguments. TaskCoinsDataForwarder, in the fourth slot,
     * delivers the result.
     */
    fun taskCoins(view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).userGetTaskCoins()
        obs.loadResultJD(disposables, view, TaskCoinsNoOp, TaskCoinsDataForwarder(view), TaskCoinsDataNotHandled)
    }

    /**
     * Calls getUserPower with no arguments and routes the result through
     * QuestionPageStatusCallback.
     */
    fun loadUserPower(view: QuestionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getUserPower()
        obs.loadResultJD(disposables, view, QuestionPageStatusCallback(view), IntegerDataIgnorer, IntegerDataFalse)
    }

    // 设置体力
    fun setUserPower2(timestamp: Long, currentValue: Int,
                      sign: String, type: Int, view: QuestionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obj = JSONObject()
        try {
            // currentValue is sent under the key currentPower. type goes into the body and is also
            // passed to ForwardTypedIntCallback below.
            obj.put("currentPower", currentValue)
            obj.put("type", type)
            obj.put("timestamp", timestamp)
            obj.put("sign", sign)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).setUserPower(body)
        obs.loadResultJD(disposables, view, ForwardTypedIntCallback(view, type), IgnoreIntResultJson, IntResultJsonFilter)
    }

    fun loadQuestionsByType(type: Int, view: QuestionPageListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // type is sent in a map keyed type to getQuestions.
        val map = HashMap<String, Int>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getQuestions(map)
        // The whole successful response reaches the view tagged with the requested type.
        obs.loadResultJD(disposables, view, QuestionInfoListSink, QuestionInfosCallback(view, type), QuestionInfoListFilter)
    }

    fun getQuestionPriseD(
        questions: String, rightNum: Int, type: Int,
        view: AnswerCoinListener
    ) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // questions is sent as a single string, together with rightNum and type, to
        // getQuestionPrise.
        val `object` = JSONObject()
        try {
            `object`.put("questions", questions)
            `object`.put("rightNum", rightNum)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getQuestionPrise(body)
        obs.loadResultJD(disposables, view, AnswerCoinCallback(view), AnswerCoinSink, AnswerCoinFilter)
    }

    fun saveQuestionPrize2(coinsKey: String, type: Int, view: AnswerCoinListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // saveQuestionPrize2 and saveQuestionPrizeDouble2 build the same coinsKey and type body.
        // They post it to different endpoints and use different handler trios.
        val `object` = JSONObject()
        try {
            `object`.put("coinsKey", coinsKey)
            `object`.put("type", type)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).saveQuestionPrize(body)
        obs.loadResultJD(disposables, view, ForwardCounterCallback(view), IgnoreDayCountResult, DayCountResultFilter)
    }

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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).saveQuestionPrizeDouble(body)
        obs.loadResultJD(disposables, view, ForwardCounterResetCallback(view), IgnoreSkinIntResult, SkinIntResultFilter)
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        // Inline handlers: the success value goes to view.onObject, and the remaining slots are an
        // empty lambda and a lambda that returns false.
        obs.loadResultJD(disposables, view, { view.onObject(it) }, { }, { false })
    }

    fun loadCoin(type: String, view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        obs.loadResultJD(disposables, view, AnswerAwardViewForwarder(view), AnswerAwardNoopConsumer, AnswerAwardFalseFilter)
    }

    fun loadCoin(type: String, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        obs.loadResultJD(disposables, view, AnswerAwardViewForwarderB(view), AnswerAwardNoopConsumerB, AnswerAwardFalseFilterB)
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        // ObjectCallback(view) handles success for the ActiveListener, with the same empty and
        // false lambdas as the other upCoins overloads.
        obs.loadResultJD(disposables, view, ObjectCallback(view), { }, { false })
    }

    fun loadCoin(type: String, view: TaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        obs.loadResultJD(disposables, view, TaskAnswerAwardDelivery(view), AnswerAwardAckSink, AnswerAwardAckFilter)
    }

    fun loadVisitTime(view: TaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getVisitTime()
        // Uses loadResult, which takes one success handler and one failure handler: TimeCallback
        // and LongFilter here. loadVisitTimeL does the same for an ActiveTaskListener.
        obs.loadResult(disposables, view, TimeCallback(view), LongFilter)
    }

    // 用户体验时间上报
    fun reportVisitTime(visitTime: String, view: TaskListener, userVisitStatus: Int) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val `object` = JSONObject()
        try {
            // visitTime is the only body key. userVisitStatus is not sent and only reaches the two
            // handlers below.
            `object`.put("visitTime", visitTime)
        } catch (e: Exception) {
        }
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).visitReport(body)
        // Success and failure both end in onDataWithCode with userVisitStatus, so the listener
        // tells them apart by the code.
        obs.loadResultJD(disposables, view, VisitReportNoOp, VisitReportDataForwarder(view, userVisitStatus), VisitReportFailForwarder(view, userVisitStatus))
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        obs.loadResultJD(disposables, view, { view.onObject(it) }, { }, { false })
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), `object`.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).upCoins(body)
        // RewardObjectBForwarder handles success for the RewardListener; the other slots are
        // inline.
        obs.loadResultJD(disposables, view, RewardObjectBForwarder(view), { }, { false })
    }

    fun loadCoin(type: String, view: RewardListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["type"] = type
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getCoin(map)
        obs.loadResultJD(disposables, view, RewardAnswerAwardDelivery(view), AnswerAwardResultSink, AnswerAwardResultFilter)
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
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).articleConvertGift(body)
        // Same body and endpoint as the ActiveListener overload. The failure handler is
        // ObjectResultPredicate rather than ObjectResultFilter.
        obs.loadResult(disposables, view, { view.onObjectB(it) }, ObjectResultPredicate)
    }

    fun loadShowActivityTasks2(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).activityChangeCoin()
        // Calls activityChangeCoin, while loadShowActivityTasks below calls showActivityTasks.
        // Both go through loadResult.
        obs.loadResult(disposables, view, ActiveConverCallback(view), ActiveConverDataNotHandled)
    }

    // 查看积分兑换明细
    fun loadAllUserChangeHistory(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).allUserChangeHistory()
        // Calls allUserChangeHistory with no arguments. StringListDelivery and StringListFilterB
        // handle the outcome.
        obs.loadResult(disposables, view, StringListDelivery(view), StringListFilterB)
    }

    fun loadShowActivityTasks(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).showActivityTasks()
        obs.loadResult(disposables, view, ForwardTaskListCallback(view), TaskListResultFilter)
    }

    fun loadMineCoinData(index: Int, userId: String, view: MineCoinListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Pages are requested 20 at a time. index is the page argument and is also passed to
        // MineCoinPageLoaded; for example, index 3 asks for the third page of 20 items under the
        // server's numbering. userId is passed unchanged.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).onMineCoinData(index,20, userId)
        obs.loadResult(disposables, view, MineCoinPageLoaded(view, index), MineCoinFilter)
    }

    fun loadMineActiveData(index: Int, userId: String, view: MineActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // Same paging as loadMineCoinData, with size 20 and index also given to
        // MineActivesForwarder, but against onMineActiveData.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).onMineActiveData(index,20, userId)
        obs.loadResult(disposables, view, MineActivesForwarder(view, index), MineActiveFilter)
    }

    fun loadWzGamesAndUser(view: CDKeyListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).wzGamesAndUser()
        // Calls wzGamesAndUser with no arguments and routes the result through CDKeyGamesCallback.
        obs.loadResultJD(disposables, view, CDKeyGamesCallback(view), CDKeyGamesDataNoOp, CDKeyGamesDataNotHandled)
    }

    fun loadWzCoinUuid(view: CDKeyListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getWzCoinUuid()
        // The whole successful response goes to onCDKeyDataB.
        obs.loadResultJD(disposables, view, StringNoOpSecond, CDKeyDataBCallback(view), StringDataNotHandledSecond)
    }

    fun loadWzCoins(uuid: String, view: CDKeyListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, String>()
        map["uuid"] = uuid
        // uuid is sent in a map keyed uuid. CDKeyStatusCallback handles the successful result.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getWzCoins(map)
        obs.loadResultJD(disposables, view, CDKeyStatusCallback(view), IntegerResultSink, IntegerResultFilter)
    }

    fun convertCdKey(gameId: Long, view: CDKeyListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Long>()
        // The whole successful response of the conversion goes to onCDKeyData.
        map["gameId"] = gameId
        // gameId travels as a Long in the map passed to convertCDKEY.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).convertCDKEY(map)
        obs.loadResultJD(disposables, view, StringSink, CDKeyDataCallback(view), StringDataNotHandledThird)
    }

    fun loadConvertRecord(pageIndex: Int, view: CDKeyConverListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val map = HashMap<String, Int>()
        // pageIndex is sent under pageNum with pageSize 10, in a map rather than a JSON body. For
        // example, pageIndex 2 sends pageNum 2 and pageSize 10.
        map["pageNum"] = pageIndex
        map["pageSize"] = 10
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).convertRecord(map)
        obs.loadResultJD(disposables, view, CDKeyConverListDelivery(view), CDKeyConverListResultSink, CDKeyConverListResultFilter)
    }

    fun chooseGuess(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).chooseGuess()
        // Calls chooseGuess through loadResult, with ForwardObjectCallback for success and
        // ObjectDataFilter for failure.
        obs.loadResult(disposables, view, ForwardObjectCallback(view), ObjectDataFilter)
    }

    fun saveGuess2(guessType: Int, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // guessType is the direct argument to saveGuess. The failure slot is a lambda that returns
        // false.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).saveGuess(guessType)
        obs.loadResult(disposables, view, ObjectSink(view), { false })
    }

    fun loadSelectedGuess(view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).selectedGuess()
        // The success value goes to view.onObjectD; the same delivery is used by saveArea2 below.
        obs.loadResult(disposables, view, { view.onObjectD(it) }, { false })
    }

    fun saveArea2(channel: String, group: String, view: ActiveListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        // channel and group are direct arguments to saveArea, not body fields.
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).saveArea(channel, group)
        obs.loadResult(disposables, view, { view.onObjectD(it) }, { false })
    }

    fun loadVisitTimeL(view: ActiveTaskListener) {
        if (Utils.isWifiProxy()) {
            RetrofitManagerUtil.setBaseUrl("")
        }
        val obs = RetrofitManagerUtil.getInstance(CommonApi::class.java).getVisitTime()
        // Calls the same getVisitTime endpoint as loadVisitTime, but routes the result through
        // TimeCallbackL and LongFilterB for an ActiveTaskListener.
        obs.loadResult(disposables, view, TimeCallbackL(view), LongFilterB)
    }

    companion object
}
