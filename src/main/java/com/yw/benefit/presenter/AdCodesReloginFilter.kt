/*
 * Filters ad code responses for an expired login. A 401 makes it log in again by device id through
 * the presenter, then reload all ad codes. Every response, 401 or not, gets true back.
 */
package com.yw.benefit.presenter

import android.content.Context
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AdCode
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import java.util.ArrayList

internal class AdCodesReloginFilter constructor(private val presenter: BenefitApiPresenter, private val context: Context, private val view: ApiCallbacks.ConfigListener) : (JsonData<ArrayList<AdCode>>) -> Boolean {
    override fun invoke(it: JsonData<ArrayList<AdCode>>): Boolean {
        // On 401, build a new sign from the device id and the current time, then load the ad codes again
        if (it.code == 401) {
            // This one timestamp string is sent as versionCode and also mixed into the token, so
            // both must stay identical.
            val versionCode = System.currentTimeMillis().toString() + ""
            // The device id is read fresh on every 401, so the hash always matches the current
            // device.
            val deviceId = Utils.getDeviceId(context)
            // Token is the MD5 of the device id, followed by the timestamp, then CBC-encrypted.
            val token = Utils.CBCEncrypt(CommonUtil.string2MD5(deviceId) + versionCode, CommonUtil.AECKEY)

            // adPlat and adIndex come from the presenter's current state; the trailing lambda
            // reloads the ad codes with the same context and listener this filter was built with.
            presenter.loginByDeviceId(token, presenter.adPlat, presenter.adIndex, "", versionCode, view) {
                presenter.loadAllAdCodes(context, view)
            }
        }
        // Returns true for every response code, not only 401.
        return true
    }
}
