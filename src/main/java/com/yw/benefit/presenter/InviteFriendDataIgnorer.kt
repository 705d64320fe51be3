/*
 * Consumer of JsonData of InviteFriendInfo whose invocation does nothing and returns Unit.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.InviteFriendInfo
import com.yw.benefit.netreq.load.JsonData

object InviteFriendDataIgnorer : (JsonData<InviteFriendInfo>) -> Unit {
    override fun invoke(it: JsonData<InviteFriendInfo>) = Unit
}
