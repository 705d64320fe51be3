package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

/**
 * Forwards the status unchanged to the listener's onStatusG.
 */
internal class ActiveStatusCallback(private val view: ApiCallbacks.ActiveListener) : (Int) -> Unit {
    override fun invoke(status: Int) {
        view.onStatusG(status)
    }
}
