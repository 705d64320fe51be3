/*
 * Singleton predicate over JsonData<ArrayList<ConversionInfo>>; invoke reads nothing from the
 * response and returns false for all inputs.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.netreq.load.JsonData

/**
 * 兑换记录结果过滤通道
 */
object ConversionInfoListResultFilter : (JsonData<ArrayList<ConversionInfo>>) -> Boolean {

    override fun invoke(it: JsonData<ArrayList<ConversionInfo>>): Boolean {
        return false
    }

}
