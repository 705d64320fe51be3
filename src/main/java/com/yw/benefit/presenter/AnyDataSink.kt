/*
 * Consumer of JsonData<Any> that does nothing with the value it receives.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object AnyDataSink : (JsonData<Any>) -> Unit {
    override fun invoke(it: JsonData<Any>) {
    }
}
