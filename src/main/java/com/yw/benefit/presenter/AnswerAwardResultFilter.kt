/*
 * Singleton predicate for JsonData<AnswerAward> that can be used where a Boolean test is expected;
 * it answers false for any input.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

/**
 * 答题奖励结果过滤通道
 */
object AnswerAwardResultFilter : (JsonData<AnswerAward>) -> Boolean {

    override fun invoke(it: JsonData<AnswerAward>): Boolean {
        return false
    }

}
