/*
 * Base callback that receives one final ResultState; its default does nothing.
 */
package com.yw.benefit.netreq.callback

/**
 * description: 网络请求状态
 */
open class ResultCallBack<R> {

    open fun onCompleted(state: ResultState) {

    }
}
