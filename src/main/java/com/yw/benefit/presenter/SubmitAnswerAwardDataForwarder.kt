/*
 * Routes JsonData<AnswerAward> responses to a QuestionListener set at construction through
 * onAnswerAwardData, one call per response.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

internal class SubmitAnswerAwardDataForwarder constructor(private val view: ApiCallbacks.QuestionListener) : (JsonData<AnswerAward>) -> Unit {
    /**
     * Passes the whole JsonData wrapper to the question listener, not just the award.
     */
    override fun invoke(it: JsonData<AnswerAward>) {
        view.onAnswerAwardData(it)
    }
}
