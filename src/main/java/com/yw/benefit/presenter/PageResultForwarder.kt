package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.LipstickListener

/**
 * type is bound once here and sent ahead of each received value.
 */
private class PageResultForwarder(private val view: LipstickListener,
                                  private val type: Int) : (Int) -> Unit {
    override fun invoke(it: Int) = view.onPageResult(type, it)
}
