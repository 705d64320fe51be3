/*
 * Consumer of JsonData of a SevenDays list, the same in behaviour as SevenDaysDataIgnorer: it does
 * nothing.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object SevenDaysDataIgnorerSecond : (JsonData<ArrayList<SevenDays>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<SevenDays>>) = Unit
}
