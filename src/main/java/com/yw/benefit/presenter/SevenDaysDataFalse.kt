/*
 * Predicate over JsonData wrapping an ArrayList of SevenDays that always returns false, whatever
 * it receives.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object SevenDaysDataFalse : (JsonData<ArrayList<SevenDays>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<SevenDays>>) = false
}
