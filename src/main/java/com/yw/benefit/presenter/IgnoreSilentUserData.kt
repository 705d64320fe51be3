/*
 * Accepts a JsonData<User> and returns at once, ignoring both its code and its payload.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.User
import com.yw.benefit.netreq.load.JsonData

internal object IgnoreSilentUserData : (JsonData<User>) -> Unit {
    override fun invoke(jsonData: JsonData<User>) {
    }
}
