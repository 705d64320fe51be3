/*
 * Function object that forwards a JsonData<String> to the CDKeyListener's onCDKeyDataB, passing
 * the whole wrapper rather than unpacking it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.CDKeyListener
import com.yw.benefit.netreq.load.JsonData

class CDKeyDataBCallback(private val view: CDKeyListener) : (JsonData<String>) -> Unit {
    override fun invoke(it: JsonData<String>) {
        view.onCDKeyDataB(it)
    }
}
