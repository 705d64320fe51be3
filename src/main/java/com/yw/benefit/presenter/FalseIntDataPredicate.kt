/*
 * Answers false for every JsonData<Int>, whatever its code or payload holds.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

internal object FalseIntDataPredicate : (JsonData<Int>) -> Boolean {
    override fun invoke(data: JsonData<Int>): Boolean {
        return false
    }
}
