/*
 * Predicate on JsonData<Int> that yields false on each call and ignores its argument.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IntFilterC : (JsonData<Int>) -> Boolean {
    override fun invoke(it: JsonData<Int>): Boolean {
        return false
    }
}
