/*
 * Shared Boolean-returning handler for JsonData<AppConfig> responses that never inspects them.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.AppConfig
import com.yw.benefit.netreq.load.JsonData

internal object AppConfigDataNotHandled : (JsonData<AppConfig>) -> Boolean {
    /**
     * Takes no action on the config response and always reports false.
     */
    override fun invoke(it: JsonData<AppConfig>): Boolean {
        return false
    }
}
