/*
 * Delivers a parsed GatherInfo to a GatherListener through onGatherInfo, unchanged, with no checks
 * in between.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.GatherInfo

internal class GatherInfoCallback constructor(private val view: ApiCallbacks.GatherListener) : (GatherInfo) -> Unit {
    override fun invoke(it: GatherInfo) {
        // Hands the GatherInfo to the gather listener exactly as it arrives.
        view.onGatherInfo(it)
    }
}
