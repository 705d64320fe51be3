/*
 * Predicate over JsonData of a SevenDays list, the same in behaviour as SevenDaysDataFalse: always
 * false.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object SevenDaysDataFalseSecond : (JsonData<ArrayList<SevenDays>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<SevenDays>>) = false
}
