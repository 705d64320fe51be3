/*
 * Returns false for every active-skin JsonData result without reading its contents.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.ActiveSkin
import com.yw.benefit.netreq.load.JsonData

object ActiveSkinResultFilter : (JsonData<ActiveSkin>) -> Boolean {
    override fun invoke(res: JsonData<ActiveSkin>) = false
}
