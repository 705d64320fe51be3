/*
 * Forwards each Int it receives to the held AnswerCoinListener as onProgressChanged, not
 * onCountChanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.AnswerCoinListener

class ForwardCounterResetCallback(private val view: AnswerCoinListener) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        view.onProgressChanged(progress)
    }
}
