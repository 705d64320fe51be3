/*
 * Function object that accepts a value of any type and discards it, returning Unit.
 */
package com.yw.benefit.presenter

object AnyIgnorer : (Any) -> Unit {
    override fun invoke(it: Any) = Unit
}
