/*
 * Adapts a CDKeyConverListener into a plain (ArrayList<CDKeyConver>) -> Unit function, so a list
 * result passes straight to the view's onCDKeyConvers unchanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.CDKeyConver

/**
 * CDKEY转换列表数据分发
 *
 * @property view 视图回调
 */
class CDKeyConverListDelivery(private val view: ApiCallbacks.CDKeyConverListener) : (ArrayList<CDKeyConver>) -> Unit {

    override fun invoke(it: ArrayList<CDKeyConver>) {
        view.onCDKeyConvers(it)
    }

}
