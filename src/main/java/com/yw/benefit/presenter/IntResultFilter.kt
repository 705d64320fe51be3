/*
 * Returns false for each Int JsonData result; its counter argument is never read.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object IntResultFilter : (JsonData<Int>) -> Boolean {
    override fun invoke(counter: JsonData<Int>) = false
}
