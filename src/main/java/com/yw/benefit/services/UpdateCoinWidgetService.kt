/*
 * Refreshes every coin widget of this app in one pass. It looks up the widget ids registered for
 * CoinWidgetProvider, runs that provider's onUpdate on them directly, then stops.
 */
package com.yw.benefit.services

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import com.yw.benefit.widget.CoinWidgetProvider

/**
 * Started after the saved user's coins change: puts the saved coin total into each of this app's
 * coin widgets, then stops.
 */
class UpdateCoinWidgetService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = AppWidgetManager.getInstance(this)
        CoinWidgetProvider().onUpdate(this, manager, manager.getAppWidgetIds(ComponentName(this, CoinWidgetProvider::class.java)))
        // stopSelf(startId) stops only if no later start has arrived, so a queued refresh is not
        // cut off.
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
