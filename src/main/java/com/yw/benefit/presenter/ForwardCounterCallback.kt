/*
 * Forwards each Int total it receives, unchanged, to the held AnswerCoinListener's onCountChanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.AnswerCoinListener

class ForwardCounterCallback(private val view: AnswerCoinListener) : (Int) -> Unit {
    override fun invoke(total: Int) {
        view.onCountChanged(total)
    }
}
