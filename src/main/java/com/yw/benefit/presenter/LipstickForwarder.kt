package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.LipstickListener
import com.yw.benefit.entity.common.LipstickInfo

/**
 * Relays the info to the view without altering it.
 */
private class LipstickForwarder(private val view: LipstickListener) : (LipstickInfo) -> Unit {
    override fun invoke(it: LipstickInfo) = view.onLipstick(it)
}
