/*
 * Function object that hands each received string list directly to the HistoryListener's onStrings
 * method.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.HistoryListener

class HistoryStringsCallback(private val view: HistoryListener) : (ArrayList<String>) -> Unit {
    override fun invoke(it: ArrayList<String>) {
        view.onStrings(it)
    }
}
