/*
 * Forwards each Int status to the held GatherListener by calling onStatusK.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.GatherListener

class ForwardSevenDaysIntCallback(private val view: GatherListener) : (Int) -> Unit {
    override fun invoke(status: Int) {
        view.onStatusK(status)
    }
}
