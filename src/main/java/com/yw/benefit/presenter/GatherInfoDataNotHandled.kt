/*
 * Handler for a GatherInfo JsonData response that returns false for every input it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.GatherInfo
import com.yw.benefit.netreq.load.JsonData

object GatherInfoDataNotHandled : (JsonData<GatherInfo>) -> Boolean {
    override fun invoke(p1: JsonData<GatherInfo>) = false
}
