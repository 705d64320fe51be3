/*
 * Singleton predicate over JsonData<Question>; invoke returns false whatever the question response
 * holds.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.Question
import com.yw.benefit.netreq.load.JsonData

/**
 * 问题数据过滤通道
 */
object QuestionResultFilter : (JsonData<Question>) -> Boolean {

    override fun invoke(it: JsonData<Question>): Boolean {
        return false
    }

}
