/*
 * Singleton consumer of JsonData<Int>; invoke has an empty body and ignores its argument.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

/**
 * 值结果通道
 */
object IntegerResultSink : (JsonData<Int>) -> Unit {

    override fun invoke(it: JsonData<Int>) {
    }

}
