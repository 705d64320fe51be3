/*
 * Shared Unit-returning handler for JsonData<GatherInfo> responses, with an empty body.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.GatherInfo
import com.yw.benefit.netreq.load.JsonData

internal object GatherInfoDataNoOp : (JsonData<GatherInfo>) -> Unit {
    /**
     * Does nothing with the JsonData<GatherInfo> it receives; the result is dropped.
     */
    override fun invoke(it: JsonData<GatherInfo>) {
    }
}
