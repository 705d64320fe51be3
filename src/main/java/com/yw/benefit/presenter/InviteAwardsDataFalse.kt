/*
 * Predicate for JsonData wrapping an ArrayList of InviteAward that disregards its input and always
 * yields false.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.InviteAward
import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object InviteAwardsDataFalse : (JsonData<ArrayList<InviteAward>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<InviteAward>>) = false
}
