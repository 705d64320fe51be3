package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData

/**
 * 通用结果过滤
 */
class ObjectResultFilter(private val view: ApiCallbacks.TokenListener) :
    (JsonData<Any>) -> Boolean {

    /**
     * Always calls onObjectB with null, then returns false for every result.
     */
    override fun invoke(it: JsonData<Any>): Boolean {
        view.onObjectB(null)
        return false
    }

    /**
     * Gives the same constant false as ObjectResultPredicate, and never reads its input.
     */
    companion object : (JsonData<Any>) -> Boolean {
        override fun invoke(res: JsonData<Any>) = false
    }
}
