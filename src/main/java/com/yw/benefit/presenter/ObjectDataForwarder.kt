/*
 * Forwards each JsonData<Any> to whichever listener it was built from, through a stored lambda:
 * onObject for an ObjectListener, onObjectData for an ObjectDataListener.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.callbacks.ApiCallbacks.ObjectListener
import com.yw.benefit.netreq.load.JsonData

class ObjectDataForwarder private constructor(private val forward: (JsonData<Any>) -> Unit) : (JsonData<Any>) -> Unit {
    constructor(view: ObjectListener) : this({ view.onObject(it) })

    constructor(view: ApiCallbacks.ObjectDataListener) : this({ view.onObjectData(it) })

    override fun invoke(it: JsonData<Any>) = forward(it)
}
