package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.InviteAwardListener
import com.yw.benefit.entity.common.InviteAward
import java.util.ArrayList

/**
 * Passes the list to the view unchanged and holds no other state.
 */
private class InviteAwardsForwarder(private val view: InviteAwardListener) : (ArrayList<InviteAward>) -> Unit {
    override fun invoke(it: ArrayList<InviteAward>) = view.onInviteAwards(it)
}
