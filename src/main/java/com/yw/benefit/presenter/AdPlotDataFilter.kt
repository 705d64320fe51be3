/*
 * Hands each ad-plot response, still wrapped in JsonData, to the listener's onAdPlot, then returns
 * false regardless of content.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.netreq.load.JsonData

class AdPlotDataFilter(
    private val view: ApiCallbacks.AdPlotListener
): (JsonData<AdPlot>)->Boolean {
    override fun invoke(it: JsonData<AdPlot>): Boolean { view.onAdPlot(it); return false }
}
