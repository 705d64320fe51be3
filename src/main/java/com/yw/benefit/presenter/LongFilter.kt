/*
 * Predicate on JsonData<Long> that returns false for every input without reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object LongFilter : (JsonData<Long>) -> Boolean {
    override fun invoke(it: JsonData<Long>): Boolean {
        return false
    }
}
