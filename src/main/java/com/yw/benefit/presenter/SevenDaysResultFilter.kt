/*
 * Returns false for every SevenDays JsonData result without reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData

object SevenDaysResultFilter : (JsonData<SevenDays>) -> Boolean {
    override fun invoke(res: JsonData<SevenDays>) = false
}
