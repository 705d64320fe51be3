/*
 * Draws the coin count on every placed widget at each update, using the user that CommonInfo saved
 * last; with no saved user it shows 0.
 */
package com.yw.benefit.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.yw.benefit.R
import com.yw.benefit.utils.CommonInfo

/** The home-screen coin widget: shows the saved user's coin total. */
class CoinWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val views = RemoteViews(context.packageName, R.layout.widget_coin)
        views.setTextViewText(R.id.widget_coin_num, "金币 " + (CommonInfo.getUser()?.totalCoins ?: 0))
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}
