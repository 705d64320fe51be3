package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.RewardListener
import com.yw.benefit.entity.common.SevenDays
import java.util.ArrayList

/**
 * The same relay as the gather variant, but it targets RewardListener.
 */
private class SevenDaysRewardForwarder(private val view: RewardListener) : (ArrayList<SevenDays>) -> Unit {
    override fun invoke(it: ArrayList<SevenDays>) = view.onSevenDays(it)
}
