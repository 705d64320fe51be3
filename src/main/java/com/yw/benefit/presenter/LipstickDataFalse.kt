/*
 * Predicate over JsonData of LipstickInfo that always answers false, ignoring its input.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.LipstickInfo
import com.yw.benefit.netreq.load.JsonData

object LipstickDataFalse : (JsonData<LipstickInfo>) -> Boolean {
    override fun invoke(it: JsonData<LipstickInfo>) = false
}
