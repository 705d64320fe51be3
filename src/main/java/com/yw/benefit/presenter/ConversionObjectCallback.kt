/*
 * Function object that passes any received object, untyped, to the ConversionListener's onObject
 * method.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ConversionListener

class ConversionObjectCallback(private val view: ConversionListener) : (Any) -> Unit {
    override fun invoke(it: Any) {
        view.onObject(it)
    }
}
