/*
 * Singleton predicate on JsonData<Int>; invoke returns false for every value, including zero.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

/**
 * 值结果过滤通道
 */
object IntegerResultFilter : (JsonData<Int>) -> Boolean {

    override fun invoke(it: JsonData<Int>): Boolean {
        return false
    }

}
