/*
 * Returns false for every Int JsonData result; the counter argument is never read.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object CountTotalResultFilter : (JsonData<Int>) -> Boolean {
    override fun invoke(counter: JsonData<Int>) = false
}
