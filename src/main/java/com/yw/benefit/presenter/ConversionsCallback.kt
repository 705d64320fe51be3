/*
 * Forwards a list of ConversionInfo to the conversion listener's onConversions, pairing it with
 * the page number fixed when this callback was built.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.ConversionInfo

class ConversionsCallback(private val view: ApiCallbacks.ConversionListener, private val page: Int) :
    (ArrayList<ConversionInfo>) -> Unit {
    override fun invoke(p1: ArrayList<ConversionInfo>) {
        view.onConversions(page, p1)
    }
}
