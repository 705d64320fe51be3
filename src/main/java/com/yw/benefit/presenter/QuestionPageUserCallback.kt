/*
 * Hands each User it receives, unchanged, to the QuestionPageListener's onUser, with no check in
 * between.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.User

internal class QuestionPageUserCallback(private val view: ApiCallbacks.QuestionPageListener) : (User) -> Unit {
    override fun invoke(user: User) {
        view.onUser(user)
    }
}
