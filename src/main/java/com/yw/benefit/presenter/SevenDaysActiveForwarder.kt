package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener
import com.yw.benefit.entity.common.SevenDays
import java.util.ArrayList

/**
 * Relays the list to ActiveListener's onSevenDays unchanged.
 */
private class SevenDaysActiveForwarder(private val view: ActiveListener) : (ArrayList<SevenDays>) -> Unit {
    override fun invoke(it: ArrayList<SevenDays>) = view.onSevenDays(it)
}
