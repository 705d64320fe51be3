/*
 * Hands each ActiveTaskInfo list it is invoked with, as the same list object, to the held
 * ActiveTaskListener's onActiveTasks.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveTaskListener
import com.yw.benefit.entity.common.ActiveTaskInfo

class ForwardTaskListCallback(private val view: ActiveTaskListener) : (ArrayList<ActiveTaskInfo>) -> Unit {
    override fun invoke(tasks: ArrayList<ActiveTaskInfo>) {
        view.onActiveTasks(tasks)
    }
}
