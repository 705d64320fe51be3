/*
 * A second callback for a JsonData of Any, equally without effect on its argument.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object AnyJsonNoOpSecond : (JsonData<Any>) -> Unit {
    override fun invoke(p1: JsonData<Any>) {

    }
}
