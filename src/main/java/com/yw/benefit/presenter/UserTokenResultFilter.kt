/*
 * Singleton predicate for JsonData<UserToken>; it returns false for every response, whatever the
 * response contains.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.netreq.load.JsonData

/**
 * 用户Token数据过滤通道
 */
object UserTokenResultFilter : (JsonData<UserToken>) -> Boolean {

    override fun invoke(it: JsonData<UserToken>): Boolean {
        return false
    }

}
