/*
 * Consumer of JsonData holding a string list whose empty body discards it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object StringListSink : (JsonData<ArrayList<String>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<String>>) {
    }
}
