/*
 * Singleton consumer for JsonData<Question>; calling invoke has no effect because its body is
 * empty.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.Question
import com.yw.benefit.netreq.load.JsonData

/**
 * 问题数据通道
 */
object QuestionResultSink : (JsonData<Question>) -> Unit {

    override fun invoke(it: JsonData<Question>) {
    }

}
