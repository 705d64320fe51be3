/*
 * Passes each SevenDays value to the GatherListener held since construction, via its onSevenDay.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.GatherListener
import com.yw.benefit.entity.common.SevenDays

class ForwardSevenDaysViewCallback(private val view: GatherListener) : (SevenDays) -> Unit {
    override fun invoke(days: SevenDays) {
        view.onSevenDay(days)
    }
}
