/*
 * Accepts a JsonData of AdCode lists and takes no action with it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AdCode
import com.yw.benefit.netreq.load.JsonData

object IgnoreAdCodeResult : (JsonData<ArrayList<AdCode>>) -> Unit {
    override fun invoke(res: JsonData<ArrayList<AdCode>>) { /* Not used */ }
}
