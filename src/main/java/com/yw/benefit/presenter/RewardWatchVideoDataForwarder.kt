/*
 * Routes video reward responses to a RewardListener set at construction; each
 * JsonData<VideoRewardToast> reaches onVideoReward as is.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.VideoRewardToast
import com.yw.benefit.netreq.load.JsonData

internal class RewardWatchVideoDataForwarder constructor(private val view: ApiCallbacks.RewardListener) : (JsonData<VideoRewardToast>) -> Unit {
    override fun invoke(it: JsonData<VideoRewardToast>) {
        // Passes the whole JsonData wrapper to the reward listener's onVideoReward.
        view.onVideoReward(it)
    }
}
