/*
 * Predicate on a JsonData holding an AnswerAward that returns false for any input without reading
 * it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

object AnswerAwardFilter : (JsonData<AnswerAward>) -> Boolean {
    override fun invoke(it: JsonData<AnswerAward>): Boolean {
        return false
    }
}
