/*
 * Returns false for any JsonData of Any, without inspecting the result.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object ObjectResultPredicate : (JsonData<Any>) -> Boolean {
    override fun invoke(res: JsonData<Any>) = false
}
