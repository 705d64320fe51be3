/*
 * File-private consumer of JsonData of a SevenDays list that discards its argument and returns
 * Unit.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

private object SevenDaysDataIgnorerFourth : (JsonData<ArrayList<SevenDays>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<SevenDays>>) = Unit
}
