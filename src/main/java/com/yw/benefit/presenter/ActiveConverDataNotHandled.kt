/*
 * Handler for an ActiveConver JsonData response that returns false for every input it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ActiveConver
import com.yw.benefit.netreq.load.JsonData

object ActiveConverDataNotHandled : (JsonData<ActiveConver>) -> Boolean {
    override fun invoke(p1: JsonData<ActiveConver>) = false
}
