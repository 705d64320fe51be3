/*
 * Passes each received User straight to the ActiveListener's onUser and does nothing else.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.User

internal class ActiveUserCallback(private val view: ApiCallbacks.ActiveListener) : (User) -> Unit {
    override fun invoke(user: User) {
        view.onUser(user)
    }
}
