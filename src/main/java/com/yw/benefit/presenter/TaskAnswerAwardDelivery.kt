/*
 * Adapts a TaskListener into an (AnswerAward) -> Unit function; each call passes the award
 * unchanged to the listener's onAnswerAward.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AnswerAward

/**
 * 答题奖励数据分发
 *
 * @property view 视图回调
 */
class TaskAnswerAwardDelivery(private val view: ApiCallbacks.TaskListener) : (AnswerAward) -> Unit {

    override fun invoke(it: AnswerAward) {
        view.onAnswerAward(it)
    }

}
