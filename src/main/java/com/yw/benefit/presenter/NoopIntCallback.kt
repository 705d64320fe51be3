/*
 * Accepts an Int and does nothing with it, keeping no state.
 */
package com.yw.benefit.presenter

internal object NoopIntCallback : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
