/*
 * Consumer for JsonData wrapping an ArrayList of InviteAward; calling it has no effect and returns
 * Unit.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.InviteAward
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object InviteAwardsDataIgnorer : (JsonData<ArrayList<InviteAward>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<InviteAward>>) = Unit
}
