/*
 * Callback for a plain string that ignores its argument and has no effect.
 */
package com.yw.benefit.presenter

object StringNoOp : (String) -> Unit {
    override fun invoke(p1: String) {

    }
}
