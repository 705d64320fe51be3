/*
 * Passes each unwrapped mine-task list to the reward listener's onMineTasks callback with nothing
 * added or removed.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.MineTaskInfo

class MineTasksForwarder(
    private val view: ApiCallbacks.RewardListener
): (ArrayList<MineTaskInfo>)->Unit {
    override fun invoke(it: ArrayList<MineTaskInfo>) { view.onMineTasks(it) }
}
