/*
 * Predicate over a JsonData<AnswerAward> that returns false for every input it gets.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

object AnswerAwardFalseFilter : Function1<JsonData<AnswerAward>, Boolean> {
    override fun invoke(it: JsonData<AnswerAward>): Boolean {
        return false
    }
}
