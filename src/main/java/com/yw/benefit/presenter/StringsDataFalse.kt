/*
 * Predicate over JsonData of a String list that always returns false.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object StringsDataFalse : (JsonData<ArrayList<String>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<String>>) = false
}
