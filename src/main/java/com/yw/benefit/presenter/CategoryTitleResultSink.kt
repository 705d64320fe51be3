/*
 * Singleton consumer of JsonData<ArrayList<CategoryTitle>>; invoke does nothing with its argument
 * and just returns Unit.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.CategoryTitle
import com.yw.benefit.netreq.load.JsonData

/**
 * 分类标题结果通道
 */
object CategoryTitleResultSink : (JsonData<ArrayList<CategoryTitle>>) -> Unit {

    override fun invoke(it: JsonData<ArrayList<CategoryTitle>>) {
    }

}
