/*
 * Predicate over JsonData<Any> that returns false for every input and never inspects it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object AlwaysFalseFilter : (JsonData<Any>) -> Boolean {
    override fun invoke(it: JsonData<Any>): Boolean {
        return false
    }
}
