/*
 * Callback for a list of AdPlot that ignores its argument and has no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AdPlot

object AdPlotsNoOp : (ArrayList<AdPlot>) -> Unit {
    override fun invoke(p1: ArrayList<AdPlot>) {

    }
}
