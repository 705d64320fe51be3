/*
 * Callback that accepts an integer JsonData and does nothing with it, returning Unit.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IntegerDataIgnorer : (JsonData<Int>) -> Unit {
    override fun invoke(it: JsonData<Int>) = Unit
}
