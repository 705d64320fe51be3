/*
 * Returns false for every banner-list JsonData result, never looking at its list.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.BannerInfo
import com.yw.benefit.netreq.load.JsonData

object BannerListResultFilter : (JsonData<ArrayList<BannerInfo>>) -> Boolean {
    override fun invoke(res: JsonData<ArrayList<BannerInfo>>) = false
}
