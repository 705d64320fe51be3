/*
 * Returns false for every conversion-list response, never inspecting its contents; a single
 * stateless object serves all callers.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.netreq.load.JsonData

object ConversionsDataFilter: (JsonData<ArrayList<ConversionInfo>>)->Boolean {
    override fun invoke(it: JsonData<ArrayList<ConversionInfo>>): Boolean { return false }
}
