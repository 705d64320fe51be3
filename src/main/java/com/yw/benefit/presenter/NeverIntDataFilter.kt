/*
 * Answers false for any JsonData<Int>, without reading its code or payload.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

internal object NeverIntDataFilter : (JsonData<Int>) -> Boolean {
    override fun invoke(data: JsonData<Int>): Boolean {
        return false
    }
}
