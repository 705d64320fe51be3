/*
 * Predicate on JsonData<String> that returns false for every input without reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object StringDataFilter : (JsonData<String>) -> Boolean {
    override fun invoke(it: JsonData<String>): Boolean {
        return false
    }
}
