/*
 * Further consumer of JsonData of a SevenDays list that does nothing and returns Unit.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object SevenDaysDataIgnorerThird : (JsonData<ArrayList<SevenDays>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<SevenDays>>) = Unit
}
