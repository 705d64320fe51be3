/*
 * Delivers a received User to the ConversionListener through onUser, with no check or change in
 * between.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.User

internal class ConversionUserCallback(private val view: ApiCallbacks.ConversionListener) : (User) -> Unit {
    override fun invoke(user: User) {
        view.onUser(user)
    }
}
