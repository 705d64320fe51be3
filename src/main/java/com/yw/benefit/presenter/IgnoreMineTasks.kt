/*
 * Accepts a mine-task-list JsonData response and discards it without reading any field.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.MineTaskInfo
import com.yw.benefit.netreq.load.JsonData

object IgnoreMineTasks: (JsonData<ArrayList<MineTaskInfo>>)->Unit {
    override fun invoke(it: JsonData<ArrayList<MineTaskInfo>>) {}
}
