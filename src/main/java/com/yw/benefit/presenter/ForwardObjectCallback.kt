/*
 * Forwards any object it receives to the held ActiveListener through onObjectD.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener

class ForwardObjectCallback(private val view: ActiveListener) : (Any) -> Unit {
    override fun invoke(res: Any) {
        view.onObjectD(res)
    }
}
