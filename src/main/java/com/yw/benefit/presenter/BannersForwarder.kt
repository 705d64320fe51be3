/*
 * Passes each unwrapped banner list straight to the reward listener's onBanners, with no filtering
 * or checks.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.BannerInfo

class BannersForwarder(
    private val view: ApiCallbacks.RewardListener
): (ArrayList<BannerInfo>)->Unit {
    override fun invoke(it: ArrayList<BannerInfo>) { view.onBanners(it) }
}
