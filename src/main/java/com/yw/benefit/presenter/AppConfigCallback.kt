/*
 * Delivers a parsed AppConfig to a ConfigListener through onAppConfig, with nothing read or
 * changed on the way.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.AppConfig

internal class AppConfigCallback constructor(private val view: ApiCallbacks.ConfigListener) : (AppConfig) -> Unit {
    override fun invoke(it: AppConfig) {
        // Hands the AppConfig to the config listener exactly as it arrives.
        view.onAppConfig(it)
    }
}
