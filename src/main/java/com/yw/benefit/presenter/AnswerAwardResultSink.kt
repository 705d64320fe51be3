/*
 * Singleton function object taking JsonData<AnswerAward>; invoke has an empty body, so calling it
 * has no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

/**
 * 答题奖励结果通道
 */
object AnswerAwardResultSink : (JsonData<AnswerAward>) -> Unit {

    override fun invoke(it: JsonData<AnswerAward>) {
    }

}
