/*
 * Consumer of JsonData<Int> whose empty body discards each value passed in.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IntSink : (JsonData<Int>) -> Unit {
    override fun invoke(it: JsonData<Int>) {
    }
}
