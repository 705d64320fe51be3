/*
 * Callback for a GatherCard JsonData response that ignores its argument and has no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.GatherCard
import com.yw.benefit.netreq.load.JsonData

object GatherCardDataNoOp : (JsonData<GatherCard>) -> Unit {
    override fun invoke(p1: JsonData<GatherCard>) {

    }
}
