/*
 * Consumer of JsonData<AnswerAward> whose body is empty, so invoking it has no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

object AnswerAwardSink : (JsonData<AnswerAward>) -> Unit {
    override fun invoke(it: JsonData<AnswerAward>) {
    }
}
