/*
 * Consumer of JsonData wrapping an ArrayList of SevenDays; invoking it has no effect at all.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object SevenDaysDataIgnorer : (JsonData<ArrayList<SevenDays>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<SevenDays>>) = Unit
}
