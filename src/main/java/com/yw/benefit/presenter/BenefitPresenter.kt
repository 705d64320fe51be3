package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.api.CommonApi
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.loadResult
import com.yw.benefit.netreq.load.loadResultJD
import com.yw.benefit.utils.Utils

class BenefitPresenter : BenefitApiPresenter() {
    /**获取火种蛋数*/
    fun loadEggs(view: ApiCallbacks.ConversionListener) {
        // When a Wi-Fi proxy is detected the base URL is reset before getInstance, so the API
        // instance used for this call is fetched after that change. Every loader here repeats this
        // step in the same order.
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueEggs()
                .loadResult(BaseComposite, view, { view.onActiveFireValue(it) }, { false })
    }

    /**获取火种*/
    fun loadFireValue(view: ApiCallbacks.ConversionListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueGet()
                .loadResult(BaseComposite, view, { view.onActiveFireValueB(it) }, { false })
    }
    /**增加火种*/
    fun increaseFireValue(view: ApiCallbacks.ConversionListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueIncrease()
                .loadResult(BaseComposite, view, { view.onActiveFireValueC(it) }, { false })
    }

    /**获取已获得的皮肤奖励*/
    fun loadSkinRolls(view: ApiCallbacks.ConversionListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        RetrofitManagerUtil.getInstance(CommonApi::class.java).alreadySkinRoll()
                .loadResult(BaseComposite, view, { view.onSkinRewards(it) }, { false })
    }

    /**获取活跃剩余时间*/
    fun loadActiveTime(view: ApiCallbacks.ConversionListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        RetrofitManagerUtil.getInstance(CommonApi::class.java).activeLessTime()
                .loadResult(BaseComposite, view, { view.onString(it) }, { false })
    }

    /**获取任务获得的金币*/
    fun loadTaskCoins(view: ApiCallbacks.ConversionListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        // This call uses loadResultJD rather than loadResult, which takes an extra callback
        // between the success handler and the last lambda; here that callback does nothing.
        RetrofitManagerUtil.getInstance(CommonApi::class.java).userGetTaskCoins()
                .loadResultJD(BaseComposite, view, { view.onCountD(it) },
                        { }, { false })
    }
}
