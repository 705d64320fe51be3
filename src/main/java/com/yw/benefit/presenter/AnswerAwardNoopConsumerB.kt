/*
 * Consumer of a JsonData<AnswerAward> whose invoke has an empty body and no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

object AnswerAwardNoopConsumerB : Function1<JsonData<AnswerAward>, Unit> {
    override fun invoke(it: JsonData<AnswerAward>) {
    }
}
