/*
 * Shared Boolean-returning handler for JsonData<Boolean> responses that never reads them.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

internal object StartQuestionDataNotHandled : (JsonData<Boolean>) -> Boolean {
    /**
     * Takes no action on the Boolean response and always reports false.
     */
    override fun invoke(it: JsonData<Boolean>): Boolean {
        return false
    }
}
