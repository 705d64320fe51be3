/*
 * Shared do-nothing handler for a single value of any type.
 */
package com.yw.benefit.presenter

internal object TaskCoinsNoOp : (Any) -> Unit {
    /**
     * Accepts a value of any type and does nothing with it.
     */
    override fun invoke(it: Any) {
    }
}
