/*
 * Function object that forwards a received list of AdCode entries to the ConfigListener's
 * onAdCodes, passing the same list without copying or filtering it.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ConfigListener
import com.yw.benefit.entity.common.AdCode

class AdCodesCallback (private val view: ConfigListener) : (ArrayList<AdCode>) -> Unit {
    override fun invoke(it: ArrayList<AdCode>) {
        view.onAdCodes(it)
    }
}
