/*
 * Function object that relays each Int it receives, unchanged, to the QuestionPageListener's
 * onStatusC method.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.QuestionPageListener

class QuestionPageStatusCallback(private val view: QuestionPageListener) : (Int) -> Unit {
    override fun invoke(it: Int) {
        view.onStatusC(it)
    }
}
