/*
 * Relays any received object to the reward listener's onObjectB as received.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class RewardObjectBForwarder(
    private val view: ApiCallbacks.RewardListener
): (Any)->Unit {
    override fun invoke(it: Any) { view.onObjectB(it) }
}
