/*
 * Forwards the whole JsonData<Int> envelope, not only its payload, to the GatherListener's
 * onIntegerData, so the listener sees every field.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

internal class GatherIntDataCallback(
    private val view: ApiCallbacks.GatherListener
) : (JsonData<Int>) -> Unit {
    override fun invoke(jsonData: JsonData<Int>) {
        view.onIntegerData(jsonData)
    }
}
