/*
 * Accepts any JsonData response and discards it without reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreObjectDataB: (JsonData<Any>) -> Unit {
    override fun invoke(it: JsonData<Any>) {}
}
