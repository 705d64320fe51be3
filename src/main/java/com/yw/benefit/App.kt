/*
 * Sets up the process: onCreate configures StatService analytics, stores the App in the
 * companion's instance, starts AppKeepingService and pre-initializes UMConfigure, while
 * attachBaseContext installs MultiDex. The companion holds state shared by the rest of the app: a
 * single-thread executor, five separate AdPresenter objects and the default SmartRefreshLayout
 * header and footer.
 */
package com.yw.benefit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.baidu.mobstat.StatService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.umeng.commonsdk.UMConfigure
import com.yw.benefit.adlib.AdPresenter
import com.yw.benefit.services.AppKeepingService
import com.yw.benefit.utils.CommonUtil
import java.util.concurrent.Executors

class App : MultiDexApplication() {

    override fun onCreate() {
        StatService.setDebugOn(false)
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY")
        StatService.setStartType(true)
        StatService.autoTrace(this)
        super.onCreate()

        // Assigned only after super.onCreate, so a getInstance call made before this point throws
        // NullPointerException from the !! operator.
        instance = this

        try {
            val intent = Intent(this, AppKeepingService::class.java)
            // From API 26 a background app cannot start a plain service, so startForegroundService
            // is used there, and the service must then call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //启动到前台了
                startForegroundService(intent)
            } else {
                //启动到后台了
                startService(intent)
            }
            // Any exception from starting the service is swallowed, so this flag is set only when
            // the start call returns normally.
            CommonUtil.appKeepSuccessFlag = true
        } catch (e: Exception) {
        }

        StatService.setAuthorizedState(this, false)
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getString(R.string.app_channel))
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // 方法数超出的异常问题
        MultiDex.install(base)

        Log.i("DDDOSFDD", "DDDD:===isAppKeepSuccessFlag===55======:")
    }

    companion object {
        @JvmField var instance: App? = null
        fun getInstance(): App = instance!!

        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        }

        // 公共线程池，使用懒加载模式，第一次使用的时候会被初始化
        val newThreadPool by lazy { Executors.newSingleThreadExecutor() }
        val splashAds = AdPresenter()
        /**
         * Private and reached only through getAdManager, unlike the other four presenters, which
         * are public.
         */
        private val rewardAds = AdPresenter()
        fun getAdManager(): AdPresenter = rewardAds
        val videoAds = AdPresenter()
        val feedAds = AdPresenter()
        val bannerAds = AdPresenter()
    }


}
