package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.InviteListener
import com.yw.benefit.entity.common.InviteFriendInfo

/**
 * pageNum is fixed at construction; every delivery reports that same page.
 */
private class InviteFriendForwarder(private val view: InviteListener,
                                    private val pageNum: Int) : (InviteFriendInfo) -> Unit {
    override fun invoke(it: InviteFriendInfo) = view.onInviteFriend(pageNum, it)
}
