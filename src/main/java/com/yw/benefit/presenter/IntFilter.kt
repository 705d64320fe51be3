/*
 * Predicate on JsonData<Int> that returns false for every input without reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IntFilter : (JsonData<Int>) -> Boolean {
    override fun invoke(it: JsonData<Int>): Boolean {
        return false
    }
}
