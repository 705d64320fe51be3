/*
 * Returns false for every banner-list response without reading it; one stateless singleton serves
 * all callers.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.BannerInfo
import com.yw.benefit.netreq.load.JsonData

object BannersDataFilter: (JsonData<ArrayList<BannerInfo>>)->Boolean {
    override fun invoke(it: JsonData<ArrayList<BannerInfo>>): Boolean { return false }
}
