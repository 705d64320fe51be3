/*
 * Function object that relays each Int it receives to the CDKeyListener's onStatusC, unchanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.CDKeyListener

class CDKeyStatusCallback(private val view: CDKeyListener) : (Int) -> Unit {
    override fun invoke(it: Int) {
        view.onStatusC(it)
    }
}
