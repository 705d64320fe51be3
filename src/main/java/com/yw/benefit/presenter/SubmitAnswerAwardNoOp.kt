/*
 * Shared do-nothing handler for a single AnswerAward value.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward

internal object SubmitAnswerAwardNoOp : (AnswerAward) -> Unit {
    /**
     * Does nothing with the AnswerAward it receives; the value is dropped.
     */
    override fun invoke(it: AnswerAward) {
    }
}
