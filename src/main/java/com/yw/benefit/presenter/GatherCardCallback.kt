/*
 * Forwards each GatherCard it receives, unchanged, to the gather listener's onGatherCard, adapting
 * the listener to a function type.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.GatherCard

class GatherCardCallback(private val view: ApiCallbacks.GatherListener) :
    (GatherCard) -> Unit {
    override fun invoke(p1: GatherCard) {
        view.onGatherCard(p1)
    }
}
