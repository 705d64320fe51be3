/*
 * Stores a received UserToken's token and user id through CommonInfo, then runs the retryApi
 * callback that was supplied at construction.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.UserToken
import com.yw.benefit.utils.CommonInfo

/**
 * 用户Token数据保存
 *
 * @property retryApi 重试接口
 */
class UserTokenSaver(private val retryApi: () -> Unit) : (UserToken) -> Unit {

    override fun invoke(it: UserToken) {
        CommonInfo.saveUserToken(it.token)
        CommonInfo.saveUserId("${it.userId}")
        // This call comes after both saves, so whatever retryApi triggers runs only once the token
        // and id have been stored.
        retryApi()
    }

}
