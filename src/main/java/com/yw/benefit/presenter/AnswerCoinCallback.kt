/*
 * Function object that passes each received AnswerCoin to the onAnswerCoin method of the
 * AnswerCoinListener given at construction.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.AnswerCoinListener
import com.yw.benefit.entity.common.AnswerCoin

class AnswerCoinCallback (private val view: AnswerCoinListener) : (AnswerCoin) -> Unit {
    override fun invoke(it: AnswerCoin) {
        view.onAnswerCoin(it)
    }
}
