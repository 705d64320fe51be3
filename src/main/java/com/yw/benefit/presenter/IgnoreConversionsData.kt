/*
 * Accepts a conversion-list JsonData response and discards it; the singleton holds no state.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.netreq.load.JsonData

object IgnoreConversionsData: (JsonData<ArrayList<ConversionInfo>>)->Unit {
    override fun invoke(it: JsonData<ArrayList<ConversionInfo>>) {}
}
