/*
 * Boolean-returning counterpart of VisitReportDataForwarder: it still hands the response and its
 * fixed type to the TaskListener, so the listener hears about results on both paths.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

internal class VisitReportFailForwarder constructor(private val view: ApiCallbacks.TaskListener, private val type: Int) : (JsonData<Any>) -> Boolean {
    override fun invoke(it: JsonData<Any>): Boolean {
        // This path also reports to onDataWithCode with the same type, then returns false.
        view.onDataWithCode(it, type)
        return false
    }
}
