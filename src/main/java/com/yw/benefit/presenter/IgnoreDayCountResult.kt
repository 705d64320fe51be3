/*
 * Receives an Int JsonData result and does nothing with it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreDayCountResult : (JsonData<Int>) -> Unit {
    override fun invoke(res: JsonData<Int>) { /* Not used */ }
}
