/*
 * Callback for a JsonData of Any that ignores its argument and has no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object AnyJsonNoOp : (JsonData<Any>) -> Unit {
    override fun invoke(p1: JsonData<Any>) {

    }
}
