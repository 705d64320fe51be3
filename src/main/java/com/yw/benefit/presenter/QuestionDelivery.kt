/*
 * Adapts a QuestionListener into a (Question) -> Unit function; every call forwards the question
 * to onQuestion as it is.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.Question

/**
 * 问题数据分发
 *
 * @property view 视图回调
 */
class QuestionDelivery(private val view: ApiCallbacks.QuestionListener) : (Question) -> Unit {

    override fun invoke(it: Question) {
        view.onQuestion(it)
    }

}
