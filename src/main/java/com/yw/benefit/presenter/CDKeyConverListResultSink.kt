/*
 * Singleton consumer for JsonData<ArrayList<CDKeyConver>>; its invoke body is empty, so passing a
 * response to it changes nothing.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.CDKeyConver
import com.yw.benefit.netreq.load.JsonData

/**
 * CDKEY转换列表数据通道
 */
object CDKeyConverListResultSink : (JsonData<ArrayList<CDKeyConver>>) -> Unit {

    override fun invoke(it: JsonData<ArrayList<CDKeyConver>>) {
    }

}
