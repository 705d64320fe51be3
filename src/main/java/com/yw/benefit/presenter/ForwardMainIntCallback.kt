/*
 * Forwards each Int status, unchanged, to the held ActiveListener's onStatusH.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener

class ForwardMainIntCallback(private val view: ActiveListener) : (Int) -> Unit {
    override fun invoke(status: Int) {
        view.onStatusH(status)
    }
}
