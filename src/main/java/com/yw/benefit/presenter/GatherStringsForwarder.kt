/*
 * Passes each received string list to the gather listener's onStrings callback.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class GatherStringsForwarder(
    private val view: ApiCallbacks.GatherListener
): (ArrayList<String>)->Unit {
    override fun invoke(it: ArrayList<String>) { view.onStrings(it) }
}
