package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

/**
 * 值数据分发
 *
 * @property view 视图回调
 */
class IntValueDelivery(private val view: ApiCallbacks.ActiveTaskListener) : (Int) -> Unit {

    /**
     * The value goes to the listener's onErrorE, not to a value callback.
     */
    override fun invoke(it: Int) {
        view.onErrorE(it)
    }

}
