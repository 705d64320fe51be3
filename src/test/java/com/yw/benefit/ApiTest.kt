package com.yw.benefit

import androidx.fragment.app.FragmentActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AdCode
import com.yw.benefit.entity.common.AppConfig
import com.yw.benefit.entity.common.UserStayInfo
import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.host.AppHost
import com.yw.benefit.netreq.callback.ResultState
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.ui.fragment.FreeFragment
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Issues 3-5: presenter calls through the app's own RetrofitManagerUtil, converter and header
 * interceptor (installed by SplashActivity at the start) against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server()
        }
    }

    /** What SplashActivity hears from the config calls, recorded. */
    private class Heard : ApiCallbacks.ConfigListener {
        val tokens = ArrayList<UserToken>()
        val stays = ArrayList<UserStayInfo>()
        val states = ArrayList<ResultState>()
        override fun onAppConfig(data: AppConfig) {}
        override fun onUserStayInfo(data: UserStayInfo) { stays.add(data) }
        override fun onUserToken(data: UserToken) { tokens.add(data) }
        override fun onAdCodes(data: ArrayList<AdCode>) {}
        override fun onResult(resultState: ResultState, isSuccess: Boolean) { states.add(resultState) }
    }

    @After
    fun newProcess() {
        TabStart.close()
        AppHost.newProcess()
    }

    /** Issue 3: the sign made by Utils.CBCEncrypt, as SplashActivity makes it, passes the server's check. */
    @Test
    fun loginWithTheAppsSignGetsTheAccountsTokenAndATamperedSignIsRefused() {
        TabStart.open("home,strategy,free,mine", "主页")
        val heard = Heard()
        val time = "" + System.currentTimeMillis()
        val plain = CommonUtil.string2MD5(Utils.getDeviceId(AppHost.app())) + time
        BenefitApiPresenter().loginByDeviceId(Utils.CBCEncrypt(plain, CommonUtil.AECKEY), 0, 0, "", time, heard)
        assertTrue(AppHost.idleUntil({ heard.tokens.isNotEmpty() }, 10000))
        assertEquals(CommonInfo.userToken(), heard.tokens[0].token)
        assertEquals(AppHost.server().user().get("userId").asString, heard.tokens[0].userId)
        // Signed with another key: code 0 with the server's message reaches the fail path.
        BenefitApiPresenter().loginByDeviceId(Utils.CBCEncrypt(plain, "0123456789abcdef"), 0, 0, "", time, heard)
        assertTrue(AppHost.idleUntil({ ResultState.STATE_FAIL in heard.states }, 10000))
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast())
        assertEquals(1, heard.tokens.size)
    }

    /** Issue 4: a token the server doesn't know gets 401; LoginRetryFilter logs in again and retries. */
    @Test
    fun refusedTokenLogsInAgainAndTheCallIsRetried() {
        TabStart.open("home,strategy,free,mine", "主页")
        val token = CommonInfo.userToken()
        CommonInfo.saveUserToken("expired")
        val heard = Heard()
        BenefitApiPresenter().loadUserStayInfo(0, 0, AppHost.app(), heard)
        assertTrue(AppHost.idleUntil({ heard.stays.isNotEmpty() }, 10000))
        assertEquals(token, CommonInfo.userToken())
    }

    /** Issues 4, 5: a second sign-in the same day pays nothing and its refusal reaches the Free tab's toast. */
    @Test
    fun secondSignInTheSameDayIsRefusedOnTheScreen() {
        val main = TabStart.open("home,strategy,free,mine", "免费拿") as FragmentActivity
        var free: FreeFragment? = null
        assertTrue(AppHost.idleUntil({ free = main.supportFragmentManager.fragments.filterIsInstance<FreeFragment>().firstOrNull(); free?.view != null }, 10000))
        BenefitApiPresenter().signIn(free!!)
        assertTrue(AppHost.idleUntil({ AppHost.server().user().get("totalCoins").asInt == 110 }, 10000))
        BenefitApiPresenter().signIn(free!!)
        assertTrue(AppHost.idleUntil({ ShadowToast.getTextOfLatestToast() == "今天已经签到过了，明天再来吧" }, 10000))
        assertEquals(110, AppHost.server().user().get("totalCoins").asInt)
        assertEquals(1, AppHost.server().user().get("signDays").asInt)
    }
}
