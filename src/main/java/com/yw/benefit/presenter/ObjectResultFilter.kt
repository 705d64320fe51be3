package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

/**
 * Gives the same constant false as ObjectResultPredicate, and never reads its input.
 */
object ObjectResultFilter : (JsonData<Any>) -> Boolean {
    override fun invoke(res: JsonData<Any>) = false
}
