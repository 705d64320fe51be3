/*
 * Returns false for every integer JsonData response, never reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IntJsonDataFilter: (JsonData<Int>)->Boolean {
    override fun invoke(it: JsonData<Int>): Boolean { return false }
}
