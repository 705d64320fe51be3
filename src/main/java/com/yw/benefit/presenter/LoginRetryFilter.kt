/*
 * Checks a stay-info response's code and, only for 401, builds a timestamped device token and
 * starts a device login. It passes itself inside a RetryCallback, so the later reload can reuse
 * its presenter, context, inviter id and listener.
 */
package com.yw.benefit.presenter

import android.content.Context
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.UserStayInfo
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

// On a 401 response, logs in again by device id and then reloads the stay info.
internal class LoginRetryFilter(
    val presenter: BenefitApiPresenter,
    val context: Context,
    val fireValueInviterId: Int,
    val view: ApiCallbacks.ConfigListener
) : (JsonData<UserStayInfo>) -> Boolean {
    override fun invoke(data: JsonData<UserStayInfo>): Boolean {
        // A missing code is handled like any code other than 401: no login is started, and every
        // path returns true.
        val retryCode = data.code ?: return true
        if (retryCode != 401) {
            return true
        }
        // The same millisecond string is appended to the token and sent as the time argument, so
        // the two always match.
        val time = ("" + System.currentTimeMillis())
        val deviceId = Utils.getDeviceId(context)
        val token = CommonUtil.string2MD5(deviceId) + time
        val safeToken = Utils.CBCEncrypt(token, CommonUtil.AECKEY)
        presenter.loginByDeviceId(
            safeToken,
            presenter.adPlat,
            fireValueInviterId,
            "",
            time,
            view,
            RetryCallback(this)
        )
        return true
    }
}
