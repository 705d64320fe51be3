/*
 * Consumer of a plain String, not wrapped in JsonData, whose empty body ignores the value.
 */
package com.yw.benefit.presenter

object StringSink : (String) -> Unit {
    override fun invoke(it: String) {}
}
