/*
 * Forwards each string it receives, unchanged, to the gather listener's onString.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class StringCallback(private val view: ApiCallbacks.GatherListener) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        view.onString(p1)
    }
}
