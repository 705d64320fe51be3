/*
 * Hands every banner list it is invoked with, as the same list object, to the held
 * ActiveTaskListener's onBanners.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveTaskListener
import com.yw.benefit.entity.common.BannerInfo

class ForwardBannerListCallback(private val view: ActiveTaskListener) : (ArrayList<BannerInfo>) -> Unit {
    override fun invoke(banners: ArrayList<BannerInfo>) {
        view.onBanners(banners)
    }
}
