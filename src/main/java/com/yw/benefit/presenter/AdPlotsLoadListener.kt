/*
 * Handles an ad plot load response: on code 401 it logs in again by device id and, once that login
 * completes, reloads all ad plots through the same presenter and view; it returns true for every
 * response.
 */
package com.yw.benefit.presenter

import android.content.Context
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AdPlot
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

class AdPlotsLoadListener(
    private val presenter: BenefitApiPresenter,
    private val context: Context,
    private val view: ApiCallbacks.ConfigListener
) :
    (JsonData<ArrayList<AdPlot>>) -> Boolean {
    override fun invoke(ad: JsonData<ArrayList<AdPlot>>): Boolean {
        if (ad.code == 401) {
            // One timestamp string goes into the signature and is also passed to loginByDeviceId,
            // so both carry the same value.
            val current = System.currentTimeMillis().toString() + ""
            // The signature is the encrypted MD5 of the device id followed by that timestamp.
            val sign = Utils.CBCEncrypt(CommonUtil.string2MD5(Utils.getDeviceId(context)) + current, CommonUtil.AECKEY)
            presenter.loginByDeviceId(sign, presenter.adPlat, presenter.adIndex, "", current, view) {
                presenter.loadAllAdPlots(context, view)//重新加载
            }
        }
        return true
    }
}
