package com.yw.benefit.services

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.IBinder
import com.yw.benefit.utils.CommonInfo

/**
 * Started after the saved user's coins change: asks this app's home-screen widgets to update with
 * the saved coin total, then stops.
 */
class UpdateCoinWidgetService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(packageName)
        update.putExtra("totalCoins", CommonInfo.getUser()?.totalCoins ?: 0)
        sendBroadcast(update)
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
