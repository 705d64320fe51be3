/*
 * Consumer of JsonData of InviteNumInfo that discards its argument and returns Unit.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.InviteNumInfo
import com.yw.benefit.netreq.load.JsonData

object InviteNumDataIgnorer : (JsonData<InviteNumInfo>) -> Unit {
    override fun invoke(it: JsonData<InviteNumInfo>) = Unit
}
