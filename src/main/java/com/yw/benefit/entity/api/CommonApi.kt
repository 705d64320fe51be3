/*
 * Declares the app's server calls for Retrofit, each returning an RxJava Observable of JsonData
 * around a typed payload. With the RxJava 2 call adapter nothing is sent until subscription, and
 * each subscription sends a fresh request. An HTTP error status arrives through onError rather
 * than as data. Callers build every JSON RequestBody, so body fields are set by callers, not here.
 */
package com.yw.benefit.entity.api

import com.yw.benefit.entity.common.ActiveConver
import com.yw.benefit.entity.common.ActiveFireValue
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
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.entity.common.SkinRewardRoll
import com.yw.benefit.entity.common.User
import com.yw.benefit.entity.common.UserStayInfo
import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.entity.common.VideoRewardToast
import com.yw.benefit.netreq.load.JsonData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 服务端接口: each method X is "api/X"; body methods post JSON, map and scalar arguments go in the
 * query string.
 */
interface CommonApi {

    /**
     * A payload type of Any leaves the caller only the wrapper's outcome, with no typed data.
     */
    @POST("api/berryPoint")
    fun berryPoint(@Body body: RequestBody): Observable<JsonData<Any>>

    /**
     * Each map entry becomes one query parameter named by its key, with the Int value sent as
     * decimal text; an empty map sends none.
     */
    @GET("api/adPlotByAdCode")
    fun adPlotByAdCode(@QueryMap map: Map<String, Int>): Observable<JsonData<AdPlot>>

    /**
     * AdCode is the same type that AppConfig.allAdInfoList holds.
     */
    @GET("api/allAdCode")
    fun allAdCode(): Observable<JsonData<ArrayList<AdCode>>>

    @GET("api/allAdPlot")
    fun allAdPlot(): Observable<JsonData<ArrayList<AdPlot>>>

    /**
     * Returns AppConfig, whose allAdInfoList getSingleAdCode searches to turn ad positions into
     * unit ids.
     */
    @GET("api/videoConfig")
    fun videoConfig(): Observable<JsonData<AppConfig>>

    /**
     * Replies with a UserToken; the body content comes from the caller.
     */
    @POST("api/deviceIdLogin")
    fun deviceIdLogin(@Body body: RequestBody): Observable<JsonData<UserToken>>

    @GET("api/userStayInfo")
    fun userStayInfo(): Observable<JsonData<UserStayInfo>>

    @POST("api/submitOpinion")
    fun submitOpinion(@Body body: RequestBody): Observable<JsonData<Any>>

    /**
     * categoryId goes into the query string as categoryId=value.
     */
    @GET("api/getAllCategory")
    fun getAllCategory(@Query("categoryId") categoryId: Int): Observable<JsonData<ArrayList<CategoryTitle>>>

    /**
     * convertHistory and articleList are separate paths that share ConversionInfo as their element
     * type.
     */
    @POST("api/convertHistory")
    fun convertHistory(@Body body: RequestBody): Observable<JsonData<ArrayList<ConversionInfo>>>

    @POST("api/articleList")
    fun articleList(@Body body: RequestBody): Observable<JsonData<ArrayList<ConversionInfo>>>

    @GET("api/getHostWord")
    fun getHostWord(): Observable<JsonData<ArrayList<String>>>

    /**
     * signIn returns one SevenDays entry and loginInSevenDays a list of them, while signStatus and
     * signDouble return a bare Int.
     */
    @GET("api/signIn")
    fun signIn(): Observable<JsonData<SevenDays>>

    @GET("api/loginInSevenDays")
    fun loginInSevenDays(): Observable<JsonData<ArrayList<SevenDays>>>

    @GET("api/signStatus")
    fun signStatus(): Observable<JsonData<Int>>

    @GET("api/signDouble")
    fun signDouble(): Observable<JsonData<Int>>

    @GET("api/mineTaskList")
    fun mineTaskList(): Observable<JsonData<ArrayList<MineTaskInfo>>>

    @POST("api/mineDoTask")
    fun mineDoTask(@Body body: RequestBody): Observable<JsonData<Any>>

    @POST("api/mineTaskPrize")
    fun mineTaskPrize(@Body body: RequestBody): Observable<JsonData<Any>>

    @POST("api/bindWx")
    fun bindWx(@Body body: RequestBody): Observable<JsonData<Any>>

    /**
     * Long-valued query map; each entry goes as key=value with the number in decimal.
     */
    @GET("api/doActivityTask")
    fun doActivityTask(@QueryMap map: Map<String, Long>): Observable<JsonData<Int>>

    @GET("api/reqBanner")
    fun reqBanner(@Query("pageType") pageType: Int): Observable<JsonData<ArrayList<BannerInfo>>>

    @GET("api/userInfo")
    fun userInfo(): Observable<JsonData<User>>

    @GET("api/inviteMsg")
    fun inviteMsg(): Observable<JsonData<ArrayList<String>>>

    @GET("api/giftList")
    fun giftList(): Observable<JsonData<ArrayList<InviteAward>>>

    @POST("api/giftHandle")
    fun giftHandle(@Body body: RequestBody): Observable<JsonData<Any>>

    @GET("api/lipstickInfo")
    fun lipstickInfo(): Observable<JsonData<LipstickInfo>>

    /**
     * Same query-map form as adPlotByAdCode; the reply carries a bare Int.
     */
    @GET("api/lipstickTimes")
    fun lipstickTimes(@QueryMap map: Map<String, Int>): Observable<JsonData<Int>>

    @POST("api/updateInfo")
    fun updateInfo(@Body body: RequestBody): Observable<JsonData<Any>>

    @POST("api/bindMobile")
    fun bindMobile(@Body body: RequestBody): Observable<JsonData<String>>

    @GET("api/getAllQuestions")
    fun getAllQuestions(): Observable<JsonData<Question>>

    /**
     * The path strings are sent exactly as spelled, so the server must expose these exact names.
     */
    @POST("api/v1StartQuestion")
    fun v1StartQuestion(@Body body: RequestBody): Observable<JsonData<Boolean>>

    @POST("api/v1QuestonReslut")
    fun v1QuestonReslut(@Body body: RequestBody): Observable<JsonData<AnswerAward>>

    @POST("api/v1QuestionPrise")
    fun v1QuestionPrise(@Body body: RequestBody): Observable<JsonData<Int>>

    @POST("api/invitedUserList")
    fun invitedUserList(@Body body: RequestBody): Observable<JsonData<InviteFriendInfo>>

    @GET("api/cardMain")
    fun cardMain(): Observable<JsonData<GatherInfo>>

    @POST("api/choseGift")
    fun choseGift(@Body body: RequestBody): Observable<JsonData<GatherCard>>

    @GET("api/msgCardList")
    fun msgCardList(): Observable<JsonData<ArrayList<String>>>

    @POST("api/cardDig")
    fun cardDig(@Body body: RequestBody): Observable<JsonData<Int>>

    @POST("api/recordCollectTask")
    fun recordCollectTask(@Body body: RequestBody): Observable<JsonData<Any>>

    @POST("api/toPower")
    fun toPower(@Body body: RequestBody): Observable<JsonData<Int>>

    @POST("api/changeNomalCard")
    fun changeNomalCard(@Body body: RequestBody): Observable<JsonData<String>>

    @POST("api/getFinishedTaskCard")
    fun getFinishedTaskCard(@Body body: RequestBody): Observable<JsonData<Int>>

    @POST("api/convertGift")
    fun convertGift(@Body body: RequestBody): Observable<JsonData<String>>

    @POST("api/overCurrentCollect")
    fun overCurrentCollect(@Body body: RequestBody): Observable<JsonData<Any>>

    @GET("api/inviteUserTotalInfo")
    fun inviteUserTotalInfo(): Observable<JsonData<InviteNumInfo>>

    /**
     * timestamp and sign are sent as given; neither is computed here.
     */
    @GET("api/getCode")
    fun getCode(@Query("mobile") mobile: String, @Query("timestamp") timestamp: Long, @Query("sign") sign: String): Observable<JsonData<Any>>

    @POST("api/converHandle")
    fun converHandle(@Body body: RequestBody): Observable<JsonData<Any>>

    @POST("api/upCoins")
    fun upCoins(@Body body: RequestBody): Observable<JsonData<Any>>

    /**
     * getCoin, watchVideoTimesF and watchVideoTimes take String maps whose keys the caller
     * chooses.
     */
    @GET("api/getCoin")
    fun getCoin(@QueryMap map: Map<String, String>): Observable<JsonData<AnswerAward>>

    @GET("api/watchVideoTimesF")
    fun watchVideoTimesF(@QueryMap map: Map<String, String>): Observable<JsonData<Any>>

    @GET("api/watchVideoTimes")
    fun watchVideoTimes(@QueryMap map: Map<String, String>): Observable<JsonData<VideoRewardToast>>

    @POST("api/articleConvertGift")
    fun articleConvertGift(@Body body: RequestBody): Observable<JsonData<Any>>

    @GET("api/userGetTaskCoins")
    fun userGetTaskCoins(): Observable<JsonData<Any>>

    @GET("api/getUserPower")
    fun getUserPower(): Observable<JsonData<Int>>

    @POST("api/setUserPower")
    fun setUserPower(@Body body: RequestBody): Observable<JsonData<Int>>

    /**
     * Int query map in, a list of QuestionInfo out.
     */
    @GET("api/getQuestions")
    fun getQuestions(@QueryMap map: Map<String, Int>): Observable<JsonData<ArrayList<QuestionInfo>>>

    @POST("api/getQuestionPrise")
    fun getQuestionPrise(@Body body: RequestBody): Observable<JsonData<AnswerCoin>>

    @POST("api/saveQuestionPrize")
    fun saveQuestionPrize(@Body body: RequestBody): Observable<JsonData<Int>>

    @POST("api/saveQuestionPrizeDouble")
    fun saveQuestionPrizeDouble(@Body body: RequestBody): Observable<JsonData<Int>>

    /**
     * Replies with a bare Long.
     */
    @GET("api/getVisitTime")
    fun getVisitTime(): Observable<JsonData<Long>>

    @POST("api/visitReport")
    fun visitReport(@Body body: RequestBody): Observable<JsonData<Any>>

    @GET("api/activityChangeCoin")
    fun activityChangeCoin(): Observable<JsonData<ActiveConver>>

    @GET("api/allUserChangeHistory")
    fun allUserChangeHistory(): Observable<JsonData<ArrayList<String>>>

    @GET("api/showActivityTasks")
    fun showActivityTasks(): Observable<JsonData<ArrayList<ActiveTaskInfo>>>

    /**
     * Paging values go through unchanged as three query parameters; onMineActiveData takes the
     * same three.
     */
    @GET("api/onMineCoinData")
    fun onMineCoinData(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int, @Query("userId") userId: String): Observable<JsonData<ArrayList<MineCoin>>>

    @GET("api/onMineActiveData")
    fun onMineActiveData(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int, @Query("userId") userId: String): Observable<JsonData<ArrayList<MineActive>>>

    @GET("api/wzGamesAndUser")
    fun wzGamesAndUser(): Observable<JsonData<CDKeyGames>>

    @GET("api/getWzCoinUuid")
    fun getWzCoinUuid(): Observable<JsonData<String>>

    @GET("api/getWzCoins")
    fun getWzCoins(@QueryMap map: Map<String, String>): Observable<JsonData<Int>>

    /**
     * Sends a Long map and replies with a String.
     */
    @GET("api/convertCDKEY")
    fun convertCDKEY(@QueryMap map: Map<String, Long>): Observable<JsonData<String>>

    @GET("api/convertRecord")
    fun convertRecord(@QueryMap map: Map<String, Int>): Observable<JsonData<ArrayList<CDKeyConver>>>

    @GET("api/chooseGuess")
    fun chooseGuess(): Observable<JsonData<Any>>

    /**
     * The guess type goes as a single query parameter on a GET.
     */
    @GET("api/saveGuess")
    fun saveGuess(@Query("guessType") guessType: Int): Observable<JsonData<Any>>

    @GET("api/selectedGuess")
    fun selectedGuess(): Observable<JsonData<Any>>

    /**
     * channel and group go as two query parameters.
     */
    @GET("api/saveArea")
    fun saveArea(@Query("channel") channel: String, @Query("group") group: String): Observable<JsonData<Any>>

    /**
     * The three firevalue calls share ActiveFireValue as their result type.
     */
    @GET("api/firevalueEggs")
    fun firevalueEggs(): Observable<JsonData<ActiveFireValue>>

    @GET("api/firevalueGet")
    fun firevalueGet(): Observable<JsonData<ActiveFireValue>>

    @GET("api/firevalueIncrease")
    fun firevalueIncrease(): Observable<JsonData<ActiveFireValue>>

    @GET("api/alreadySkinRoll")
    fun alreadySkinRoll(): Observable<JsonData<ArrayList<SkinRewardRoll>>>

    /**
     * Replies with a bare String.
     */
    @GET("api/activeLessTime")
    fun activeLessTime(): Observable<JsonData<String>>
}
