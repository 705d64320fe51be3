/*
 * Predicate over an integer JsonData that ignores its argument and always returns false.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IntegerDataFalse : (JsonData<Int>) -> Boolean {
    override fun invoke(it: JsonData<Int>) = false
}
