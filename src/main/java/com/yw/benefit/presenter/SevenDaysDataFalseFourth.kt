/*
 * File-private predicate over JsonData of a SevenDays list that ignores its input and returns
 * false.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

private object SevenDaysDataFalseFourth : (JsonData<ArrayList<SevenDays>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<SevenDays>>) = false
}
