/*
 * Forwards each JsonData string response, unchanged, to the CD key listener's onCDKeyData,
 * adapting it to a function type.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

class CDKeyDataCallback(private val view: ApiCallbacks.CDKeyListener) :
    (JsonData<String>) -> Unit {
    override fun invoke(p1: JsonData<String>) {
        view.onCDKeyData(p1)
    }
}
