/*
 * Routes video reward responses to an ActiveListener: each JsonData<VideoRewardToast> this
 * function object receives goes straight to onVideoReward, with no checks or changes.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.entity.common.VideoRewardToast

internal class ActiveWatchVideoDataForwarder constructor(private val view: ApiCallbacks.ActiveListener) : (JsonData<VideoRewardToast>) -> Unit {
    override fun invoke(it: JsonData<VideoRewardToast>) {
        // Passes the whole JsonData wrapper to the ActiveListener's onVideoReward, not just the
        // toast.
        view.onVideoReward(it)
    }
}
