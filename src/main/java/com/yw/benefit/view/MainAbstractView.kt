package com.yw.benefit.view

import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.netreq.load.JsonData

/**
 * 广告配置的回调: ApiPresenter hands the ad plot of an ad code and each ad event report back here.
 */
interface MainAbstractView {

    interface ADConfigView {
        fun adPlotByAdCode(data: JsonData<AdPlot>)

        fun berryPoint(any: Any)
    }

    interface ADBaseConfigView : ADConfigView
}
