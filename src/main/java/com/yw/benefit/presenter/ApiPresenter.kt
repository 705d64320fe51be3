package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.view.MainAbstractView

/**
 * The ad part of BenefitApiPresenter for the ad configs: results go to MainAbstractView's
 * adPlotByAdCode and berryPoint.
 */
open class ApiPresenter : BenefitApiPresenter() {

    fun reqAdPlotByAdCode(adCode: Int, view: MainAbstractView.ADConfigView) {
        loadAdPlotByCode(adCode, object : ApiCallbacks.AdPlotListener {
            override fun onAdPlot(data: JsonData<AdPlot>) = view.adPlotByAdCode(data)
            override fun onObject(obj: Any) {}
        })
    }

    /**
     * The first argument is the ad code and the fourth the event code (the names came swapped);
     * they are sent in reportAdEventSimple's order.
     */
    fun berryPoint(
        eventCode: Int, adPid: String, adPlat: Int, adCode: Int, adScenario: String,
        clickCode: Int, adTime: Long, authKey: String, timestamp: Long, obj: MainAbstractView.ADConfigView
    ) {
        reportAdEventSimple(eventCode, adPid, adPlat, adCode, adScenario, clickCode, adTime, authKey, timestamp,
            object : ApiCallbacks.ObjectListener {
                override fun onObject(obj2: Any) = obj.berryPoint(obj2)
            })
    }
}
