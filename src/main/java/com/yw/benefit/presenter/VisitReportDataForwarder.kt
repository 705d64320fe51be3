/*
 * Routes JsonData<Any> responses to a TaskListener, pairing each one with the Int type fixed at
 * construction.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

internal class VisitReportDataForwarder constructor(private val view: ApiCallbacks.TaskListener, private val type: Int) : (JsonData<Any>) -> Unit {
    /**
     * Every result carries the type fixed at construction to onDataWithCode.
     */
    override fun invoke(it: JsonData<Any>) {
        view.onDataWithCode(it, type)
    }
}
