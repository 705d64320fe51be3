/*
 * Extends ResultCallBack for JsonData responses with no-op success hooks and a fail hook that
 * returns false by default.
 */
package com.yw.benefit.netreq.load

import com.yw.benefit.netreq.callback.ResultCallBack

abstract class JsonDataCallBack<T> : ResultCallBack<JsonData<T>>() {

    open fun onSuccess(o: T) {

    }

    open fun onSuccess(data: JsonData<T>) {

    }

    open fun onFail(data: JsonData<T>): Boolean {
        return false
    }
}
