package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

/**
 * Forwards the status unchanged to onStatusG.
 */
internal class QuestionStatusCallback(private val view: ApiCallbacks.QuestionListener) : (Int) -> Unit {
    override fun invoke(status: Int) {
        view.onStatusG(status)
    }
}
