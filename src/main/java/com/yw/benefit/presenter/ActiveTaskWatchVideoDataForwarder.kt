/*
 * Forwards each JsonData<Any> response to an ActiveTaskListener, paired with the isQuery string
 * fixed at construction, so one instance always reports the same query.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

internal class ActiveTaskWatchVideoDataForwarder constructor(private val view: ApiCallbacks.ActiveTaskListener, private val isQuery: String) : (JsonData<Any>) -> Unit {
    override fun invoke(it: JsonData<Any>) {
        // The isQuery string goes first, ahead of the response, and is passed unchanged.
        view.onStringData(isQuery, it)
    }
}
