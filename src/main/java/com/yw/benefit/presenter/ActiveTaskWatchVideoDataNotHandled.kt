/*
 * A shared function object that takes a JsonData<Any> and returns false without reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

internal object ActiveTaskWatchVideoDataNotHandled : (JsonData<Any>) -> Boolean {
    /**
     * Takes no action on the response and always reports false to the caller.
     */
    override fun invoke(it: JsonData<Any>): Boolean {
        return false
    }
}
