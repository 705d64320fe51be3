/*
 * Forwards any value it receives, unchanged, to the conversion listener's onObjectC.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class ObjectCCallback(private val view: ApiCallbacks.ConversionListener) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        view.onObjectC(p1)
    }
}
