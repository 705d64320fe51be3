/*
 * Accepts a banner-list JsonData response and discards it; the singleton holds no state.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.BannerInfo
import com.yw.benefit.netreq.load.JsonData

object IgnoreBannersData: (JsonData<ArrayList<BannerInfo>>)->Unit {
    override fun invoke(it: JsonData<ArrayList<BannerInfo>>) {}
}
