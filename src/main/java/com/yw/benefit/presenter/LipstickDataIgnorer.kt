/*
 * Consumer of JsonData of LipstickInfo that does nothing when invoked.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.LipstickInfo
import com.yw.benefit.netreq.load.JsonData

object LipstickDataIgnorer : (JsonData<LipstickInfo>) -> Unit {
    override fun invoke(it: JsonData<LipstickInfo>) = Unit
}
