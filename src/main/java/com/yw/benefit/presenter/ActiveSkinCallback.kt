/*
 * Forwards each ActiveSkin it receives, unchanged, to the listener's onActiveSkin, adapting the
 * listener to a plain function type.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.ActiveSkin

class ActiveSkinCallback(private val view: ApiCallbacks.ActiveListener) :
    (ActiveSkin) -> Unit {
    override fun invoke(p1: ActiveSkin) {
        view.onActiveSkin(p1)
    }
}
