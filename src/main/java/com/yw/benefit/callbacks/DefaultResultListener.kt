package com.yw.benefit.callbacks

import com.yw.benefit.base.ResultCallback
import com.yw.benefit.netreq.callback.ResultState

/**
 * 请求结果回调的默认空实现
 */

open class DefaultResultListener : ResultCallback {

    /**
     * @param state 请求的结果数据
     *
     */
    override fun onResult(state: ResultState, initiative: Boolean) {}
}
