/*
 * Handler for a GatherCard JsonData response that returns false for every input it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.GatherCard
import com.yw.benefit.netreq.load.JsonData

object GatherCardDataNotHandled : (JsonData<GatherCard>) -> Boolean {
    override fun invoke(p1: JsonData<GatherCard>) = false
}
