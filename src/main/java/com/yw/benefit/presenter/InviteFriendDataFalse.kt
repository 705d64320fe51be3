/*
 * Predicate over JsonData of InviteFriendInfo that never inspects its argument and always returns
 * false.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.InviteFriendInfo
import com.yw.benefit.netreq.load.JsonData

object InviteFriendDataFalse : (JsonData<InviteFriendInfo>) -> Boolean {
    override fun invoke(it: JsonData<InviteFriendInfo>) = false
}
