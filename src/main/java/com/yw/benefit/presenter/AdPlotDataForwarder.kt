/*
 * Passes each ad-plot JsonData response as received to the listener's onAdPlot and returns nothing
 * to the caller.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.netreq.load.JsonData

class AdPlotDataForwarder(
    private val view: ApiCallbacks.AdPlotListener
): (JsonData<AdPlot>)->Unit {
    override fun invoke(it: JsonData<AdPlot>) { view.onAdPlot(it) }
}
