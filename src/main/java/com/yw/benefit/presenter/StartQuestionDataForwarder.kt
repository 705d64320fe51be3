/*
 * Routes JsonData<Boolean> responses to a QuestionListener set at construction, one listener call
 * per response.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

internal class StartQuestionDataForwarder constructor(private val view: ApiCallbacks.QuestionListener) : (JsonData<Boolean>) -> Unit {
    override fun invoke(it: JsonData<Boolean>) {
        // Passes the whole JsonData wrapper, code included, to onBooleanData.
        view.onBooleanData(it)
    }
}
