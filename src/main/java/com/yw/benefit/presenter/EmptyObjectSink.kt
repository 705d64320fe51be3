/*
 * Consumer that accepts any non-null object and discards it, since its body is empty.
 */
package com.yw.benefit.presenter

object EmptyObjectSink : (Any) -> Unit {
    override fun invoke(it: Any) {
    }
}
