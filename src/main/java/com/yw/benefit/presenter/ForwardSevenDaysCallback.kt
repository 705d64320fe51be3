/*
 * Passes each SevenDays value it receives straight to the ActiveListener held since construction,
 * via onSevenDay.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener
import com.yw.benefit.entity.common.SevenDays

class ForwardSevenDaysCallback(private val view: ActiveListener) : (SevenDays) -> Unit {
    override fun invoke(days: SevenDays) {
        view.onSevenDay(days)
    }
}
