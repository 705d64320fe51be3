/*
 * Forwards any object it is invoked with to the held RewardListener's onObjectC.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.RewardListener

class ForwardItemCallback(private val view: RewardListener) : (Any) -> Unit {
    override fun invoke(item: Any) {
        view.onObjectC(item)
    }
}
