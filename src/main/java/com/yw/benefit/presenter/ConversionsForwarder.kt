/*
 * Sends each conversion list to the listener's onConversions together with the page number fixed
 * at construction, so each instance reports one page.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.ConversionInfo

class ConversionsForwarder(
    private val view: ApiCallbacks.ConversionListener,
    private val page: Int
): (ArrayList<ConversionInfo>)->Unit {
    override fun invoke(it: ArrayList<ConversionInfo>) { view.onConversions(page, it) }
}
