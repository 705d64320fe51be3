/*
 * Singleton predicate for JsonData<ArrayList<CategoryTitle>>; every call returns false without
 * inspecting the wrapped list.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.CategoryTitle
import com.yw.benefit.netreq.load.JsonData

/**
 * 分类标题过滤通道
 */
object CategoryTitleResultFilter : (JsonData<ArrayList<CategoryTitle>>) -> Boolean {

    override fun invoke(it: JsonData<ArrayList<CategoryTitle>>): Boolean {
        return false
    }

}
