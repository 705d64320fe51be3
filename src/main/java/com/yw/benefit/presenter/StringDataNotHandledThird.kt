/*
 * A third handler for a JsonData string, returning false for every input.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object StringDataNotHandledThird : (JsonData<String>) -> Boolean {
    override fun invoke(p1: JsonData<String>) = false
}
