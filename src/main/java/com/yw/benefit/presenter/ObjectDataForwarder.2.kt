package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

/**
 * Hands over the whole wrapper, not just its payload, unchanged.
 */
class ObjectDataForwarder(
    private val view: ApiCallbacks.ObjectDataListener
): (JsonData<Any>)->Unit {
    override fun invoke(it: JsonData<Any>) { view.onObjectData(it) }
}
