/*
 * Takes an Int JsonData result and has no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreCountTotalResult : (JsonData<Int>) -> Unit {
    override fun invoke(res: JsonData<Int>) { /* Not used */ }
}
