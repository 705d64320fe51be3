/*
 * Ignores each JsonData<User> passed in, so no listener is notified of the result.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.User
import com.yw.benefit.netreq.load.JsonData

internal object IgnoreUserListenerData : (JsonData<User>) -> Unit {
    override fun invoke(jsonData: JsonData<User>) {
    }
}
