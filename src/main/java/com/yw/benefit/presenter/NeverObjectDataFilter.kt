/*
 * Gives false for every JsonData<Any>, never looking at its contents.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

internal object NeverObjectDataFilter : (JsonData<Any>) -> Boolean {
    override fun invoke(data: JsonData<Any>): Boolean {
        return false
    }
}
