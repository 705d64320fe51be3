/*
 * Wraps a ConfigListener as a (UserToken) -> Unit function; each token object it receives goes
 * directly to onUserToken.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.UserToken

/**
 * 用户Token数据分发
 *
 * @property view 视图回调
 */
class UserTokenDelivery(private val view: ApiCallbacks.ConfigListener) : (UserToken) -> Unit {

    override fun invoke(it: UserToken) {
        view.onUserToken(it)
    }

}
