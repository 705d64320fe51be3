/*
 * Declares the callback contracts that request code reports into. Every nested interface extends
 * BaseListener, which is ResultCallback, so each one carries onResult(state, initiative) alongside
 * its own typed methods. StateListener supplies an empty onResult, and ObjectListener and
 * AdPlotListener inherit it from there. The outer class only inherits DefaultResultListener's
 * empty onResult, and because Kotlin nested interfaces are static they hold no reference to it.
 * Several interfaces repeat a method with the same name and parameter types, such as
 * onObject(data: Any) or onUser(user: User), so a class implementing several of them writes one
 * body per shared method.
 */
package com.yw.benefit.callbacks

import com.yw.benefit.base.ResultCallback
import com.yw.benefit.entity.common.ActiveConver
import com.yw.benefit.entity.common.ActiveFireValue
import com.yw.benefit.entity.common.ActiveSkin
import com.yw.benefit.entity.common.ActiveTaskInfo
import com.yw.benefit.entity.common.AdCode
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.entity.common.AnswerCoin
import com.yw.benefit.entity.common.AppConfig
import com.yw.benefit.entity.common.BannerInfo
import com.yw.benefit.entity.common.CDKeyConver
import com.yw.benefit.entity.common.CDKeyGames
import com.yw.benefit.entity.common.CategoryTitle
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.entity.common.GatherCard
import com.yw.benefit.entity.common.GatherInfo
import com.yw.benefit.entity.common.InviteAward
import com.yw.benefit.entity.common.InviteFriendInfo
import com.yw.benefit.entity.common.InviteNumInfo
import com.yw.benefit.entity.common.LipstickInfo
import com.yw.benefit.entity.common.MineActive
import com.yw.benefit.entity.common.MineCoin
import com.yw.benefit.entity.common.MineTaskInfo
import com.yw.benefit.entity.common.Question
import com.yw.benefit.entity.common.QuestionInfo
import com.yw.benefit.entity.common.SerchHistory
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.entity.common.SkinRewardRoll
import com.yw.benefit.entity.common.User
import com.yw.benefit.entity.common.UserStayInfo
import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.entity.common.VideoRewardToast
import com.yw.benefit.netreq.callback.ResultState
import com.yw.benefit.netreq.load.JsonData

class ApiCallbacks : DefaultResultListener() {

    /**
     * Adds nothing to ResultCallback, but gives every interface below one common supertype, so a
     * single BaseListener reference can hold any of them.
     */
    interface BaseListener : ResultCallback

    interface StateListener : BaseListener {

        /**
         * This empty default makes overriding onResult optional for implementers of StateListener,
         * ObjectListener and AdPlotListener.
         */
        override fun onResult(state: ResultState, initiative: Boolean) {}
    }

    interface ObjectListener : StateListener {

        fun onObject(obj: Any)
    }

    /**
     * Extends BaseListener directly rather than StateListener and declares no members, so it does
     * not receive StateListener's empty onResult.
     */
    interface StateListenerAlias : BaseListener

    interface SimpleListener : BaseListener {
        fun onObject(data: Any)
    }

    /**
     * onString and onStringB share a parameter type and are told apart only by name, and like
     * onObject they take non-null values, so a caller holding null must skip the call or
     * substitute a value.
     */
    interface TaskListener : BaseListener {
        fun onAnswerAward(data: AnswerAward)
        fun onDataWithCode(data: JsonData<Any>, code: Int)
        fun onObject(data: Any)
        fun onString(data: String)
        fun onStringB(data: String)
        fun onTime(data: Long)
        fun onErrorE(code: Int)
    }

    interface CDKeyListener : BaseListener {
        fun onCDKeyGames(data: CDKeyGames)
        /**
         * onCDKeyData and onCDKeyDataB both get the JsonData<String> wrapper, unlike onCDKeyGames,
         * which receives an unwrapped CDKeyGames.
         */
        fun onCDKeyData(data: JsonData<String>)
        fun onCDKeyDataB(data: JsonData<String>)
        fun onStatusC(status: Int)
    }

    interface CDKeyConverListener : BaseListener {
        fun onCDKeyConvers(data: ArrayList<CDKeyConver>)
    }

    interface TokenListener : BaseListener {
        fun onObject(data: Any)
        /**
         * Only this one of the three accepts null, so it is the only method here whose body must
         * handle a null argument.
         */
        fun onObjectB(data: Any?)
        fun onObjectC(data: Any)
    }

    interface UserListener : BaseListener {
        fun onUser(user: User)
        /**
         * Takes Any?, unlike the non-null onObject(data: Any) in the other interfaces, so a body
         * written for this one must handle null.
         */
        fun onObject(data: Any?)
        fun onObjectB(data: Any)
    }

    /**
     * Through ObjectListener it also requires onObject and takes the empty onResult from
     * StateListener, so an implementer writes onAdPlot and onObject.
     */
    interface AdPlotListener : ObjectListener {
        fun onAdPlot(data: JsonData<AdPlot>)
    }

    /**
     * Like the other member-less interfaces here, it adds nothing beyond BaseListener and only
     * tags the listener's type.
     */
    interface EmptyListener : BaseListener

    interface NoDataListener : BaseListener

    interface AppDownloadListener : BaseListener

    interface ObjectDataListener : BaseListener {
        fun onObjectData(data: JsonData<Any>)
    }

    interface ConfigListener : BaseListener {
        fun onAppConfig(data: AppConfig)
        fun onUserStayInfo(data: UserStayInfo)
        fun onUserToken(data: UserToken)
        fun onAdCodes(data: ArrayList<AdCode>)
    }

    interface MineActiveListener : BaseListener {
        /**
         * The list is nullable, so implementations must handle null as well as an empty list.
         */
        fun onMineActives(type: Int, data: ArrayList<MineActive>?)
    }

    interface MineCoinListener : BaseListener {
        fun onMineCoins(type: Int, data: ArrayList<MineCoin>?)
    }

    interface LipstickListener : BaseListener {
        /**
         * Paging values arrive in a separate call from the LipstickInfo payload, so the caller
         * decides the order in which the two fire.
         */
        fun onPageResult(page: Int, size: Int)
        fun onLipstick(data: LipstickInfo)
    }

    interface ConversionPageListener : BaseListener {
        /**
         * Same signature as ConversionListener.onConversions, so a class implementing both
         * satisfies them with one method.
         */
        fun onConversions(type: Int, data: java.util.ArrayList<ConversionInfo>?)
    }

    interface QuestionListener : BaseListener {
        fun onQuestion(data: Question)

        fun onBooleanData(data: JsonData<Boolean>)

        fun onAnswerAwardData(data: JsonData<AnswerAward>)

        fun onStatusG(status: Int)
    }

    interface QuestionPageListener : BaseListener {
        fun onPageResult(page: Int, size: Int)
        /**
         * Receives the whole JsonData wrapper rather than the unwrapped list, so the implementer
         * has to read the list out of it.
         */
        fun onQuestionInfos(type: Int, data: JsonData<ArrayList<QuestionInfo>>)
        fun onUser(user: User)
        fun onStatusC(status: Int)
    }

    interface AnswerCoinListener : BaseListener {
        fun onAnswerCoin(data: AnswerCoin)
        fun onCountChanged(time: Int)
        fun onProgressChanged(progress: Int)
    }

    interface GatherListener : BaseListener {
        fun onGatherInfo(data: GatherInfo)
        fun onSevenDay(data: SevenDays)
        fun onIntegerData(data: JsonData<Int>)
        /**
         * Here the type argument is a String, while the list callbacks elsewhere in this file take
         * an Int type.
         */
        fun onStringData(data: JsonData<String>, type: String)
        fun onObject(data: Any)
        fun onString(data: String)
        fun onSevenDays(data: ArrayList<SevenDays>)
        fun onGatherCard(data: GatherCard)

        fun onObjectB(data: Any)
        fun onStrings(data: ArrayList<String>)

        fun onStatusI(status: Int)
        fun onStatusJ(status: Int)
        fun onStatusK(status: Int)
        fun onStatusL(status: Int)

    }

    /**
     * Groups such as onActiveFireValue, onActiveFireValueB and onActiveFireValueC, or onObject
     * through onObjectD, share parameter types, so only the method name tells the calls apart and
     * an implementer must route by name.
     */
    interface ActiveListener : BaseListener {
        fun onActiveFireValue(active: ActiveFireValue)
        fun onActiveSkin(active: ActiveSkin)
        fun onAnswerAward(data: AnswerAward)
        fun onSkinRewards(data: ArrayList<SkinRewardRoll>)
        fun onSevenDay(data: SevenDays)
        fun onUser(user: User)
        fun onVideoReward(data: JsonData<VideoRewardToast>)
        fun onObject(data: Any)

        fun onString(data: String)

        fun onActiveFireValueB(active: ActiveFireValue)
        fun onActiveSkinB(active: ActiveSkin)
        fun onCategories(data: ArrayList<CategoryTitle>)


        fun onObjectB(data: Any)
        fun onStringB(data: String)

        fun onActiveFireValueC(active: ActiveFireValue)
        fun onStrings(data: ArrayList<String>)


        fun onObjectC(data: Any)
        fun onSevenDays(data: ArrayList<SevenDays>)
        fun onObjectD(data: Any)

        fun onStatusG(status: Int)
        fun onStatusH(status: Int)
        fun onStatusI(status: Int)
        fun onCountD(count: Int)
    }

    interface ActiveTaskListener : BaseListener {
        fun onTime(data: Long)
        fun onActiveConver(data: ActiveConver)
        fun onAnswerAward(data: AnswerAward)
        fun onSevenDay(data: SevenDays)
        fun onUser(user: User)
        fun onObject(data: Any)

        /**
         * Delivers a String and a JsonData<Any> together in one call, unlike
         * GatherListener.onStringData, whose second argument is a String.
         */
        fun onStringData(data: String, any: JsonData<Any>)
        fun onActiveTasks(data: ArrayList<ActiveTaskInfo>)
        fun onStrings(data: ArrayList<String>)
        fun onBanners(data: ArrayList<BannerInfo>)
        fun onSevenDays(data: ArrayList<SevenDays>)

        fun onErrorE(msg: Int)
    }

    interface ReviewListener : BaseListener

    interface AfListener : BaseListener

    /**
     * Extends ConversionListener, declared further down, which Kotlin allows, so an implementer
     * must supply every ConversionListener method as well as the two below.
     */
    interface HistoryListener : ConversionListener {
        fun onStrings(data: ArrayList<String>)

        /**
         * The list may be null, and this is the only callback in the file typed with a read-only
         * List rather than an ArrayList.
         */
        fun onSearchHistory(searchHistory: List<SerchHistory>?)
    }

    interface SignListener : BaseListener

    interface CategoryListener : BaseListener {
        fun onCategories(data: ArrayList<CategoryTitle>)
    }

    /**
     * Shares onUser, onAnswerAward, onVideoReward, onSkinRewards and onActiveFireValue with its B
     * and C variants with ActiveListener at identical signatures, so one class can implement both
     * with a single body per shared method.
     */
    interface ConversionListener : BaseListener {
        fun onConversions(type: Int, data: java.util.ArrayList<ConversionInfo>?)

        fun onActiveFireValue(active: ActiveFireValue)
        fun onAnswerAward(data: AnswerAward)
        fun onUser(user: User)
        fun onVideoReward(data: JsonData<VideoRewardToast>)
        fun onObject(data: Any)

        fun onActiveFireValueB(active: ActiveFireValue)
        fun onObjectB(data: Any)
        fun onString(data: String)

        fun onSkinRewards(data: ArrayList<SkinRewardRoll>)
        fun onActiveFireValueC(active: ActiveFireValue)
        fun onObjectC(data: Any)
        fun onCountD(count: Int)
        fun onErrorE(msg: Int)
    }

    interface RewardListener : BaseListener {
        fun onAnswerAward(data: AnswerAward)
        fun onSevenDay(data: SevenDays)
        fun onUser(user: User)
        fun onDataObject(data: JsonData<Any>)
        fun onObject(data: Any)
        fun onSevenDays(data: ArrayList<SevenDays>)
        fun onVideoReward(data: JsonData<VideoRewardToast>)
        fun onObjectB(data: Any)

        fun onMineTasks(data: ArrayList<MineTaskInfo>)

        fun onObjectC(data: Any)
        fun onBanners(data: ArrayList<BannerInfo>)
        fun onErrorE(msg: Int)

        fun onStatusG(status: Int)
        fun onStatusH(status: Int)
        fun onStatusI(status: Int)
    }

    interface InviteListener : BaseListener {
        /**
         * The page count comes with each InviteFriendInfo, not through a separate paging callback
         * such as LipstickListener.onPageResult.
         */
        fun onInviteFriend(pages: Int, data: InviteFriendInfo)
        fun onInviteNum(data: InviteNumInfo)
    }

    interface StringListener : BaseListener {
        fun onStrings(data: ArrayList<String>)
    }

    interface InviteAwardListener : BaseListener {
        fun onObject(data: Any)
        fun onInviteAwards(data: ArrayList<InviteAward>)
    }
}
