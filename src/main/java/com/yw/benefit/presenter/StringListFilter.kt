/*
 * Predicate on JsonData holding a string list that returns false on every call.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object StringListFilter : (JsonData<ArrayList<String>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<String>>): Boolean {
        return false
    }
}
