/*
 * Singleton consumer of JsonData<UserToken>; its empty invoke ignores the response it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.netreq.load.JsonData

/**
 * 用户Token数据通道
 */
object UserTokenResultSink : (JsonData<UserToken>) -> Unit {

    override fun invoke(it: JsonData<UserToken>) {
    }

}
