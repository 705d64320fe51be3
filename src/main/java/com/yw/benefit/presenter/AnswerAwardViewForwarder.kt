/*
 * Adapts an ActiveTaskListener into a plain function, so each AnswerAward passed in goes straight
 * to its onAnswerAward callback.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AnswerAward

class AnswerAwardViewForwarder(
    private val view: ApiCallbacks.ActiveTaskListener
) : Function1<AnswerAward, Unit> {
    override fun invoke(it: AnswerAward) {
        view.onAnswerAward(it)
    }
}
