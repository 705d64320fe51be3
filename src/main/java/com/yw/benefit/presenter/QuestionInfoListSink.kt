/*
 * Consumer of a bare QuestionInfo list, not wrapped in JsonData, that discards it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.QuestionInfo

object QuestionInfoListSink : (ArrayList<QuestionInfo>) -> Unit {
    override fun invoke(it: ArrayList<QuestionInfo>) {
    }
}
