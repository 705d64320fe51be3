/*
 * Accepts a banner-list JsonData result and takes no action on it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.BannerInfo
import com.yw.benefit.netreq.load.JsonData

object IgnoreBannerListResult : (JsonData<ArrayList<BannerInfo>>) -> Unit {
    override fun invoke(res: JsonData<ArrayList<BannerInfo>>) { /* Not used */ }
}
