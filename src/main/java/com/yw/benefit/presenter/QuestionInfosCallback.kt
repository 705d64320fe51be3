/*
 * Function object that forwards each JsonData of QuestionInfo entries to the QuestionPageListener,
 * tagged with a type fixed at construction.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.QuestionPageListener
import com.yw.benefit.entity.common.QuestionInfo
import com.yw.benefit.netreq.load.JsonData

class QuestionInfosCallback(private val view: QuestionPageListener, private val type: Int)
    : (JsonData<ArrayList<QuestionInfo>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<QuestionInfo>>) {
        // The stored type goes first, ahead of the response, on every call.
        view.onQuestionInfos(type, it)
    }
}
