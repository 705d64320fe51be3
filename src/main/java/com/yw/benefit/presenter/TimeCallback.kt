/*
 * Function object that forwards each Long it receives to the TaskListener's onTime.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.TaskListener

class TimeCallback(private val view: TaskListener) : (Long) -> Unit {
    override fun invoke(it: Long) {
        view.onTime(it)
    }
}
