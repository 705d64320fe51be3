/*
 * Consumer of JsonData<Int> that does nothing with the value it receives.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IntSinkB : (JsonData<Int>) -> Unit {
    override fun invoke(it: JsonData<Int>) {
    }
}
