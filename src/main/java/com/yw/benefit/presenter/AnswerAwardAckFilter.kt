/*
 * Singleton predicate over JsonData<AnswerAward> responses; invoke returns false for every input
 * without reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

/**
 * 答题奖励过滤通道
 */
object AnswerAwardAckFilter : (JsonData<AnswerAward>) -> Boolean {

    override fun invoke(it: JsonData<AnswerAward>): Boolean {
        return false
    }

}
