/*
 * Predicate over JsonData of InviteNumInfo that always returns false, whatever it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.InviteNumInfo
import com.yw.benefit.netreq.load.JsonData

object InviteNumDataFalse : (JsonData<InviteNumInfo>) -> Boolean {
    override fun invoke(it: JsonData<InviteNumInfo>) = false
}
