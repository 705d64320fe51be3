/*
 * Returns false for every Int JsonData result without reading its value.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object CountResultFilter : (JsonData<Int>) -> Boolean {
    override fun invoke(res: JsonData<Int>) = false
}
