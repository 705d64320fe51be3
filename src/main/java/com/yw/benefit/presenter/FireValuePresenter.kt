package com.yw.benefit.presenter

import com.yw.benefit.entity.api.CommonApi
import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.loadResult
import com.yw.benefit.netreq.load.loadResultJD
import com.yw.benefit.utils.Utils

/**
 * Each method builds a new call, sends its result to one ActiveListener callback, and shares the
 * holder() inherited from BenefitApiPresenter.
 */
class FireValuePresenter : BenefitApiPresenter() {

    fun loadEggs(view: ActiveListener) {
        // The proxy check runs on every request and before getInstance, so a proxy that appears
        // between requests still changes the base URL for that call.
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        val call = RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueEggs()
        call.loadResult(holder(), view, { view.onActiveFireValue(it) }, { false })
    }

    fun loadFireValue(view: ActiveListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        val call = RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueGet()
        call.loadResult(holder(), view, { view.onActiveFireValueB(it) }, { false })
    }

    fun increaseFireValue(view: ActiveListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        val call = RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueIncrease()
        call.loadResult(holder(), view, { view.onActiveFireValueC(it) }, { false })
    }

    fun loadSkinRolls(view: ActiveListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        val call = RetrofitManagerUtil.getInstance(CommonApi::class.java).alreadySkinRoll()
        call.loadResult(holder(), view, { view.onSkinRewards(it) }, { false })
    }

    fun loadActiveLessTime(view: ActiveListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        val call = RetrofitManagerUtil.getInstance(CommonApi::class.java).activeLessTime()
        call.loadResult(holder(), view, { view.onString(it) }, { false })
    }

    fun loadTaskCoins(view: ActiveListener) {
        if (Utils.isWifiProxy()) RetrofitManagerUtil.setBaseUrl("")
        val call = RetrofitManagerUtil.getInstance(CommonApi::class.java).userGetTaskCoins()
        // This call uses loadResultJD, which takes an extra empty lambda before the final one.
        call.loadResultJD(holder(), view, { view.onCountD(it) }, {}, { false })
    }
}
