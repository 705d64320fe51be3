/*
 * Predicate over JsonData<Any> that ignores its argument and returns false.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object ObjectDataFalse : (JsonData<Any>) -> Boolean {
    override fun invoke(it: JsonData<Any>) = false
}
