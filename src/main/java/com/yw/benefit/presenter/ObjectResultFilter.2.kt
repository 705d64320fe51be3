package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

/**
 * 通用结果过滤
 */
class ObjectResultFilter(private val view: ApiCallbacks.TokenListener) :
    (JsonData<Any?>) -> Boolean {

    /**
     * Always calls onObject with null, then returns false for every result.
     */
    override fun invoke(it: JsonData<Any?>): Boolean {
        view.onObject(null)
        return false
    }

}
