/*
 * Returns false for every mine-coin list response, never inspecting any entry.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.MineCoin
import com.yw.benefit.netreq.load.JsonData

object MineCoinFilter: (JsonData<ArrayList<MineCoin>>)->Boolean {
    override fun invoke(it: JsonData<ArrayList<MineCoin>>): Boolean { return false }
}
