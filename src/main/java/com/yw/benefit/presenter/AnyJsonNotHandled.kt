/*
 * Handler for a JsonData of Any that returns false for every input.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object AnyJsonNotHandled : (JsonData<Any>) -> Boolean {
    override fun invoke(p1: JsonData<Any>) = false
}
