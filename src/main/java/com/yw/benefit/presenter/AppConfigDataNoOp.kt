/*
 * Shared Unit-returning handler for JsonData<AppConfig> responses, with an empty body.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AppConfig
import com.yw.benefit.netreq.load.JsonData

internal object AppConfigDataNoOp : (JsonData<AppConfig>) -> Unit {
    /**
     * Does nothing with the JsonData<AppConfig> it receives; the result is dropped.
     */
    override fun invoke(it: JsonData<AppConfig>) {
    }
}
