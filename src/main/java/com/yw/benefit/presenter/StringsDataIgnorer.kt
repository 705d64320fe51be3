/*
 * Consumer of JsonData of a String list that does nothing when invoked.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData
import java.util.ArrayList

object StringsDataIgnorer : (JsonData<ArrayList<String>>) -> Unit {
    override fun invoke(it: JsonData<ArrayList<String>>) = Unit
}
