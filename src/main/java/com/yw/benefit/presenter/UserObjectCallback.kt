/*
 * Passes any response object, whatever its type, to the UserListener's onObject.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks

internal class UserObjectCallback(private val view: ApiCallbacks.UserListener) : (Any) -> Unit {
    override fun invoke(response: Any) {
        view.onObject(response)
    }
}
