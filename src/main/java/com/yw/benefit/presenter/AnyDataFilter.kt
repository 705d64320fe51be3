/*
 * Predicate on JsonData<Any> whose every call returns false, regardless of the contents.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object AnyDataFilter : (JsonData<Any>) -> Boolean {
    override fun invoke(it: JsonData<Any>): Boolean {
        return false
    }
}
