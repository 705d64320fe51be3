/*
 * Consumer of JsonData<AnswerCoin> with an empty body, so the value passed in is discarded.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerCoin
import com.yw.benefit.netreq.load.JsonData

object AnswerCoinSink : (JsonData<AnswerCoin>) -> Unit {
    override fun invoke(it: JsonData<AnswerCoin>) {
    }
}
