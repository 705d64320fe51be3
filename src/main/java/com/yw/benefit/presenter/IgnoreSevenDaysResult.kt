/*
 * Accepts a SevenDays JsonData result and returns without acting on it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData

object IgnoreSevenDaysResult : (JsonData<SevenDays>) -> Unit {
    override fun invoke(res: JsonData<SevenDays>) { /* Not used */ }
}
