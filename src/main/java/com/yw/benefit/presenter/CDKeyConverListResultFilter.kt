/*
 * Singleton predicate over JsonData<ArrayList<CDKeyConver>>; invoke ignores both the wrapper and
 * the list and yields false every time.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.CDKeyConver
import com.yw.benefit.netreq.load.JsonData

/**
 * CDKEY转换列表数据过滤通道
 */
object CDKeyConverListResultFilter : (JsonData<ArrayList<CDKeyConver>>) -> Boolean {

    override fun invoke(it: JsonData<ArrayList<CDKeyConver>>): Boolean {
        return false
    }

}
