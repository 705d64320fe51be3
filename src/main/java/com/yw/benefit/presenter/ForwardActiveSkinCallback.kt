/*
 * Passes each ActiveSkin it receives straight to the ActiveListener given at construction, via
 * onActiveSkinB.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener
import com.yw.benefit.entity.common.ActiveSkin

class ForwardActiveSkinCallback(private val view: ActiveListener) : (ActiveSkin) -> Unit {
    override fun invoke(state: ActiveSkin) {
        view.onActiveSkinB(state)
    }
}
