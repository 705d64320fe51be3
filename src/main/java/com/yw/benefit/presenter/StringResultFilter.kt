/*
 * Returns false for every String JsonData result without looking at it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object StringResultFilter : (JsonData<String>) -> Boolean {
    override fun invoke(res: JsonData<String>) = false
}
