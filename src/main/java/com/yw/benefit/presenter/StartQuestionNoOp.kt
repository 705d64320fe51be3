/*
 * Shared do-nothing handler for a single Boolean value.
 */
package com.yw.benefit.presenter

internal object StartQuestionNoOp : (Boolean) -> Unit {
    /**
     * Does nothing with the Boolean it receives; the flag is dropped.
     */
    override fun invoke(it: Boolean) {
    }
}
