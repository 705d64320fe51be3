/*
 * Callback for a JsonData string response that ignores its argument entirely.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object StringDataNoOp : (JsonData<String>) -> Unit {
    override fun invoke(p1: JsonData<String>) {

    }
}
