/*
 * Callback for a JsonData list of AdPlot that ignores its argument and has no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.netreq.load.JsonData

object AdPlotsDataNoOp : (JsonData<ArrayList<AdPlot>>) -> Unit {
    override fun invoke(p1: JsonData<ArrayList<AdPlot>>) {

    }
}
