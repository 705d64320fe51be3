/*
 * Receives a JsonData<Int> reward status and ignores it, with no side effects.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

internal object IgnoreRewardStatusData : (JsonData<Int>) -> Unit {
    override fun invoke(jsonData: JsonData<Int>) {
    }
}
