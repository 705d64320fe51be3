/*
 * Receives a JsonData<UserStayInfo> and discards it; no listener hears of it and nothing is
 * stored.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.UserStayInfo
import com.yw.benefit.netreq.load.JsonData

internal object IgnoreStayInfoData : (JsonData<UserStayInfo>) -> Unit {
    override fun invoke(data: JsonData<UserStayInfo>) {
    }
}
