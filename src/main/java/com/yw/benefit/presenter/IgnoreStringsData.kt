/*
 * Accepts a string-list JsonData response and does nothing with it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreStringsData: (JsonData<ArrayList<String>>)->Unit {
    override fun invoke(it: JsonData<ArrayList<String>>) {}
}
