/*
 * Forwards any value it receives, unchanged, to the active listener's onObject.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class ObjectCallback(private val view: ApiCallbacks.ActiveListener) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        view.onObject(p1)
    }
}
