/*
 * Returns false for every ActiveTaskInfo-list JsonData result, never touching the list.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ActiveTaskInfo
import com.yw.benefit.netreq.load.JsonData

object TaskListResultFilter : (JsonData<ArrayList<ActiveTaskInfo>>) -> Boolean {
    override fun invoke(res: JsonData<ArrayList<ActiveTaskInfo>>) = false
}
