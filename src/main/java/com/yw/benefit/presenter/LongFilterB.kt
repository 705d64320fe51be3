/*
 * Predicate on JsonData<Long> that answers false whatever value it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object LongFilterB : (JsonData<Long>) -> Boolean {
    override fun invoke(it: JsonData<Long>): Boolean {
        return false
    }
}
