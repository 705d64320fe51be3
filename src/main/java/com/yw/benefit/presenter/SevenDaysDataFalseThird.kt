/*
 * Another predicate over JsonData of a SevenDays list that always returns false, regardless of
 * input.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object SevenDaysDataFalseThird : (JsonData<ArrayList<SevenDays>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<SevenDays>>) = false
}
