/*
 * Reloads user stay info when called. adPlat is read from the presenter at call time, and the rest
 * comes from the LoginRetryFilter it holds.
 */
package com.yw.benefit.presenter

internal class RetryCallback(private val holder: LoginRetryFilter) : () -> Unit {
    override fun invoke() {
        holder.presenter.loadUserStayInfo(
            holder.presenter.adPlat,
            holder.fireValueInviterId,
            holder.context,
            holder.view
        )
    }
}
