/*
 * Forwards each User it receives, unchanged, to the UserListener's onUser.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.User

internal class UserCallback(private val view: ApiCallbacks.UserListener) : (User) -> Unit {
    override fun invoke(user: User) {
        view.onUser(user)
    }
}
