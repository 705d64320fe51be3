/*
 * Routes JsonData<Any> responses to a RewardListener set at construction through onDataObject,
 * with no checks in between.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

internal class TaskCoinsDataForwarder constructor(private val view: ApiCallbacks.RewardListener) : (JsonData<Any>) -> Unit {
    override fun invoke(it: JsonData<Any>) {
        // Passes the whole JsonData<Any> wrapper, code included, to onDataObject.
        view.onDataObject(it)
    }
}
