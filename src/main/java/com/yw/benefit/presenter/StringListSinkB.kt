/*
 * Consumer of JsonData holding a string list that does nothing with it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object StringListSinkB : (JsonData<ArrayList<String>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<String>>) {
    }
}
