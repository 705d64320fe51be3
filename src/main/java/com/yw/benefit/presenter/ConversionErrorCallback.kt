/*
 * Ignores the value it receives and reports only the type fixed at construction to the conversion
 * listener's onErrorE.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class ConversionErrorCallback(private val view: ApiCallbacks.ConversionListener, private val type: Int) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        view.onErrorE(type)
    }
}
