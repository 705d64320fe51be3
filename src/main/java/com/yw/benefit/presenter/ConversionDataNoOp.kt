/*
 * Callback for a JsonData list of ConversionInfo that ignores its argument and has no effect on
 * anything.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.netreq.load.JsonData

object ConversionDataNoOp : (JsonData<ArrayList<ConversionInfo>>) -> Unit {
    override fun invoke(p1: JsonData<ArrayList<ConversionInfo>>) {

    }
}
