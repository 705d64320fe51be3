/*
 * Wraps an ActiveTaskListener as an (ArrayList<String>) -> Unit function that forwards each list
 * it receives to onStrings.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

/**
 * 文字列表数据分发
 *
 * @property view 视图回调
 */
class StringListDelivery(private val view: ApiCallbacks.ActiveTaskListener) : (ArrayList<String>) -> Unit {

    override fun invoke(it: ArrayList<String>) {
        view.onStrings(it)
    }

}
