package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

/**
 * Forwards the status unchanged to onQuestionStatus.
 */
internal class QuestionStatusCallback(private val view: ApiCallbacks.QuestionListener) : (Int) -> Unit {
    override fun invoke(status: Int) {
        view.onQuestionStatus(status)
    }
}
