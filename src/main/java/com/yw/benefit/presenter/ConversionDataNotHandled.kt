/*
 * Handler for a JsonData list of ConversionInfo that returns false for every input it is given,
 * whatever it holds.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.netreq.load.JsonData

object ConversionDataNotHandled : (JsonData<ArrayList<ConversionInfo>>) -> Boolean {
    override fun invoke(p1: JsonData<ArrayList<ConversionInfo>>) = false
}
