/*
 * Does the same forwarding as CategoryTitleListDelivery but targets a CategoryListener: each
 * invoke passes the category title list directly to onCategories.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.CategoryTitle

/**
 * 分类标题数据分发
 *
 * @property view 视图回调
 */
class CategoryTitleListViewDelivery(private val view: ApiCallbacks.CategoryListener) :
    (ArrayList<CategoryTitle>) -> Unit {

    override fun invoke(it: ArrayList<CategoryTitle>) {
        view.onCategories(it)
    }

}
