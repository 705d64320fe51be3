/*
 * Returns false for every string-list JsonData response, never reading it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object StringsDataFilter: (JsonData<ArrayList<String>>)->Boolean {
    override fun invoke(it: JsonData<ArrayList<String>>): Boolean { return false }
}
