/*
 * Returns false for every mine-task list response without reading any of it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.MineTaskInfo
import com.yw.benefit.netreq.load.JsonData

object MineTasksFilter: (JsonData<ArrayList<MineTaskInfo>>)->Boolean {
    override fun invoke(it: JsonData<ArrayList<MineTaskInfo>>): Boolean { return false }
}
