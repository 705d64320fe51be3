/*
 * Wraps an ActiveListener as an (ArrayList<CategoryTitle>) -> Unit function; each call forwards
 * the given list, unchanged, to the listener's onCategories.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.CategoryTitle

/**
 * 分类标题数据分发
 *
 * @property view 视图回调
 */
class CategoryTitleListDelivery(private val view: ApiCallbacks.ActiveListener) :
    (ArrayList<CategoryTitle>) -> Unit {

    override fun invoke(it: ArrayList<CategoryTitle>) {
        view.onCategories(it)
    }

}
