/*
 * Passes each integer status to the reward listener's onStatusI callback unchanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class RewardStatusForwarder(private val view: ApiCallbacks.RewardListener): (Int)->Unit {
    override fun invoke(status: Int) { view.onStatusI(status) }
}
