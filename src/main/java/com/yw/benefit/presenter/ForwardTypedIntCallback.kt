/*
 * Forwards each page Int to onPageResult together with the type fixed at construction, so with
 * type 1, invoking with 3 calls onPageResult(1, 3).
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.QuestionPageListener

class ForwardTypedIntCallback(private val view: QuestionPageListener, private val type: Int) : (Int) -> Unit {
    override fun invoke(page: Int) {
        view.onPageResult(type, page)
    }
}
