/*
 * A third handler for a JsonData of Any, returning false for every input.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object AnyJsonNotHandledThird : (JsonData<Any>) -> Boolean {
    override fun invoke(p1: JsonData<Any>) = false
}
