/*
 * Callback contract; onADExpose alone has an empty default, so overriding it is optional.
 */
package com.yw.benefit.adg

import com.qq.e.ads.rewardvideo.RewardVideoAD

interface IAdGDTRewardListener {
    fun onGDTRewardClicked()
    fun onGDTRewardClose()
    fun onGDTReward()
    fun onADExpose(){}
    fun onGDTRewardLoad(isSuccess: Boolean, rewardVideoAD: RewardVideoAD?)
}
