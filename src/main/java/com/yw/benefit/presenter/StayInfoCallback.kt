/*
 * Delivers each UserStayInfo it receives to the ConfigListener's onUserStayInfo, unchanged and
 * without checking its fields.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.UserStayInfo

internal class StayInfoCallback(private val view: ApiCallbacks.ConfigListener) : (UserStayInfo) -> Unit {
    override fun invoke(stayInfo: UserStayInfo) {
        view.onUserStayInfo(stayInfo)
    }
}
