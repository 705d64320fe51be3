/*
 * Forwards each Int code to the held RewardListener by calling onErrorE.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.RewardListener

class ForwardItemIntCallback(private val view: RewardListener) : (Int) -> Unit {
    override fun invoke(code: Int) {
        view.onErrorE(code)
    }
}
