/*
 * Routes video reward responses to a ConversionListener fixed at construction; every
 * JsonData<VideoRewardToast> reaches it unchanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.entity.common.VideoRewardToast

internal class ConversionWatchVideoDataForwarder constructor(private val view: ApiCallbacks.ConversionListener) : (JsonData<VideoRewardToast>) -> Unit {
    override fun invoke(it: JsonData<VideoRewardToast>) {
        // Same forwarding as the RewardListener case, here to the ConversionListener's
        // onVideoReward.
        view.onVideoReward(it)
    }
}
