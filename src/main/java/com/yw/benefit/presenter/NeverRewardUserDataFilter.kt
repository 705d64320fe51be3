/*
 * Gives false for any JsonData<User> reward response, ignoring both its code and its payload.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.User
import com.yw.benefit.netreq.load.JsonData

internal object NeverRewardUserDataFilter : (JsonData<User>) -> Boolean {
    override fun invoke(data: JsonData<User>): Boolean {
        return false
    }
}
