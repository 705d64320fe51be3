/*
 * Singleton consumer for JsonData<ArrayList<ConversionInfo>>; its empty invoke discards whatever
 * response it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.netreq.load.JsonData

/**
 * 兑换记录结果通道
 */
object ConversionInfoListResultSink : (JsonData<ArrayList<ConversionInfo>>) -> Unit {

    override fun invoke(it: JsonData<ArrayList<ConversionInfo>>) {
    }

}
