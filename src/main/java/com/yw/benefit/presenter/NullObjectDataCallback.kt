/*
 * For any JsonData<Any>, ignores its contents, calls the UserListener's onObject with null, then
 * answers false to whoever invoked it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

internal class NullObjectDataCallback(private val view: ApiCallbacks.UserListener) : (JsonData<Any>) -> Boolean {
    override fun invoke(data: JsonData<Any>): Boolean {
        view.onObject(null)
        return false
    }
}
