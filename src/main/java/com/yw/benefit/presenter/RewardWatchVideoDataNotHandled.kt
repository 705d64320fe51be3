/*
 * Shared Boolean-returning handler for JsonData<VideoRewardToast> on the reward path; the response
 * is never read.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.VideoRewardToast
import com.yw.benefit.netreq.load.JsonData

internal object RewardWatchVideoDataNotHandled : (JsonData<VideoRewardToast>) -> Boolean {
    /**
     * Takes no action on the reward response and always reports false.
     */
    override fun invoke(it: JsonData<VideoRewardToast>): Boolean {
        return false
    }
}
