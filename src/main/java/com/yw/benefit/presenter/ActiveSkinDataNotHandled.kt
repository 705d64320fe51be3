/*
 * Handler for an ActiveSkin JsonData response that returns false for every input it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ActiveSkin
import com.yw.benefit.netreq.load.JsonData

object ActiveSkinDataNotHandled : (JsonData<ActiveSkin>) -> Boolean {
    override fun invoke(p1: JsonData<ActiveSkin>) = false
}
