/*
 * Singleton predicate over JsonData holding a nullable string list; it returns false whether that
 * list is null or not.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

/**
 * 字符串列表数据结果过滤通道
 */
object StringListResultFilter : (JsonData<ArrayList<String>?>) -> Boolean {

    override fun invoke(it: JsonData<ArrayList<String>?>): Boolean {
        return false
    }

}
