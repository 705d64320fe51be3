package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ObjectListener
import com.yw.benefit.netreq.load.JsonData

/**
 * Forwards the whole JsonData wrapper, not an unwrapped payload.
 */
private class ObjectDataForwarder(private val view: ObjectListener) : (JsonData<Any>) -> Unit {
    override fun invoke(it: JsonData<Any>) = view.onObject(it)
}
