package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveTaskListener
import com.yw.benefit.entity.common.SevenDays
import java.util.ArrayList

/**
 * Relays the list to ActiveTaskListener's onSevenDays unchanged.
 */
private class SevenDaysActiveTaskForwarder(private val view: ActiveTaskListener) : (ArrayList<SevenDays>) -> Unit {
    override fun invoke(it: ArrayList<SevenDays>) = view.onSevenDays(it)
}
