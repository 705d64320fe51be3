/*
 * Accepts a JsonData of Any and does nothing with it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreObjectResult : (JsonData<Any>) -> Unit {
    override fun invoke(res: JsonData<Any>) { /* Not used */ }
}
