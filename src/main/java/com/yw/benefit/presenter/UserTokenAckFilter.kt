/*
 * Singleton predicate over JsonData<UserToken>; invoke never reads the token and returns false for
 * every input.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.netreq.load.JsonData

/**
 * 用户Token结果过滤通道
 */
object UserTokenAckFilter : (JsonData<UserToken>) -> Boolean {

    override fun invoke(it: JsonData<UserToken>): Boolean {
        return false
    }

}
