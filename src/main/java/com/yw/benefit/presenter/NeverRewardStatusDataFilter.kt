/*
 * Answers false for every JsonData<Int> reward status, with nothing else done.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

internal object NeverRewardStatusDataFilter : (JsonData<Int>) -> Boolean {
    override fun invoke(data: JsonData<Int>): Boolean {
        return false
    }
}
