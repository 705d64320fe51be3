/*
 * Hands each User it receives, unchanged, to the ActiveTaskListener's onUser, keeping no state of
 * its own.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.User

internal class ActiveTaskUserCallback(private val view: ApiCallbacks.ActiveTaskListener) : (User) -> Unit {
    override fun invoke(user: User) {
        view.onUser(user)
    }
}
