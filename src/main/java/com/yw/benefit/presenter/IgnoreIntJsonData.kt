/*
 * Accepts an integer JsonData response and does nothing with it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreIntJsonData: (JsonData<Int>)->Unit {
    override fun invoke(it: JsonData<Int>) {}
}
