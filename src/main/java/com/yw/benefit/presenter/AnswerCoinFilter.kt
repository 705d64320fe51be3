/*
 * Predicate on JsonData<AnswerCoin> that yields false on every call and ignores the wrapped coin
 * data.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerCoin
import com.yw.benefit.netreq.load.JsonData

object AnswerCoinFilter : (JsonData<AnswerCoin>) -> Boolean {
    override fun invoke(it: JsonData<AnswerCoin>): Boolean {
        return false
    }
}
