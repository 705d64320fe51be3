/*
 * Returns false for every mine-active list response without looking at its contents.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.MineActive
import com.yw.benefit.netreq.load.JsonData

object MineActiveFilter: (JsonData<ArrayList<MineActive>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<MineActive>>): Boolean { return false }
}
