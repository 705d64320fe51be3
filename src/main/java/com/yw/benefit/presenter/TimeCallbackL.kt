/*
 * Function object that forwards each Long it receives, unchanged, to the ActiveTaskListener's
 * onTime.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveTaskListener

class TimeCallbackL(private val view: ActiveTaskListener) : (Long) -> Unit {
    override fun invoke(it: Long) {
        view.onTime(it)
    }
}
