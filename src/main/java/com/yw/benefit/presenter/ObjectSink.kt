/*
 * Wraps an ActiveListener as an (Any) -> Unit function; each value goes unchanged to the
 * listener's onObject.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

/**
 * 通用数据通道
 *
 * @property view 视图回调
 */
class ObjectSink(private val view: ApiCallbacks.ActiveListener) : (Any) -> Unit {

    override fun invoke(it: Any) {
        view.onObject(it)
    }

}
