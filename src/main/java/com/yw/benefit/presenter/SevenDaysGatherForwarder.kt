/*
 * File-private adapter that passes each ArrayList of SevenDays straight to a GatherListener's
 * onSevenDays method.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.GatherListener
import com.yw.benefit.entity.common.SevenDays
import java.util.ArrayList

private class SevenDaysGatherForwarder(private val view: GatherListener) : (ArrayList<SevenDays>) -> Unit {
    override fun invoke(it: ArrayList<SevenDays>) = view.onSevenDays(it)
}
