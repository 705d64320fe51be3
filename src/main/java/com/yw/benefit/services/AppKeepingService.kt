/*
 * Keeps the app alive as a foreground service. onCreate registers four runtime broadcast
 * receivers, and onDestroy unregisters the same four. onStartCommand builds the notification and,
 * when building succeeds, promotes the service to the foreground with it. The notification opens
 * SplashActivity and adds an "appIn" extra of 1 when CommonUtil.inAppFlag is set at build time.
 * Because START_STICKY lets the system recreate a killed service, onCreate can run again on a new
 * instance, so registration and unregistration must stay paired per instance.
 */
package com.yw.benefit.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.yw.benefit.R
import com.yw.benefit.receiver.HomeKeyEventBroadCastReceiver
import com.yw.benefit.receiver.LiveActionReceiver
import com.yw.benefit.receiver.LockScreenBroadcastReceiver
import com.yw.benefit.receiver.MonitorBroadcastReceiver
import com.yw.benefit.ui.activity.SplashActivity
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil

/**
 * Foreground keep-alive service. It shows an ongoing notification and listens for battery, power,
 * system-dialog, screen, package and Wi-Fi broadcasts for as long as it lives.
 */
class AppKeepingService : Service() {

    companion object {
        var foregroundId = 0
        var serviceState = 0

        private var stateStart = 1
        private var stateStop = 2
        private var stateBind = 3
        private var stateKeep = 4

        var currentState = stateStart

        var appConfig = ""

        private var keepInterval = 60000L
    }

    /**
     * Nullable and created in onCreate, unlike the other three receivers, which exist from
     * construction; onDestroy checks it for null before unregistering.
     */
    private var homeKeyReceiver: HomeKeyEventBroadCastReceiver? = null
    // Screen on/off, and since Android 8 the package and Wi-Fi broadcasts, reach only receivers
    // registered at run time.
    private val lockScreenReceiver = LockScreenBroadcastReceiver()
    private val monitorReceiver = MonitorBroadcastReceiver()
    private val liveActionReceiver = LiveActionReceiver()
    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate() {
        super.onCreate()
        Log.i("AppKeepingServiceCreate", "onCreate")
        homeKeyReceiver = HomeKeyEventBroadCastReceiver()
        //注册广播：电量变化、接通电源、低电量、关闭系统对话框
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so this registration hands homeKeyReceiver
        // the last battery intent at once, before any new battery change happens.
        registerReceiver(homeKeyReceiver, filter)
        val screenFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenFilter.addAction(Intent.ACTION_USER_PRESENT)
        registerReceiver(lockScreenReceiver, screenFilter)
        val packageFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        packageFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED)
        // Package broadcasts carry a package: URI as their data, and a filter with no data scheme
        // matches no intent that has data, so without this line monitorReceiver would get none of
        // them.
        packageFilter.addDataScheme("package")
        registerReceiver(monitorReceiver, packageFilter)
        // WIFI_STATE_CHANGED is sticky too: the first event is the current state, which the
        // receiver skips.
        registerReceiver(liveActionReceiver, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
    }

    private val notificationId = 1050
    /**
     * Returns null instead of throwing when any step fails, and onStartCommand then skips
     * startForeground. The one-argument NotificationCompat.Builder has no channel, so on Android
     * 8+ the channel is created first and its ID set on the builder. Creating a channel whose ID
     * already exists does not add a second one, so calling this on every start command is
     * harmless.
     */
    private fun buildNotification(): Notification? {
        try {
            val manager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder = NotificationCompat.Builder(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 及以上需要通知渠道
                val channelId = "notification_channel_id_appkeeping"
                val notificationChannel = NotificationChannel(
                    channelId,
                    "星果",
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationChannel.apply {
                    description = ""
                    enableLights(false) //闪光
                    enableVibration(false) //震动
                }

                manager?.createNotificationChannel(notificationChannel)

                builder.setChannelId(channelId)
            }
            builder.setSmallIcon(R.drawable.icon_notifacation_logo)
            // One custom layout serves as both the collapsed and the expanded view of the
            // notification.
            val contentView =
                RemoteViews(packageName, R.layout.notification_keep)

            val homeIntent2 = Intent(this, SplashActivity::class.java)
            Log.i(
                "AppKeepingService:",
                "onCreate:getInApp:" + CommonUtil.inAppFlag
            )
            // inAppFlag is read now, at build time, so the extra reflects its value when
            // onStartCommand last ran, not when the user taps.
            if (CommonUtil.inAppFlag) {
                homeIntent2.putExtra("appIn", 1)
            }
            homeIntent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new extras, so
            // a rebuild after inAppFlag changes updates "appIn". The request codes 20001 and 10001
            // keep this one and the one below distinct.
            val pendingIntent2 = PendingIntent.getActivity(
                this@AppKeepingService, 20001, homeIntent2, PendingIntent.FLAG_UPDATE_CURRENT
            )
            builder.setContentIntent(pendingIntent2)

            // The button inside the custom layout fires the same PendingIntent as a tap on the
            // notification body.
            contentView.setOnClickPendingIntent(R.id.notification_keep_btn, pendingIntent2)
            builder.setContent(contentView)
            builder.setCustomBigContentView(contentView)

            val homeIntent3 = Intent(
                this,
                SplashActivity::class.java
            )
            if (CommonUtil.inAppFlag) {
                homeIntent3.putExtra("appIn", 1)
            }
            homeIntent3.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent3 =
                PendingIntent.getActivity(
                    this, 10001, homeIntent3, PendingIntent.FLAG_UPDATE_CURRENT
                )
            builder.setContentIntent(pendingIntent3)
            val notification = builder.build()
            return notification
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Binding is not supported; the service only runs when started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * intent is nullable because a START_STICKY restart calls this with a null intent; the method
     * does not read the intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("AppKeepingServiceCreate", "onStartCommand::::" + CommonInfo.getAppConfig())
        Log.i("AppKeepingServiceCreate", "onStartCommand::::" + CommonInfo.getInApp())
        if (CommonInfo.getAppConfig() != null) {
            val inApp = CommonInfo.getInApp()
        }
        val notification = buildNotification()
        Log.i("AppKeepingServiceCreate", "onStartCommand::notification::" + notification)
        if (notification != null) {
            startForeground(notificationId, notification)
        }
        // Asks the system to recreate the service after killing it; on restart onCreate runs again
        // and this method is called again.
        return Service.START_STICKY
    }


    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this relies on onCreate having registered all three non-null receivers.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i("CHSReceiver:", "onDestroy off")
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver)
        }
        unregisterReceiver(lockScreenReceiver)
        unregisterReceiver(monitorReceiver)
        unregisterReceiver(liveActionReceiver)
    }
}
