/*
 * Returns false for each Int JsonData result, leaving its value unread.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object SkinIntResultFilter : (JsonData<Int>) -> Boolean {
    override fun invoke(res: JsonData<Int>) = false
}
