/*
 * Function object that passes any received object, untyped, to the InviteAwardListener's onObject
 * method.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.InviteAwardListener

class InviteObjectCallback(private val view: InviteAwardListener) : (Any) -> Unit {
    override fun invoke(it: Any) {
        view.onObject(it)
    }
}
