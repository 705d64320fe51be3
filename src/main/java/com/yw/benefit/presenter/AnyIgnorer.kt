package com.yw.benefit.presenter

/**
 * Accepts any non-null value and discards it.
 */
private object AnyIgnorer : (Any) -> Unit {
    override fun invoke(it: Any) = Unit
}
