/*
 * Accepts an Int JsonData result and performs no action.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreCountResult : (JsonData<Int>) -> Unit {
    override fun invoke(res: JsonData<Int>) { /* Not used */ }
}
