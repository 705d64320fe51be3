/*
 * Accepts an unwrapped ad plot and does nothing with it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AdPlot

object IgnoreAdPlot: (AdPlot)->Unit {
    override fun invoke(it: AdPlot) {}
}
