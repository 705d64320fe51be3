/*
 * Receives an Int JsonData result and performs no work on it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreSkinIntResult : (JsonData<Int>) -> Unit {
    override fun invoke(res: JsonData<Int>) { /* Not used */ }
}
