package com.yw.benefit.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yw.benefit.callbacks.ApiCallbacks.ConversionListener
import com.yw.benefit.callbacks.ApiCallbacks.HistoryListener
import com.yw.benefit.entity.api.CommonApi
import com.yw.benefit.entity.common.SerchHistory
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.netreq.load.loadResult
import com.yw.benefit.netreq.load.loadResultJD
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.Utils

/**
 * Each loader passes the presenter's disposables to its request and reports the response through
 * one callback on the listener it is given.
 */
class ConversionPresenter:BenefitPresenter() {
    /**
     * 加载搜索历史
     */
    fun loadSearchHistory(view: HistoryListener){
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SerchHistory objects rather than plain maps.
        val historyType = object : TypeToken<ArrayList<SerchHistory>>() {}.type

        val list = Gson().fromJson<ArrayList<SerchHistory>>(CommonInfo.getConverSerch(),historyType)
        // Sorts ascending by serchTime, so the oldest search comes first; compareValues places a
        // null time before any non-null one.
        list.sortWith(Comparator { o, o1 ->
            compareValues(o.serchTime,o1.serchTime)
        })

        view.onSearchHistory(list)
    }


    /**
     * 删除搜索历史
     */
    fun clearSearchHistory(){
        CommonInfo.clearConverSerch()
    }

    fun loadFireValueEggs(view: ConversionListener){
        // Comparing with true treats a null result like false, so the base URL changes only when a
        // proxy is reported.
        if (Utils.isWifiProxy() == true){//设置代理模式的URL
            RetrofitManagerUtil.setBaseUrl("")
        }
        RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueEggs().loadResult(
                disposables,
                view,
                {view.onActiveFireValue(it)},
                check = {false})
    }

    fun loadFireValue(view: ConversionListener){
        if (Utils.isWifiProxy() == true){//设置代理模式的URL
            RetrofitManagerUtil.setBaseUrl("")
        }
        RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueGet().loadResult(
                disposables,
                view,
                {view.onActiveFireValueB(it)},
                check = {false})

    }

    fun increaseFireValue(view: ConversionListener){
        if (Utils.isWifiProxy() == true){//设置代理模式的URL
            RetrofitManagerUtil.setBaseUrl("")
        }
        RetrofitManagerUtil.getInstance(CommonApi::class.java).firevalueIncrease().loadResult(
                disposables,
                view,
                {view.onActiveFireValueC(it)},
                check = {false})


    }

    fun loadSkinRolls(view: ConversionListener){
        if (Utils.isWifiProxy() == true){//设置代理模式的URL
            RetrofitManagerUtil.setBaseUrl("")
        }
        RetrofitManagerUtil.getInstance(CommonApi::class.java).alreadySkinRoll().loadResult(
                disposables,
                view,
                {view.onSkinRewards(it)},
                check = {false})

    }

    fun loadActiveLessTime(view: ConversionListener){
        if (Utils.isWifiProxy() == true){//设置代理模式的URL
            RetrofitManagerUtil.setBaseUrl("")
        }
        RetrofitManagerUtil.getInstance(CommonApi::class.java).activeLessTime().loadResult(
                disposables,
                view,
                {view.onString(it)},
                check = {false})

    }

    fun loadTaskCoins(view: ConversionListener){
        // Same proxy check as the other loaders, but the response goes through loadResultJD.
        if (Utils.isWifiProxy() == true){
            RetrofitManagerUtil.setBaseUrl("")
        }
        RetrofitManagerUtil.getInstance(CommonApi::class.java).userGetTaskCoins().loadResultJD(
                disposables,
                view,
                {view.onCountD(it)},
                {
                },
                check = {false})
    }

}
