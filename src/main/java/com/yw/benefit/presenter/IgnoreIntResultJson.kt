/*
 * Takes an Int JsonData result and returns with no side effects.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IgnoreIntResultJson : (JsonData<Int>) -> Unit {
    override fun invoke(res: JsonData<Int>) { /* Not used */ }
}
