/*
 * A second callback for a plain string, equally without effect on its argument.
 */
package com.yw.benefit.presenter

object StringNoOpSecond : (String) -> Unit {
    override fun invoke(p1: String) {

    }
}
