/*
 * Passes each received User straight to the RewardListener's onUser, unchanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.User

internal class RewardUserCallback(private val view: ApiCallbacks.RewardListener) : (User) -> Unit {
    override fun invoke(user: User) {
        view.onUser(user)
    }
}
