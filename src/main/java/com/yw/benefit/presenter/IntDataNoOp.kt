/*
 * Shared handler for JsonData<Int> responses whose body is empty.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

/**
 * Does nothing with the JsonData<Int> it receives; the result is dropped.
 */
internal object IntDataNoOp : (JsonData<Int>) -> Unit {
    override fun invoke(it: JsonData<Int>) {
    }
}
