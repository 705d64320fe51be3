/*
 * Stores a private do-nothing function value of type () -> Unit.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction16: () -> Unit = { }
