/*
 * Forwards each String it receives to the held ActiveListener's onStringB.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener

class ForwardStringCallback(private val view: ActiveListener) : (String) -> Unit {
    override fun invoke(res: String) {
        view.onStringB(res)
    }
}
