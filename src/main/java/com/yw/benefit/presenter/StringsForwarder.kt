package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.StringListener
import java.util.ArrayList

/**
 * Hands the same list reference straight to the view, unaltered.
 */
private class StringsForwarder(private val view: StringListener) : (ArrayList<String>) -> Unit {
    override fun invoke(it: ArrayList<String>) = view.onStrings(it)
}
