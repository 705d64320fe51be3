/*
 * Function object that hands each received string list straight to the ActiveListener's onStrings,
 * unchanged.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.ActiveListener

class ActiveStringsCallback(private val view: ActiveListener) : (ArrayList<String>) -> Unit {
    override fun invoke(it: ArrayList<String>) {
        view.onStrings(it)
    }
}
