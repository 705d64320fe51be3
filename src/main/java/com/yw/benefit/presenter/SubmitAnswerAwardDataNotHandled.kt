/*
 * Shared Boolean-returning handler for JsonData<AnswerAward> responses that never reads them.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.netreq.load.JsonData

internal object SubmitAnswerAwardDataNotHandled : (JsonData<AnswerAward>) -> Boolean {
    /**
     * Takes no action on the award response and always reports false.
     */
    override fun invoke(it: JsonData<AnswerAward>): Boolean {
        return false
    }
}
