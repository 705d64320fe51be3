/*
 * Forwards each ActiveConver it receives, unchanged, to the task listener's onActiveConver, so the
 * listener sees the plain value.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.ActiveConver

class ActiveConverCallback(private val view: ApiCallbacks.ActiveTaskListener) :
    (ActiveConver) -> Unit {
    override fun invoke(p1: ActiveConver) {
        view.onActiveConver(p1)
    }
}
