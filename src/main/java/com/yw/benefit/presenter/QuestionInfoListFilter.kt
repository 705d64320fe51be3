/*
 * Predicate on a JsonData wrapping a QuestionInfo list that returns false for every input and
 * never reads the list.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.QuestionInfo
import com.yw.benefit.netreq.load.JsonData

object QuestionInfoListFilter : (JsonData<ArrayList<QuestionInfo>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<QuestionInfo>>): Boolean {
        return false
    }
}
