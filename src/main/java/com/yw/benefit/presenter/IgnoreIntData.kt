/*
 * Discards any JsonData<Int> it is given, calling nothing and keeping nothing.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

internal object IgnoreIntData : (JsonData<Int>) -> Unit {
    override fun invoke(jsonData: JsonData<Int>) {
    }
}
