package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

/**
 * Forwards the reward status unchanged to onStatusG.
 */
internal class RewardStatusCallback(private val view: ApiCallbacks.RewardListener) : (Int) -> Unit {
    override fun invoke(status: Int) {
        view.onStatusG(status)
    }
}
