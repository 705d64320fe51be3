package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.InviteListener
import com.yw.benefit.entity.common.InviteNumInfo

/**
 * Forwards the count info to the view exactly as received.
 */
private class InviteNumForwarder(private val view: InviteListener) : (InviteNumInfo) -> Unit {
    override fun invoke(it: InviteNumInfo) = view.onInviteNum(it)
}
