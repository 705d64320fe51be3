/*
 * Function object that relays each Int it receives to the GatherListener's onStatusI, unchanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.GatherListener

class GatherStatusICallback (private val view: GatherListener) : (Int) -> Unit {
    override fun invoke(it: Int) {
        view.onStatusI(it)
    }
}
