/*
 * Relays any received object to the gather listener's onObject, not onObjectB.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class GatherObjectForwarder(
    private val view: ApiCallbacks.GatherListener
): (Any)->Unit {
    override fun invoke(it: Any) { view.onObject(it) }
}
