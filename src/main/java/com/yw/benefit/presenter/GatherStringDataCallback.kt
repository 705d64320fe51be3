/*
 * Passes each JsonData string response to the gather listener's onStringData together with the
 * card id fixed when this callback was built.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

class GatherStringDataCallback(private val view: ApiCallbacks.GatherListener, private val cardId: String) :
    (JsonData<String>) -> Unit {
    override fun invoke(p1: JsonData<String>) {
        view.onStringData(p1, cardId)
    }
}
