/*
 * Predicate over JsonData<Any> that answers false whatever it receives, leaving its argument
 * unread.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object AlwaysFalseFilterB : (JsonData<Any>) -> Boolean {
    override fun invoke(it: JsonData<Any>): Boolean {
        return false
    }
}
