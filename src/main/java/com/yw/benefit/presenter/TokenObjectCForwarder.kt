/*
 * Relays any received object to the token listener's onObjectC as received.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

class TokenObjectCForwarder(
    private val view: ApiCallbacks.TokenListener
): (Any)->Unit {
    override fun invoke(it: Any) { view.onObjectC(it) }
}
