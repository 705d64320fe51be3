/*
 * Calls BenefitApiPresenter directly, after TabStart.open has run the app's start, so the calls
 * use the HTTP setup that start installed. Heard records what the ConfigListener receives, and
 * each test polls its lists until the answer arrives. Teardown closes TabStart's screens before
 * AppHost.newProcess, so every test begins from a new process.
 */
package com.yw.benefit

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AdCode
import com.yw.benefit.entity.common.AppConfig
import com.yw.benefit.entity.common.UserStayInfo
import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.host.AppHost
import com.yw.benefit.netreq.callback.ResultState
import com.yw.benefit.presenter.BenefitApiPresenter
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

/**
 * Presenter calls through the app's own RetrofitManagerUtil, converter and header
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
        /**
         * The lists only grow. Tests wait until one is non-empty and then read its first entry.
         */
        val tokens = ArrayList<UserToken>()
        val stays = ArrayList<UserStayInfo>()
        override fun onAppConfig(data: AppConfig) {}
        override fun onUserStayInfo(data: UserStayInfo) { stays.add(data) }
        override fun onUserToken(data: UserToken) { tokens.add(data) }
        override fun onAdCodes(data: ArrayList<AdCode>) {}
        override fun onResult(resultState: ResultState, isSuccess: Boolean) {}
    }

    @After
    fun newProcess() {
        // The screens are closed before the process is replaced.
        TabStart.close()
        AppHost.newProcess()
    }

    /** The sign made by Utils.CBCEncrypt, as SplashActivity makes it, passes the server's check. */
    @Test
    fun loginWithTheAppsSignGetsTheAccountsToken() {
        // The app's start must run first, because it saves the token and installs the client that
        // the presenter's calls go through.
        TabStart.open("home,strategy,free,mine", "主页")
        val heard = Heard()
        val time = "" + System.currentTimeMillis()
        // The sign text is the MD5 of the device id followed by the millisecond time; with time
        // "123" it ends in "123". The same time is also passed in plain text as an argument.
        val plain = CommonUtil.string2MD5(Utils.getDeviceId(AppHost.app())) + time
        BenefitApiPresenter().loginByDeviceId(Utils.CBCEncrypt(plain, CommonUtil.AECKEY), 0, 0, "", time, heard)
        assertTrue(AppHost.idleUntil({ heard.tokens.isNotEmpty() }, 10000))
        // The token heard equals the one CommonInfo saved at start, so the login reached the same
        // account.
        assertEquals(CommonInfo.userToken(), heard.tokens[0].token)
        assertEquals(AppHost.server().user().get("userId").asString, heard.tokens[0].userId)
    }

    /** A token the server doesn't know gets 401; LoginRetryFilter logs in again and retries. */
    @Test
    fun refusedTokenLogsInAgainAndTheCallIsRetried() {
        TabStart.open("home,strategy,free,mine", "主页")
        val token = CommonInfo.userToken()
        // The server does not know "expired" as a token, so the first call gets a 401.
        CommonInfo.saveUserToken("expired")
        val heard = Heard()
        BenefitApiPresenter().loadUserStayInfo(0, 0, AppHost.app(), heard)
        assertTrue(AppHost.idleUntil({ heard.stays.isNotEmpty() }, 10000))
        // The saved token is the original one again, so the re-login replaced the refused token.
        // The stays list filling shows that the retried call was delivered.
        assertEquals(token, CommonInfo.userToken())
    }
}
