package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

/**
 * Discards the response, so no listener hears of it.
 */
internal object IgnoreObjectData : (JsonData<Any?>) -> Unit {
    override fun invoke(jsonData: JsonData<Any?>) {
    }
}
