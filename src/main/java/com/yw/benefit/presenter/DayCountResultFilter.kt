/*
 * Returns false for any Int JsonData result, leaving the value unread.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object DayCountResultFilter : (JsonData<Int>) -> Boolean {
    override fun invoke(res: JsonData<Int>) = false
}
